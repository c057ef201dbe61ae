/** Stand-in for the util-code library's AppUtils (old com.blankj.utilcode.utils API): the app's package name and version name. */
package com.blankj.utilcode.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {
    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    /** The installed version name, or null when the package is not found. */
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
