package com.jalmetor.usabuy.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's session and profile values, kept in one file under the keys of
 * {@link com.jalmetor.usabuy.constant.FinalConstant}.
 */
public class SharedPreferenceTool {

    private static final String FILE = "usabuy_user";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * Returns "" for a key never stored.
     */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    public static void clearAll(Context context) {
        prefs(context).edit().clear().commit();
    }
}
