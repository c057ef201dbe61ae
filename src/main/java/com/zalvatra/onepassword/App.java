/*
 * Sets up process-wide state when the Android application starts: it stores itself as a static
 * context, loads a shared typeface from assets, then configures AppConfig and AppUtils and
 * registers the Crashlytics and Answers kits with Fabric.
 */
package com.zalvatra.onepassword;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.zalvatra.onepassword.utils.AppUtils;

import io.fabric.sdk.android.Fabric;

import unnamed.AppConfig;

public class App extends Application {

    private static Context context;

    /**
     * Returns null until onCreate has run.
     */
    public static Context getAppContext() {
        return context;
    }

    public static Typeface typeface;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        initTypeface();
        AppConfig.setup(false, "com.zalvatra.onepassword");

        //init AppUtils
        AppUtils.init();

        Fabric.with(this, new Crashlytics());
        Fabric.with(this, new Answers());

    }

    private void initTypeface() {
        typeface = Typeface.createFromAsset(getAssets(), "fonts/canaro_extra_bold.otf");
    }
}
