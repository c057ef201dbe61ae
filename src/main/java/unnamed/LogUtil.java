/*
 * Every method builds its text with join and passes it to android.util.Log. AppConfig's tag and
 * debug flag are read at call time, so a later setup takes effect at once.
 */
package unnamed;

import android.util.Log;

/**
 * The app's logger, under the tag set by AppConfig.setup. Debug, info and json output only show
 * in a debug setup; warnings and errors always do. Extra arguments are appended to the message.
 */
public final class LogUtil {

    public static void debug(String message, Object... args) {
        if (AppConfig.debug) Log.d(AppConfig.tag, join(message, args));
    }

    public static void info(String message, Object... args) {
        if (AppConfig.debug) Log.i(AppConfig.tag, join(message, args));
    }

    public static void warn(String message, Object... args) {
        Log.w(AppConfig.tag, join(message, args));
    }

    public static void error(String message, Object... args) {
        Log.e(AppConfig.tag, join(message, args));
    }

    /**
     * No formatting is applied; the string is logged as one debug message.
     */
    public static void json(String json) {
        debug(json);
    }

    /**
     * String.valueOf turns a null message into "null". A space goes before an argument only when
     * text already precedes it: join("a", 1, null) gives "a 1 null" and join("", 1) gives "1".
     */
    private static String join(String message, Object[] args) {
        StringBuilder builder = new StringBuilder(String.valueOf(message));
        for (Object arg : args) {
            builder.append(builder.length() > 0 ? " " : "").append(arg);
        }
        return builder.toString();
    }
}
