/*
 * Reads a bundled asset into memory in 4 KB chunks and decodes it as UTF-8. Try-with-resources
 * closes the stream.
 */
package com.ralsania.dialog.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {
    /**
     * The whole asset file as UTF-8 text; throws when the asset cannot be read.
     */
    public static String readAssetsTxt(Context context, String fileName) throws IOException {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // The loop stops on any count of 0 or less: read returns -1 at end of stream, and 0
            // only for an empty buffer.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
