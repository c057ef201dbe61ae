/*
 * Reads this app's own version name and version code from the PackageManager, and checks whether
 * some other package is known to it, always through the App-wide context. Lookup failures are
 * logged or swallowed and mapped to fallback values instead of being thrown.
 */
package com.zalvatra.onepassword.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.zalvatra.onepassword.App;

import unnamed.LogUtil;

public class AppInfo {
    public static String getVersionName() {
        // Returned as the empty string when the app's own package cannot be looked up.
        String version = "";
        PackageManager packageManager = App.getAppContext().getPackageManager();
        try {
            PackageInfo info = packageManager.getPackageInfo(App.getAppContext().getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(e.toString());
        }
        return version;
    }

    public static int getVersionCode() {
        PackageManager packageManager = App.getAppContext().getPackageManager();
        try {
            PackageInfo info = packageManager.getPackageInfo(App.getAppContext().getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(e.toString());
        }
        // Reached only after a failed lookup, so 0 means the version code is unknown.
        return 0;
    }

    public static boolean isPackageInstalled(String packageStr) {
        if (TextUtils.isEmpty(packageStr)) {
            return false;
        }
        try {
            // GET_UNINSTALLED_PACKAGES also matches packages that were uninstalled but kept their
            // data, and any exception at all, including NameNotFoundException, counts as not
            // installed.
            App.getAppContext().getPackageManager()
                    .getApplicationInfo(packageStr, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
