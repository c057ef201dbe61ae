/*
 * Launches outside screens for the app: the market rating page, a feedback email prefilled with
 * device details, a store page and any URL. It can also copy text to the clipboard and fetch the
 * latest-version JSON over HTTP. Each action wraps its launch in a try block and ends in a toast
 * or a log line instead of throwing. The rating path also writes flags through Prefs and sends an
 * Answers custom event built from AppInfo version data.
 */
package com.zalvatra.onepassword.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;

import com.blankj.utilcode.utils.AppUtils;
import com.blankj.utilcode.utils.DeviceUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.gson.Gson;
import com.zalvatra.onepassword.App;
import com.zalvatra.onepassword.R;
import com.zalvatra.onepassword.entity.Version;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import unnamed.LogUtil;

public class AppNavigator {

    public static void rateApp(final Activity activity, View view, boolean rate5star) {
        // Returns quietly when the network is unavailable, before any intent is built.
        if (NetworkUtil.isNetworkUnavailable(activity)) return;
        openMarketRating(activity, view, false);
    }

    private static void openMarketRating(Activity activity, View view, boolean rate5star) {
        try {
            // The market: scheme needs an installed store app; without one, startActivity throws
            // and the outer catch shows the error toast.
            Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(goToMarket);
            // Written only after startActivity returns, so a failed launch never records the flag.
            Prefs.putBoolean("gave_reputation", true);
            // Analytics errors are caught on their own so they cannot trigger the error toast
            // after the store has already opened.
            try {
                if (rate5star) {
                    // The remove_ads flag is set only in the five-star branch.
                    Prefs.putBoolean("remove_ads", true);
                    Answers.getInstance().logCustom(new CustomEvent("rate 5 star to remove ads")
                            .putCustomAttribute("versionCode", "" + AppInfo.getVersionCode())
                            .putCustomAttribute("versionName", AppInfo.getVersionName()));
                } else {
                    Answers.getInstance().logCustom(new CustomEvent("give favor")
                            .putCustomAttribute("versionCode", "" + AppInfo.getVersionCode())
                            .putCustomAttribute("versionName", AppInfo.getVersionName()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            ToastUtils.showLongToast(activity, activity.getString(R.string.bj));
        }
    }

    public static void sendFeedback(Activity activity, View view) {
        sendFeedbackWithSubject(activity, view, "Feedback for OnePass");
    }

    public static void sendFeedbackWithSubject(Activity activity, View view, String string) {
        try {
            // ACTION_SENDTO with a mailto: URI limits the chooser to email apps.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:" + "feedback@mail.example"));
            intent.putExtra(Intent.EXTRA_SUBJECT, string);
            // The body begins with blank lines, leaving room for the user's text above the device
            // details.
            intent.putExtra(Intent.EXTRA_TEXT, buildDeviceInfo());
            activity.startActivity(intent);
        } catch (Exception e) {
            LogUtil.error(e.toString());
            ToastUtils.showLongToast(activity, activity.getString(R.string.ci));
        }
    }

    @NonNull
    private static String buildDeviceInfo() {
        try {
            return "\n\n\n\n-- Helpful Info -- \n" +
                    "Device: " + DeviceUtils.getModel() + "\n" +
                    "Android version: " + Build.VERSION.RELEASE + "\n" +
                    "App version: " + AppUtils.getAppVersionName(App.getAppContext()) + "\n" +
                    "Package name: " + AppUtils.getAppPackageName(App.getAppContext());
        } catch (Exception e) {
            LogUtil.error(e.toString());
            // An empty body on failure still lets the feedback email be sent.
            return "";
        }
    }

    /**
     * execute() is a blocking call, so this must run off the main thread; on the main thread
     * Android rejects the network call, the catch takes it, and the fallback Version is returned.
     */
    public static Version fetchLatestVersion() {
        Request request = new Request.Builder().url(getVersionUrl()).build();
        try {
            String actualResponse = new OkHttpClient().newCall(request).execute().body().string();
            LogUtil.json(actualResponse);
            Gson gson = new Gson();
            Version versionInfo = gson.fromJson(actualResponse, Version.class);
            // A null result from Gson and any exception both yield the same Version built from 0
            // and an empty string, so callers see a single fallback value.
            return versionInfo != null ? versionInfo : new Version(0, "");
        } catch (Exception e) {
            LogUtil.error(e.toString());
            return new Version(0, "");
        }
    }

    public static void openStorePage(Activity activity, View view) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getCoolapkUrl())));
        } catch (Exception e) {
            LogUtil.error(e.toString());
            // The toast text is the R.string.b3 format filled with the exception text.
            ToastUtils.showLongToast(activity, activity.getString(R.string.b3, e.toString()));
        }
    }


    public static void openUrl(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.error(e.toString());
        }
    }

    public static void copyToClipboard(String data) {
        try {
            ClipboardManager clipboard = (ClipboardManager) App.getAppContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                ClipData clip = ClipData.newPlainText("data", data);
                clipboard.setPrimaryClip(clip);
            }
        } catch (Exception e) {
            LogUtil.error(e.toString());
        }
    }

    @NonNull
    private static String getCoolapkUrl() {
        return "https://www.coolapk.com/apk/202457";
    }

    /**
     * Reads the JVM system property onepassword.version.url and falls back to the built-in address
     * when it is unset.
     */
    @NonNull
    private static String getVersionUrl() {
        // A run here points the setting at the stand-in server
        return System.getProperty("onepassword.version.url", "https://gitee.com/example-dev/resources/raw/master/LatestVersionOnePassword.json");
    }
}
