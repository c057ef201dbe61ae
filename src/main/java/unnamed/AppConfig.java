/*
 * Two static values that LogUtil reads on every call; until setup runs, debug is false and tag
 * keeps its default.
 */
package unnamed;

/**
 * App-wide settings that App sets at start: the debug switch and the log tag that LogUtil uses.
 */
public final class AppConfig {
    static boolean debug;
    static String tag = "OnePassword";

    public static void setup(boolean debug, String tag) {
        AppConfig.debug = debug;
        AppConfig.tag = tag;
    }
}
