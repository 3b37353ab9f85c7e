/*
 * Builds a single-select action sheet for choosing a server address, with a fixed title, a top
 * line, no close button and item marks shown. The caller's items and click listener are attached
 * as given, and the dialog is returned without being shown, so the caller must show it.
 */
package com.dradabex.yhgz.utils;

import android.content.Context;

import com.maple.msdialog.ActionSheetRecyclerDialog;
import com.maple.msdialog.ActionSheetRecyclerSingleSelectedDialog;
import com.maple.msdialog.OnSheetItemClickListener;
import com.maple.msdialog.SheetItem;

import java.util.List;

public class DialogUtils {
    /**
     * 选择服务器地址对话框。
     */
    public static ActionSheetRecyclerDialog createSwitchServerDialog(final Context context, List<SheetItem> sheetItems, OnSheetItemClickListener onSheetItemClickListener) {
        final ActionSheetRecyclerSingleSelectedDialog dialog = new ActionSheetRecyclerSingleSelectedDialog(context, new ActionSheetRecyclerDialog.Config(context));
        dialog.setTitle("请选择服务器地址");
        dialog.setCloseVisibility(false);
        dialog.setTopLineVisibility(true);
        dialog.setDataBottomPadding(12);
        dialog.isShowItemMark(true);
        dialog.addSheetItems(sheetItems);
        dialog.addSheetItemClickListener(onSheetItemClickListener);
        return dialog;
    }
}
