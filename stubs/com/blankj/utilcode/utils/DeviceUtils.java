/** Stand-in for the util-code library's DeviceUtils (old API): the device model. */
package com.blankj.utilcode.utils;

import android.os.Build;

public class DeviceUtils {
    public static String getModel() {
        return Build.MODEL;
    }
}
