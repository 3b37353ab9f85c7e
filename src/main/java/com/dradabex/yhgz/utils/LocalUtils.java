/*
 * Wraps one private SharedPreferences file, named by KEY, with static save, load and remove
 * helpers for int, String and Boolean values. Each call fetches the preferences through
 * YmApplication.getContext(), so the application context must exist before any call. Writes use
 * apply(), which updates memory at once and writes to disk in the background.
 */
package com.dradabex.yhgz.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dradabex.yhgz.YmApplication;

public class LocalUtils {

    /**
     * Name of the preferences file, not a stored key; the constants below are keys inside it.
     */
    public static String KEY = "ymdt.gzz";
    public static String SELECT_SERVER = "select_server";//已选服务器
    public static String ACCOUNT_INFO = "account_info";//已登录账号
    public static String JGZ = "jgz";
    public static String READ = "read";

    public static void save(String key, int value) {
        SharedPreferences.Editor editor = YmApplication.getContext().getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.apply();
    }


    public static void save(String key, String value) {
        SharedPreferences.Editor editor = YmApplication.getContext().getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static String load(String key) {
        SharedPreferences preferences = YmApplication.getContext().getSharedPreferences(KEY, Context.MODE_PRIVATE);
        // A missing key yields the empty string, so a stored empty value reads the same.
        return preferences.getString(key, "");
    }

    /**
     * A key must be read with the getter matching how it was saved; SharedPreferences throws
     * ClassCastException otherwise. A missing key yields -1, indistinguishable from a stored -1.
     */
    public static int loadInt(String key) {
        SharedPreferences preferences = YmApplication.getContext().getSharedPreferences(KEY, Context.MODE_PRIVATE);
        return preferences.getInt(key, -1);
    }

    public static void remove(String key) {
        SharedPreferences.Editor editor = YmApplication.getContext().getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();
        editor.remove(key);
        editor.apply();
    }

    public static boolean loadBool(String key) {
        SharedPreferences preferences = YmApplication.getContext().getSharedPreferences(KEY, Context.MODE_PRIVATE);
        // A missing key yields false.
        return preferences.getBoolean(key, false);
    }


    public static void save(String key, Boolean value) {
        SharedPreferences.Editor editor = YmApplication.getContext().getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();
        // putBoolean takes a primitive, so a null Boolean throws on unboxing.
        editor.putBoolean(key, value);
        editor.apply();
    }
}
