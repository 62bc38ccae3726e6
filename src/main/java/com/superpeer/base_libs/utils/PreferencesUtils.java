/*
 * Reads and writes strings in one private preferences file. putString uses commit, which writes
 * synchronously and returns whether the write succeeded. getString falls back to the given
 * default, or to null in the two-argument form.
 */
package com.superpeer.base_libs.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写
 */
public class PreferencesUtils {
    private static final String PREFERENCE_NAME = "base_libs_preferences";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean putString(Context context, String key, String value) {
        return preferences(context).edit().putString(key, value).commit();
    }

    /**
     * 没有该值时返回 null
     */
    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }
}
