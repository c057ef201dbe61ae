/** Stand-in for the analytics core's Logger: d = debug, w = warn. */
package io.fabric.sdk.android;

public interface Logger {
    boolean isLoggable(String tag, int level);

    void d(String tag, String message);

    void w(String tag, String message);
}
