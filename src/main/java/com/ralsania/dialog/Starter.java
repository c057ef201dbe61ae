/*
 * Entry point that resolves a server domain, then fetches the dialog config and shows the matching
 * dialog mode. A failed domain lookup is retried once, and the dialog flow starts whatever the
 * retry's outcome, so the config request always follows. The config request is the step that can
 * stop the flow: a disabled switch, a skip already recorded today, or a failed fetch shows
 * nothing.
 */
package com.ralsania.dialog;

import android.app.Activity;
import android.text.TextUtils;

import com.ralsania.dialog.bean.DialogConfig;
import com.ralsania.dialog.utils.Request;
import com.ralsania.dialog.utils.SPUtils;
import com.ralsania.dialog.utils.Utils;

public class Starter {

    /**
     * Both the first and the retried lookup end in startDialog(), so domain failure only costs one
     * extra request.
     */
    public static void start(final Activity activity) {

        Request.getDomain(activity, new Request.RequestDomainResultListener() {
            @Override
            public void onSuccess() {
                startDialog(activity);
            }

            @Override
            public void onFailure() {
                Request.retryGetDomain(activity, new Request.RequestDomainResultListener() {
                    @Override
                    public void onSuccess() {
                        startDialog(activity);
                    }

                    @Override
                    public void onFailure() {
                        startDialog(activity);
                    }
                });
            }
        });

    }

    private static void startDialog(final Activity activity){
        // Sends a fixed stats code before fetching the config.
        Request.postStats(activity, 8001);
        Request.getDialogConfig(activity, new Request.RequestResultListener() {
            @Override
            public void onSuccess(DialogConfig dialogConfig) {
                if (!dialogConfig.isDialogSwitch()) {
                    return;
                }
                // A non-empty value under today's date key, written by Mode2Dialog's Enter button
                // when skipping, suppresses the dialog for that day.
                String timeValue = SPUtils.getString(activity,"time", Utils.getDateForEEETime());
                if (!TextUtils.isEmpty(timeValue)) {
                    return;
                }
                // Only modes 1 and 2 show anything; any other value is ignored.
                switch (dialogConfig.getDialogUIMode()) {
                    case 1:
                        Mode1Dialog mode1Dialog = new Mode1Dialog(activity, dialogConfig);
                        mode1Dialog.show();
                        break;
                    case 2:
                        Mode2Dialog mode2Dialog = new Mode2Dialog(activity, dialogConfig);
                        mode2Dialog.show();
                        break;
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

}
