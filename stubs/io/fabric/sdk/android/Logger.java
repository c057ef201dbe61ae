/** Stand-in for the analytics core's Logger, with the names the core calls: O000000o = debug, O00000o = warn. */
package io.fabric.sdk.android;

public interface Logger {
    boolean isLoggable(String tag, int level);

    void O000000o(String tag, String message);

    void O00000o(String tag, String message);
}
