/*
 * Copies a bundled image byte for byte to a file path, then broadcasts a media scan so the gallery
 * indexes it. The copy finishes and both streams close before the broadcast is sent.
 */
package com.zalvatra.onepassword.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Saves the donate QR image (asset qr_fish.png) at the given path and tells the media scanner, so
 * that it shows in the gallery for WeChat's scanner to pick.
 */
public class DonateImageSaver {

    /**
     * An existing file at the path is overwritten, and a missing folder makes the output stream
     * throw before anything is written.
     */
    public static void saveImage(Activity activity, String path) throws IOException {
        try (InputStream in = activity.getAssets().open("qr_fish.png");
             OutputStream out = new FileOutputStream(path)) {
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
        }
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }
}
