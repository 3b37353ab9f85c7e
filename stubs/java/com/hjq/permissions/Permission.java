/*
 * Stand-in for com.hjq.permissions (XXPermissions), which no registry here serves: a working
 * replacement with only the members this app calls.
 */
package com.hjq.permissions;

import android.Manifest;

public final class Permission {
    public static final String CALL_PHONE = Manifest.permission.CALL_PHONE;
    public static final String CAMERA = Manifest.permission.CAMERA;
    public static final String RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;
    public static final String MANAGE_EXTERNAL_STORAGE = Manifest.permission.MANAGE_EXTERNAL_STORAGE;

    private Permission() {
    }
}
