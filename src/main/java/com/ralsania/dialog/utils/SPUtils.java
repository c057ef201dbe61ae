/*
 * Thin static wrappers over private SharedPreferences files. Each call looks up the store by name,
 * then either reads with a fixed default or writes one key and commits it asynchronously with
 * apply.
 */
package com.ralsania.dialog.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values in SharedPreferences, by store name and key. Missing values read as "", 0 and false.
 */
public class SPUtils {
    private static SharedPreferences sp(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String name, String key) {
        return sp(context, name).getString(key, "");
    }

    public static void putString(Context context, String name, String key, String value) {
        // apply updates the in-memory store at once and writes to disk later, so a following get
        // in the same process already sees the new value.
        sp(context, name).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String name, String key) {
        return sp(context, name).getInt(key, 0);
    }

    public static void putInt(Context context, String name, String key, int value) {
        sp(context, name).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String name, String key) {
        return sp(context, name).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String name, String key, boolean value) {
        sp(context, name).edit().putBoolean(key, value).apply();
    }
}
