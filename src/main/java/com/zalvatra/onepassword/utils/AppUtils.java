/*
 * Holds a start-up hook whose body is empty, so calling it has no effect.
 */
package com.zalvatra.onepassword.utils;

/**
 * App-wide utilities. They read the context from App.getAppContext() at each call, so there is
 * nothing to set up at start.
 */
public class AppUtils {

    public static void init() {
    }
}
