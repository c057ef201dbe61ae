/*
 * Loads the native library "key" once, when the class is first used, and exposes getKey, which is
 * implemented in native code.
 */
package com.zalvatra.onepassword.utils;

import android.content.Context;

public class JniUtil {
    static {
        System.loadLibrary("key");
    }

    public native static String getKey(Context context);
}
