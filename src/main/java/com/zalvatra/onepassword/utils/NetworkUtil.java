/*
 * Connectivity checks that read the active network from the system connectivity service through
 * the application context, so they work without an activity.
 */
package com.zalvatra.onepassword.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zalvatra.onepassword.App;

/**
 * Whether the device has a connected network. The three names are one check.
 */
public class NetworkUtil {

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) App.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as offline, and so does a network
        // that exists but is not yet connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkUnavailable(Activity activity) {
        return !isNetworkAvailable();
    }

    public static boolean isOffline(Activity activity) {
        return !isNetworkAvailable();
    }
}
