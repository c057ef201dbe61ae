/*
 * Tests whether a package is installed by asking the package manager for its info and turning the
 * not-found exception into false. The flags argument 0 asks for no extra details.
 */
package com.ralsania.dialog.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class CheckUtils {
    /**
     * True when the package is installed.
     */
    public static boolean checkPackage(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
