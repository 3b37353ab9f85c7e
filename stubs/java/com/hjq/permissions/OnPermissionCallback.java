/*
 * Stand-in for com.hjq.permissions (XXPermissions), which no registry here serves: a working
 * replacement with only the members this app calls.
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /**
     * @param all whether every requested permission was granted
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * @param never whether the user refused for good, so asking again shows no system dialog
     */
    void onDenied(List<String> permissions, boolean never);
}
