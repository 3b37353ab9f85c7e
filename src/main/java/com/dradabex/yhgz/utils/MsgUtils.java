/*
 * Shows content as a short Android toast in the given context.
 */
package com.dradabex.yhgz.utils;

import android.content.Context;
import android.widget.Toast;

public class MsgUtils {

    public static void show(Context context, String content) {
        Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
    }
}
