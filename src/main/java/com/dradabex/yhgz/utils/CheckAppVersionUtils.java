/*
 * Routes an app update check to the store SDK that matches the build's channel, read with
 * WalleChannelReader. The channel "huawei" goes to the Huawei HMS update client, "xiaomi" to
 * XiaomiUpdateAgent and any other non-null channel to the 360 UpdateHelper; a null channel does
 * nothing. The automatic and manual entry points differ only in the 360 branch, which calls
 * autoUpdate or manualUpdate.
 */
package com.dradabex.yhgz.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.meituan.android.walle.WalleChannelReader;
import com.qihoo.appstore.common.updatesdk.lib.UpdateHelper;
import com.xiaomi.market.sdk.XiaomiUpdateAgent;
import com.dradabex.yhgz.R;

import java.io.Serializable;

public class CheckAppVersionUtils {

	private static  final String TAG = CheckAppVersionUtils.class.getSimpleName();

	/**
	 * 自动检查更新
	 */
	public static  void autoCheck(Context context,Activity activity) {
		Log.d(TAG,"自动检查更新");
		String market = WalleChannelReader.getChannel(context);//根据渠道的不同走不同App更新方式
		// When getChannel returns null, no store is contacted.
		if (market != null) {
			if (market.equals("huawei")) {
				Log.d(TAG,"华为市场");
				autoCheckHuaWeiVersion(context);
			} else if (market.equals("xiaomi")) {
				Log.d(TAG,"小米市场");
				autoCheckXiaoMiVersion(activity);
			} else {
				Log.d(TAG,"360市场");
				autoCheck360Version(context);
			}
		}	}

	/**
	 * 手动检查更新
	 */
	public static void manualCheck(Context context,Activity activity) {
		Log.d(TAG,"手动检查更新");
		String market = WalleChannelReader.getChannel(context);//根据渠道的不同走不同App更新方式
		if (market != null) {
			if (market.equals("huawei")) {
				Log.d(TAG,"华为市场");
				// The Huawei and Xiaomi branches make the same calls as autoCheck.
				autoCheckHuaWeiVersion(context);
			} else if (market.equals("xiaomi")) {
				Log.d(TAG,"小米市场");
				autoCheckXiaoMiVersion(activity);
			} else {
				Log.d(TAG,"360市场");
				manualCheck360Version(context);
			}
		}
	}

	/**
	 * 小米市场检查更新
	 */
	private static void autoCheckXiaoMiVersion(Activity activity) {
		XiaomiUpdateAgent.update(activity);
	}

	/**
	 * 360市场自动检查更新
	 */
	private static void autoCheck360Version(Context context) {
		// UpdateHelper is initialised with the app's primary colour on every call, before the
		// debug flag and the update request.
		UpdateHelper.getInstance().init(context, context.getResources().getColor(R.color.colorPrimary));
		UpdateHelper.getInstance().setDebugMode(false);
		UpdateHelper.getInstance().autoUpdate(context.getPackageName(), false, 10000);
	}

	/**
	 * 360市场手动检查更新
	 */
	private static void manualCheck360Version(Context context) {

		//初始化360版本更新模块
		UpdateHelper.getInstance().init(context, context.getResources().getColor(R.color.colorPrimary));

		UpdateHelper.getInstance().setDebugMode(false);
		UpdateHelper.getInstance().manualUpdate(context.getPackageName());
	}


	private static void autoCheckHuaWeiVersion(Context context) {
		AppUpdateClient client = JosApps.getAppUpdateClient(context);
		client.checkAppUpdate(context, new CheckUpdateCallBack() {
			@Override
			public void onUpdateInfo(Intent intent) {
				if (intent != null) {
					// status defaults to 0 when the extra is absent. An ApkUpgradeInfo in the
					// intent opens the Huawei update dialog, and independently a status of 3 shows
					// a short toast.
					int status = intent.getIntExtra("status", 0);
					Serializable info = intent.getSerializableExtra("updatesdk_update_info");
					if (info instanceof ApkUpgradeInfo) {
						client.showUpdateDialog(context, (ApkUpgradeInfo) info, false);
					}
					if (status == 3) {
						MsgUtils.show(context, "已经是最新版本");
					}
				}
			}

			@Override
			public void onMarketInstallInfo(Intent intent) {
			}

			@Override
			public void onMarketStoreError(int responseCode) {
			}

			@Override
			public void onUpdateStoreError(int responseCode) {
			}
		});
	}

}
