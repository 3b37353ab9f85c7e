/*
 * Stand-in for com.allen.library.CommonTextView (SuperTextView), which no registry here serves:
 * a working replacement with only the members this app calls.
 */
package com.allen.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A settings row: the left text comes from android:text, the right text is set in code. A click
 * on the row calls its listener.
 */
public class CommonTextView extends LinearLayout {
    private final TextView rightTV;

    public CommonTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        TextView leftTV = new TextView(context);
        leftTV.setText(typedArray.getText(0));
        typedArray.recycle();
        leftTV.setTextColor(Color.BLACK);
        addView(leftTV, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        rightTV = new TextView(context);
        rightTV.setTextColor(Color.GRAY);
        addView(rightTV);
    }

    public void setRightTextString(String text) {
        rightTV.setText(text);
    }

    public void setOnCommonTextViewClickListener(final OnCommonTextViewClickListener listener) {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCommonTextViewClick();
            }
        });
    }

    public interface OnCommonTextViewClickListener {
        void onCommonTextViewClick();
    }
}
