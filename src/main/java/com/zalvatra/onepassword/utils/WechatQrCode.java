/*
 * Returns a fixed PNG path under DCIM/QR on primary external storage, and creates its parent
 * directory first so callers can write to it.
 */
package com.zalvatra.onepassword.utils;

import android.os.Environment;

import java.io.File;

import unnamed.LogUtil;

public class WechatQrCode {

    public static String getQrCodePath() {
        String wechatQrPath = Environment.getExternalStorageDirectory()
                + "/DCIM/QR/qr_fish.png";
        ensureParentDirExists(wechatQrPath);
        return wechatQrPath;
    }

    public static void ensureParentDirExists(String path) {
        File file = new File(path);
        // The result of mkdirs is only logged, so the path is returned even when the directory
        // could not be created.
        if (!file.getParentFile().exists()) {
            // if parent directory doesn't exist, create it.
            boolean ret = file.getParentFile().mkdirs();
            LogUtil.debug("mkdirs is success: " + ret);
        }
    }
}
