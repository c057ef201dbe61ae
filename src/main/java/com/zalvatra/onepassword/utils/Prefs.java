/*
 * Stores settings in the app's private SharedPreferences file, AES-encrypting every key name
 * through AesUtils before each read or write. The string variants also encrypt the value, while
 * booleans, ints and longs are stored in plain form under the encrypted name. Lookups work because
 * encryption uses a fixed key and IV, so the same name always maps to the same stored name.
 */
package com.zalvatra.onepassword.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalvatra.onepassword.App;

public class Prefs {

    public static void putEncryptedString(String key, String value) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(AesUtils.encrypt(key), AesUtils.encrypt(value));
        // apply() updates memory at once and writes to disk in the background.
        editor.apply();
    }

    private static SharedPreferences.Editor getEditor() {
        return getPrefs().edit();
    }

    private static SharedPreferences getPrefs() {
        return App.getAppContext().getSharedPreferences("share_one_password", Context.MODE_PRIVATE);
    }

    public static String getEncryptedString(String key, String defValue) {
        // The default is encrypted too, so an absent key round-trips it: for defValue "x",
        // encrypt("x") comes back and decrypts to "x". A null defValue encrypts as "" and yields
        // "".
        String value = getPrefs().getString(AesUtils.encrypt(key), AesUtils.encrypt(defValue));
        return AesUtils.decrypt(value);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(AesUtils.encrypt(key), value);
        editor.apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPrefs().getBoolean(AesUtils.encrypt(key), defValue);
    }

    public static void putInt(String key, int value) {
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(AesUtils.encrypt(key), value);
        editor.apply();
    }

    public static int getInt(String key, int defValue) {
        return getPrefs().getInt(AesUtils.encrypt(key), defValue);
    }

    public static void putLong(String key, long value) {
        SharedPreferences.Editor editor = getEditor();
        editor.putLong(AesUtils.encrypt(key), value);
        editor.apply();
    }

    public static long getLong(String key, long defValue) {
        return getPrefs().getLong(AesUtils.encrypt(key), defValue);
    }
}
