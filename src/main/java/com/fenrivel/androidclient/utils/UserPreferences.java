/*
 * Wraps the app's default SharedPreferences behind static typed getters and setters. init must run
 * before any other method, since every accessor reads the static field it fills, and later init
 * calls keep the first instance. Setters use apply, which updates memory at once and writes to
 * disk in the background.
 */
package com.fenrivel.androidclient.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class UserPreferences {


    private static SharedPreferences preferences;

    private UserPreferences() {
    }

    public static void init(Context context) {
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }

    }

    public static void setInteger(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    /**
     * The default is unboxed, so it must not be null.
     */
    public static int getInteger(String key, Integer defValue) {
        return preferences.getInt(key, defValue);
    }

    public static void setBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public static void setString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public static void setLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    /**
     * Returns "0" when no version has been stored yet.
     */
    public static String getAppCurrentVersion() {
        return preferences.getString("appCurrentVersion", "0");
    }

    public static void setAppCurrentVersion(String version) {
        preferences.edit().putString("appCurrentVersion", version).apply();
    }
}
