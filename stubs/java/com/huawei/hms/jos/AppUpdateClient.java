/*
 * Plain stand-in for Huawei's HMS update client (com.huawei.hms.jos): the store is not rebuilt.
 * It answers "no update" (status 3) unless a test's own call to offerUpdate offers one (status 7
 * with the ApkUpgradeInfo); the store's update dialog is a toast naming the version.
 */
package com.huawei.hms.jos;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateClient {
    private static ApkUpgradeInfo offered;

    public static void offerUpdate(ApkUpgradeInfo info) {
        offered = info;
    }

    public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
        Intent intent = new Intent();
        if (offered == null) {
            intent.putExtra("status", 3);
        } else {
            intent.putExtra("status", 7);
            intent.putExtra("updatesdk_update_info", offered);
        }
        callBack.onUpdateInfo(intent);
    }

    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
        Toast.makeText(context, "发现新版本 " + info.getVersion_(), Toast.LENGTH_SHORT).show();
    }
}
