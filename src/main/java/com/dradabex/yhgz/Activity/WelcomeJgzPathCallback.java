/*
 * Receives the path list fetched when WelcomeActivity restores a saved session. On success it
 * stores the list in SettingUtils and starts MainActivity from the splash activity's context.
 */
package com.dradabex.yhgz.Activity;

import android.content.Intent;

import com.dradabex.yhgz.Model.JgzPath;
import com.dradabex.yhgz.utils.MsgUtils;
import com.dradabex.yhgz.utils.SettingUtils;
import com.dradabex.yhgz.utils.YMCallback;

import java.util.List;

class WelcomeJgzPathCallback implements YMCallback<List<JgzPath>> {
    final WelcomeActivity activity;
    WelcomeJgzPathCallback(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucc(List<JgzPath> jgzPaths) {
        // The list is set before MainActivity is started, so it is already in SettingUtils when
        // that screen opens.
        SettingUtils.getInstance().setMyJgz(jgzPaths);
        activity.startActivity(new Intent(activity.getApplicationContext(), MainActivity.class));
    }

    /**
     * Failure only shows the message; the splash has already closed, so no screen is opened.
     */
    @Override
    public void onFail(String msg) {
        MsgUtils.show(activity.getApplicationContext(),msg);
    }
}
