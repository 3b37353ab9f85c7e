/*
 * Stand-in for com.maple.msdialog (MSDialog), which no registry here serves: a working
 * replacement with only the members this app calls.
 */
package com.maple.msdialog;

import android.content.Context;

/**
 * A single-choice sheet: the item marked selected can be shown with a check mark.
 */
public class ActionSheetRecyclerSingleSelectedDialog extends ActionSheetRecyclerDialog {

    public ActionSheetRecyclerSingleSelectedDialog(Context context, Config config) {
        super(context, config);
    }

    public void isShowItemMark(boolean show) {
        showItemMark = show;
    }
}
