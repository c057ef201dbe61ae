/** Stand-in for the analytics core's DefaultLogger: writes to android.util.Log from a minimum level (INFO unless given). */
package io.fabric.sdk.android;

import android.util.Log;

public class DefaultLogger implements Logger {
    private final int logLevel;

    public DefaultLogger() {
        this(Log.INFO);
    }

    public DefaultLogger(int logLevel) {
        this.logLevel = logLevel;
    }

    @Override
    public boolean isLoggable(String tag, int level) {
        return logLevel <= level;
    }

    @Override
    public void d(String tag, String message) {
        if (isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, message);
        }
    }

    @Override
    public void w(String tag, String message) {
        if (isLoggable(tag, Log.WARN)) {
            Log.w(tag, message);
        }
    }
}
