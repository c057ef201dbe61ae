/*
 * Reads the key suffix from the R.string.bi resource through the App context, for KeyProvider.
 */
package com.zalvatra.onepassword.utils;

import com.zalvatra.onepassword.App;
import com.zalvatra.onepassword.R;

public class ResourceStrings {

    public static String getKeySuffix() {
        return App.getAppContext().getResources().getString(R.string.bi);
    }
}
