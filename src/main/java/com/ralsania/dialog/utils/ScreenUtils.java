/*
 * Tells whether the device is in landscape by reading the context's current resource
 * configuration.
 */
package com.ralsania.dialog.utils;

import android.content.Context;
import android.content.res.Configuration;

public class ScreenUtils {
    /**
     * 判断当前屏幕是否为横屏
     */
    public static boolean isScreenLandSpace(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        // Portrait, square and undefined orientations all return false.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE){
            return true;
        }
        return false;
    }
}
