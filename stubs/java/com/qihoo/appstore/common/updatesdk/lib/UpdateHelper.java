/*
 * Plain stand-in for the 360 app-store update SDK (com.qihoo.appstore...updatesdk): the store is
 * not rebuilt. It finds no update unless a test's own call to offerUpdate offers one, which is
 * then announced in a toast naming the version.
 */
package com.qihoo.appstore.common.updatesdk.lib;

import android.content.Context;
import android.widget.Toast;

public class UpdateHelper {
    private static final UpdateHelper INSTANCE = new UpdateHelper();
    private static String offeredVersion;
    private Context context;

    public static UpdateHelper getInstance() {
        return INSTANCE;
    }

    public static void offerUpdate(String version) {
        offeredVersion = version;
    }

    public void init(Context context, int themeColor) {
        this.context = context;
    }

    public void setDebugMode(boolean debugMode) {
    }

    public void autoUpdate(String packageName, boolean silent, long intervalMillis) {
        manualUpdate(packageName);
    }

    public void manualUpdate(String packageName) {
        if (offeredVersion != null) {
            Toast.makeText(context, "发现新版本 " + offeredVersion, Toast.LENGTH_SHORT).show();
        }
    }
}
