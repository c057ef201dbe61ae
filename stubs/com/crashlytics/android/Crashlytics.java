/**
 * Stand-in for the crash-reporting kit: a kit group that brings the Answers kit. On start it logs
 * uncaught exceptions through the analytics core's logger (warn), then hands them to the previous
 * handler.
 */
package com.crashlytics.android;

import com.crashlytics.android.answers.Answers;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;
import io.fabric.sdk.android.KitGroup;

import java.util.Collection;
import java.util.Collections;

public class Crashlytics extends Kit implements KitGroup {
    private final Answers answers = new Answers();

    @Override
    protected void doInBackground() {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            Fabric.getLogger().w("Crashlytics", "Crash in " + thread.getName() + ": " + android.util.Log.getStackTraceString(e));
            if (previous != null) {
                previous.uncaughtException(thread, e);
            }
        });
    }

    @Override
    public Collection<? extends Kit> getKits() {
        // The library's Crashlytics group also brings the Beta and CrashlyticsCore kits; this stub
        // brings Answers alone.
        return Collections.singletonList(answers);
    }

    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android:crashlytics";
    }

    @Override
    public String getVersion() {
        return "2.9.9";
    }
}
