/*
 * Reads the app's versionName from the PackageManager, printing the stack trace and returning the
 * empty string when its own package cannot be found.
 */
package com.dradabex.yhgz.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class APPUtil {

    /**
     * The manifest's versionName, or "" if the package cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
