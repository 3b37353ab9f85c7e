/*
 * Builds a horizontal title bar in code: a hidden back area holding a white back label, then a
 * white title that takes the remaining width. The title is read from the view's android:text
 * attribute. getLeftLayout both reveals the back area and returns it, so a screen can attach its
 * own click handler.
 */
package com.dradabex.yhgz.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradabex.yhgz.R;

/**
 * Title bar: a back area on the left and the title given by android:text. The back area shows
 * once a screen takes it through getLeftLayout to handle its clicks.
 */
public class AutoTitle extends LinearLayout {
    private final LinearLayout mLeftLayout;

    public AutoTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.color.colorPrimary);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.dimen_8);

        mLeftLayout = new LinearLayout(context);
        mLeftLayout.setGravity(Gravity.CENTER_VERTICAL);
        mLeftLayout.setPadding(padding, padding, padding, padding);
        // Stays gone, taking no space, until getLeftLayout is called.
        mLeftLayout.setVisibility(GONE);
        TextView backTV = new TextView(context);
        backTV.setText("返回");
        backTV.setTextColor(Color.WHITE);
        mLeftLayout.addView(backTV);
        addView(mLeftLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        // Only android:text is requested, so index 0 is that attribute. With no text set, the
        // title stays empty.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        TextView titleTV = new TextView(context);
        titleTV.setText(typedArray.getText(0));
        // The TypedArray must be recycled once its value has been read.
        typedArray.recycle();
        titleTV.setTextColor(Color.WHITE);
        titleTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleTV.setPadding(padding, 0, padding, 0);
        // Zero width with weight 1 lets the title fill whatever width the back area leaves.
        addView(titleTV, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public LinearLayout getLeftLayout() {
        mLeftLayout.setVisibility(VISIBLE);
        return mLeftLayout;
    }
}
