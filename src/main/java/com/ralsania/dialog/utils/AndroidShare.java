/*
 * Builds an explicit send intent aimed at one activity of the QQ app, so the system chooser is
 * skipped, and shows a toast when that activity cannot be found.
 */
package com.ralsania.dialog.utils;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Toast;

/**
 * Shares to a QQ friend through QQ's share screen.
 */
public class AndroidShare {
    public static final int TEXT = 0;
    private final Context context;

    public AndroidShare(Context context) {
        this.context = context;
    }

    /**
     * Sends title and content as plain text (type TEXT, the only type used; bitmap unused then).
     */
    public void shareQQFriend(String title, String content, int type, Bitmap bitmap) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // Because the component is named directly, the intent fails with ActivityNotFoundException
        // instead of falling back to another app when QQ is missing.
        intent.setComponent(new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"));
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "未安装手机QQ", Toast.LENGTH_SHORT).show();
        }
    }
}
