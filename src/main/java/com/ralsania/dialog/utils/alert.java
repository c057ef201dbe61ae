/*
 * Builds and shows platform AlertDialogs immediately. The static helpers differ only in title,
 * message and button label, and all go through show, whose positive button acts on its value while
 * the negative one just closes.
 */
package com.ralsania.dialog.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Small alert dialogs. The constructor shows a message with an OK button.
 */
public class alert {
    public alert(Context context, String message) {
        // The OK button has no listener, so it only dismisses the dialog.
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("确定", null).show();
    }

    public static void NormalDialog(Context context, String content, String btnName, String btnValue) {
        show(context, null, content, btnName, btnValue);
    }

    public static void UpdateDialog(Context context, String content, String btnName, String btnValue) {
        show(context, "更新提示", content, btnName, btnValue);
    }

    public static void PackageCheckTipDialog(Context context, String tip, String downloadUrl) {
        show(context, null, tip, "去下载", downloadUrl);
    }

    /**
     * The button opens its value: a link when it begins with "http", otherwise a QQ group key.
     */
    private static void show(final Context context, String title, String message, String btnName, final String btnValue) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setNegativeButton("关闭", null)
                .setPositiveButton(btnName, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The prefix check is case-sensitive and also matches https, so both kinds
                        // of web link open as links and every other value goes to QQ as a group
                        // key.
                        if (btnValue.startsWith("http")) {
                            YinliuUtils.openUrl(context, btnValue);
                        } else {
                            YinliuUtils.joinQQGroup(context, btnValue);
                        }
                    }
                }).show();
    }
}
