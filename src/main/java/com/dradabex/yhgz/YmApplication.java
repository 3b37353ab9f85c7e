/*
 * Stores the application context in a static field at process start, for code without a Context of
 * its own. getContext returns null until onCreate has run.
 */
package com.dradabex.yhgz;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for helpers that have no context of their own, such as LocalUtils.
 */
public class YmApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
