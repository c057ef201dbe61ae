/*
 * Picks the base address of the dialog server. A cached domain wins; otherwise the raw address
 * from the system property is used unchanged.
 */
package com.ralsania.dialog.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ralsania.dialog.cache.AppCache;

import java.net.URI;

/**
 * Base addresses of the dialog server, each ending in "/". The raw one is the system property
 * dialog.server.url (default https://popup.service.example/); the other uses the domain that
 * Request cached, with the raw address's scheme.
 */
public class ServerUtils {
    public static String getRawServerUrl() {
        return System.getProperty("dialog.server.url", "https://popup.service.example/");
    }

    public static String getServerUrl(Context context) {
        String domain = AppCache.getDialogDomain(context);
        if (TextUtils.isEmpty(domain)) {
            return getRawServerUrl();
        }
        return URI.create(getRawServerUrl()).getScheme() + "://" + domain + "/";
    }
}
