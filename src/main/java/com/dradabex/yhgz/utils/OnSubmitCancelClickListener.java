/*
 * Dialog button listener that passes the dialog and a validCode string to either action.
 */
package com.dradabex.yhgz.utils;

import android.app.Dialog;

public interface OnSubmitCancelClickListener{
    void submitClickListener(Dialog dialog, String validCode);
    void cancelClickListener(Dialog dialog, String validCode);
}
