/*
 * Plain stand-in for Xiaomi's app-store update SDK (com.xiaomi.market.sdk): the store is not
 * rebuilt. It finds no update unless a test's own call to offerUpdate offers one, which is then
 * announced in a toast naming the version.
 */
package com.xiaomi.market.sdk;

import android.app.Activity;
import android.widget.Toast;

public class XiaomiUpdateAgent {
    private static String offeredVersion;

    public static void offerUpdate(String version) {
        offeredVersion = version;
    }

    public static void update(Activity activity) {
        if (offeredVersion != null) {
            Toast.makeText(activity, "发现新版本 " + offeredVersion, Toast.LENGTH_SHORT).show();
        }
    }
}
