/*
 * Supplies the fixed leading part of the secret that KeyProvider builds.
 */
package com.zalvatra.onepassword.utils;

public class KeyPrefix {

    public static String getPrefix() {
        return "BmL6";
    }
}
