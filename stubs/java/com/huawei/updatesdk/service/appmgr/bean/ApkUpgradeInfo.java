/*
 * Plain stand-in for Huawei's app-store update SDK (com.huawei.updatesdk): the store is not
 * rebuilt. An offered update (see AppUpdateClient.offerUpdate) names its version.
 */
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
    final String version;

    public ApkUpgradeInfo(String version) {
        this.version = version;
    }

    public String getVersion_() {
        return version;
    }
}
