/*
 * Reads and writes int and boolean values in a single private preferences file. Every key the app
 * uses, such as the feature flags and KEY_SCORE, shares this one file.
 */
package com.lordavel.brdick.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {

    private static SharedPreferences preferences(Context context) {
        // Fetched by name on every call, so all callers see the same store.
        return context.getSharedPreferences("booster", Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return preferences(context).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        // apply writes to disk in the background, but the new value can be read back at once.
        preferences(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return preferences(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }
}
