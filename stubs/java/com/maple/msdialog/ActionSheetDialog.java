/*
 * Stand-in for com.maple.msdialog (MSDialog), which no registry here serves: a working
 * replacement with only the members this app calls.
 */
package com.maple.msdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A bottom sheet built in code: a title, the items, and a cancel text. Tapping an item calls its
 * listener with the item and its position, then dismisses the sheet.
 */
public class ActionSheetDialog extends Dialog {
    final TextView titleTV;
    final View topLine;
    final LinearLayout itemsLayout;
    final TextView cancelTV;

    public ActionSheetDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        titleTV = row(context, Color.GRAY);
        root.addView(titleTV);
        topLine = new View(context);
        topLine.setBackgroundColor(Color.LTGRAY);
        topLine.setVisibility(View.GONE);
        root.addView(topLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        root.addView(itemsLayout);
        cancelTV = row(context, Color.DKGRAY);
        cancelTV.setText("取消");
        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        root.addView(cancelTV);
        setContentView(root);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleTV.setText(title);
    }

    public void setCancelText(String text) {
        cancelTV.setText(text);
    }

    public void addSheetItem(String name, int color, OnSheetItemClickListener listener) {
        addItem(new SheetItem(String.valueOf(itemsLayout.getChildCount()), name, false), name, color, listener);
    }

    void addItem(final SheetItem item, String text, int color, final OnSheetItemClickListener listener) {
        final int position = itemsLayout.getChildCount();
        TextView itemTV = row(getContext(), color);
        itemTV.setText(text);
        itemTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(item, position);
                dismiss();
            }
        });
        itemsLayout.addView(itemTV);
    }

    private static TextView row(Context context, int color) {
        TextView textView = new TextView(context);
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(16);
        textView.setTextColor(color);
        return textView;
    }
}
