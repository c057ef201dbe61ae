/*
 * Builds the secret by joining the prefix, the native key and the resource suffix, and rebuilds it
 * on every call.
 */
package com.zalvatra.onepassword.utils;

import com.zalvatra.onepassword.App;

public class KeyProvider {

    public static String getSecretKey() {
        return KeyPrefix.getPrefix() + JniUtil.getKey(App.getAppContext()) + ResourceStrings.getKeySuffix();
    }
}
