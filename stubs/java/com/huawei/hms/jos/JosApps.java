/*
 * Plain stand-in for Huawei's HMS games/apps kit (com.huawei.hms.jos): the store is not rebuilt.
 */
package com.huawei.hms.jos;

import android.content.Context;

public class JosApps {
    public static AppUpdateClient getAppUpdateClient(Context context) {
        return new AppUpdateClient();
    }
}
