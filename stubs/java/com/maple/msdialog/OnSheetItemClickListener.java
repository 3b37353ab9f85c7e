/*
 * Stand-in for com.maple.msdialog (MSDialog), which no registry here serves: a working
 * replacement with only the members this app calls.
 */
package com.maple.msdialog;

public interface OnSheetItemClickListener {
    void onItemClick(SheetItem item, int position);
}
