/*
 * Stand-in for com.maple.msdialog (MSDialog), which no registry here serves: a working
 * replacement with only the members this app calls.
 */
package com.maple.msdialog;

/**
 * One entry of an action sheet (its id is not kept here): the text shown and whether it is the current choice.
 */
public class SheetItem {
    final String showName;
    final boolean selected;

    public SheetItem(String id, String showName, boolean selected) {
        this.showName = showName;
        this.selected = selected;
    }

    public String getShowName() {
        return showName;
    }
}
