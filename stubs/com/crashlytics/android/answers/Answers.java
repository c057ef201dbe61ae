/**
 * Stand-in for the Answers analytics kit: events are written to the analytics core's logger
 * (debug level, android.util.Log) instead of being sent anywhere. getInstance() is the kit the
 * core registered (Crashlytics brings one).
 */
package com.crashlytics.android.answers;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class Answers extends Kit {

    public static Answers getInstance() {
        return Fabric.getKit(Answers.class);
    }

    public void logCustom(CustomEvent event) {
        Fabric.getLogger().d("Answers", "Logged custom event: " + event);
    }

    @Override
    protected void doInBackground() {
        // Nothing to prepare: events are logged as they come.
    }

    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android:answers";
    }

    @Override
    public String getVersion() {
        return "1.4.7";
    }
}
