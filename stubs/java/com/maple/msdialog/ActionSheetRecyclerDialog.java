/*
 * Stand-in for com.maple.msdialog (MSDialog), which no registry here serves: a working
 * replacement with only the members this app calls.
 */
package com.maple.msdialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import java.util.List;

/**
 * An action sheet filled from a list of SheetItems that share one click listener.
 */
public class ActionSheetRecyclerDialog extends ActionSheetDialog {
    boolean showItemMark;
    private OnSheetItemClickListener listener;

    public ActionSheetRecyclerDialog(Context context, Config config) {
        super(context);
    }

    public void setCloseVisibility(boolean visible) {
        cancelTV.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTopLineVisibility(boolean visible) {
        topLine.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setDataBottomPadding(int dp) {
        itemsLayout.setPadding(0, 0, 0, (int) (dp * getContext().getResources().getDisplayMetrics().density));
    }

    /**
     * With the item mark on, the selected item is shown with a check mark.
     */
    public void addSheetItems(List<SheetItem> items) {
        for (SheetItem item : items) {
            String text = showItemMark && item.selected ? item.showName + "  ✓" : item.showName;
            addItem(item, text, Color.BLACK, new OnSheetItemClickListener() {
                @Override
                public void onItemClick(SheetItem item, int position) {
                    if (listener != null) listener.onItemClick(item, position);
                }
            });
        }
    }

    public void addSheetItemClickListener(OnSheetItemClickListener listener) {
        this.listener = listener;
    }

    public static class Config {
        public Config(Context context) {
        }
    }
}
