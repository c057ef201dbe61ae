/*
 * Builds a share-gated full-screen dialog from a DialogConfig: the layout is inflated from an XML
 * file in assets, views are found by tag, images come from asset bitmaps and texts and button
 * targets from DialogContent. show() does nothing when the master switch is off, otherwise it
 * shows at once or after a background thread has counted enough seconds in AppCache. The enter
 * button either starts a share plus a worker thread that credits it once the user stays away from
 * the dialog long enough, or dismisses the dialog when the required count is met. After showing,
 * myShow() may raise follow-up alerts.
 */
package com.ralsania.dialog;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsania.dialog.bean.DialogConfig;
import com.ralsania.dialog.bean.dialog.Btn1;
import com.ralsania.dialog.bean.dialog.Btn2;
import com.ralsania.dialog.bean.dialog.DialogContent;
import com.ralsania.dialog.bean.dialog.PackageCheckItem;
import com.ralsania.dialog.bean.dialog.SecondDialog;
import com.ralsania.dialog.bean.dialog.UpdateDialog;
import com.ralsania.dialog.cache.AppCache;
import com.ralsania.dialog.utils.AndroidShare;
import com.ralsania.dialog.utils.CheckUtils;
import com.ralsania.dialog.utils.SPUtils;
import com.ralsania.dialog.utils.Utils;
import com.ralsania.dialog.utils.YinliuUtils;
import com.ralsania.dialog.utils.alert;
import com.ralsania.dialog.view.NetImageView;

import java.io.IOException;
import java.util.List;

public class Mode1Dialog extends BaseDialog {
    /**
     * These view fields have no initializers, so the values initView() stores during the
     * superclass constructor survive this class's field initialization.
     */
    private LinearLayout ln_root;
    private ImageView img_title;
    private ImageView img_circle;
    private TextView tv_warn;
    private TextView tv_content;
    private TextView tv_share_tip;
    private NetImageView img_ad;
    private ImageView img_contact_author;
    private TextView tv_contact_author;
    private ImageView img_join_group;
    private TextView tv_join_group;
    private ImageView img_enter;
    private TextView tv_enter;
    private TextView tv_skip;
    /**
     * Assigned after super() returns, so it is still null while BaseDialog's constructor runs
     * config(), getContentView() and initView().
     */
    private DialogConfig dialogConfig;
    private DialogContent dialogContent;

    public Mode1Dialog(Context context, DialogConfig dialogConfig) {
        super(context);
        this.dialogConfig=dialogConfig;
        this.dialogContent = dialogConfig.getDialogContent();
    }

    @Override
    public View getContentView() {
        try {
            // The layout is read as a compiled XML file through the asset manager; on IOException
            // the trace is printed and null is returned.
            XmlResourceParser xmlParser = context.getAssets().openXmlResourceParser("res/layout/bqb_dialog_share_ui_1_no_photo.xml");
            LayoutInflater inflater = LayoutInflater.from(context);
            return inflater.inflate(xmlParser, null);

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void initView() {
        // Views are resolved by tag strings in the inflated layout; a tag missing from that XML
        // leaves the field null.
        ln_root = findView("LinearLayout_root");
        img_title = findView("ImageView_title");
        img_circle = findView("ImageView_circle");
        tv_warn = findView("TextView_warn");
        tv_content = findView("TextView_content");
        tv_share_tip = findView("TextView_share_tip");
        img_ad = findView("ImageView_ad");
        img_contact_author = findView("ImageView_contact_author");
        tv_contact_author = findView("TextView_contact_author");
        img_join_group = findView("ImageView_join_group");
        tv_join_group = findView("TextView_join_group");
        img_enter = findView("ImageView_enter");
        tv_enter = findView("TextView_enter");
        tv_skip = findView("TextView_skip");

        ln_root.setBackground(new BitmapDrawable(assetBitmap("bqb/icon/ui1/bg.png")));
        img_title.setImageBitmap(assetBitmap("bqb/icon/ui1/title.png"));
        img_circle.setImageBitmap(assetBitmap("bqb/icon/ui1/circle.png"));
        img_contact_author.setImageBitmap(assetBitmap("bqb/icon/ui1/msg.png"));
        img_join_group.setImageBitmap(assetBitmap("bqb/icon/ui1/group.png"));
        img_enter.setImageBitmap(assetBitmap("bqb/icon/ui1/enter.png"));

        TextView tv_skip = findView("TextView_skip");
        tv_skip.setBackground(Utils.getShapeDrawable(context));


    }

    @Override
    public void onCreate() {
        tv_warn.setText(dialogContent.getWarn());
        tv_content.setText(dialogContent.getContent());
        img_ad.setImageURL(dialogContent.getAdPhotoUrl());
        img_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YinliuUtils.openUrl(context, dialogContent.getAdJumpUrl());
            }
        });

        final Btn1 btn1 = dialogContent.getBtn1();
        tv_contact_author.setText(btn1.getName());
        img_contact_author.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values starting with "http" are opened as URLs; anything else is handed to
                // YinliuUtils.joinQQGroup.
                String value = btn1.getValue();
                if (value.startsWith("http")) {
                    YinliuUtils.openUrl(context, value);
                } else {
                    YinliuUtils.joinQQGroup(context, value);
                }
            }
        });
        final Btn2 btn2 = dialogContent.getBtn2();
        tv_join_group.setText(btn2.getName());
        img_join_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = btn2.getValue();
                if (value.startsWith("http")) {
                    YinliuUtils.openUrl(context, value);
                } else {
                    YinliuUtils.joinQQGroup(context, value);
                }
            }
        });

        // Stored shares against the required count, e.g. 1 stored and 3 required shows 1/3.
        tv_share_tip.setText("您已经分享 " + AppCache.getShareNum(context) + "/" + dialogContent.getShareNum() + " 次");
        img_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sharing is required only when the configured count is positive and the stored
                // count is below it; with 0 required, or 3 of 3 done, the tap dismisses instead.
                if (dialogContent.getShareNum() > 0 && AppCache.getShareNum(context) < dialogContent.getShareNum()) {
                    Share(dialogContent.getShareContent(), dialogContent.getShareNum() + "", tv_share_tip, dialogContent.getShareTime());
                } else {
                    if(isSkip)
                    {
                        // Only after the skip gesture: stores "1" via SPUtils under the "time"
                        // name with the current date string.
                        SPUtils.putString(v.getContext(), "time", Utils.getDateForEEETime(), "1");
                    }
                    dismiss();
                }
            }
        });

        // Toggles the button's parent container so icon and label appear or vanish together.
        if (btn1.isEnabled()) {
            ((View) tv_contact_author.getParent()).setVisibility(View.VISIBLE);
        } else {
            ((View) tv_contact_author.getParent()).setVisibility(View.GONE);
        }

        if (btn2.isEnabled()) {
            ((View) tv_join_group.getParent()).setVisibility(View.VISIBLE);
        } else {
            ((View) tv_join_group.getParent()).setVisibility(View.GONE);
        }
    }

    @Override
    public Config config() {
        // Runs inside BaseDialog's constructor; with cancelable false the dialog cannot be
        // dismissed by back or outside touch, and dimming is kept.
        Config config = new Config();
        config.setCanCancelable(false);
        config.setHasBgShadow(true);
        return config;
    }

    @Override
    public void onFocused() {
        // Refreshes the counter whenever the dialog regains focus, e.g. on return from sharing,
        // since the worker thread may have added a share meanwhile.
        tv_share_tip.setText("您已经分享 " + AppCache.getShareNum(context) +"/"+ dialogContent.getShareNum()  + " 次");

    }

    private void myShow() {
        super.show();
        // With the config's timer switch on and AppCache reporting a first open, every follow-up
        // alert is skipped.
        if (dialogConfig.isTimerDialogSwitch()&&AppCache.isFirstOpen(context)) {
            return;
        } else {
            if (dialogConfig.isSecondDialogSwitch()) {
                SecondDialog secondDialog = dialogContent.getSecondDialog();
                alert.NormalDialog(context, secondDialog.getContent(), secondDialog.getBtn().getName(), secondDialog.getBtn().getValue());
            }

            if (dialogConfig.isUpdateDialogSwitch()) {
                UpdateDialog updateDialog = dialogContent.getUpdateDialog();
                alert.UpdateDialog(context, updateDialog.getContent(), updateDialog.getBtn().getName(), updateDialog.getBtn().getValue());
            }

            // One alert per listed package for which CheckUtils.checkPackage returns false; an
            // empty list raises none.
            List<PackageCheckItem> packageCheck = dialogContent.getPackageCheck();
            for (PackageCheckItem packageCheckItem : packageCheck) {
                if (!CheckUtils.checkPackage(context, packageCheckItem.getPackageName())) {
                    alert.PackageCheckTipDialog(context, packageCheckItem.getTip(), packageCheckItem.getDownloadUrl());
                }
            }
        }


    }

    @Override
    public void show() {

        if (!dialogConfig.isDialogSwitch()) {
            return;
        }

        // The timer switch here comes from DialogContent, while myShow() reads the one on
        // DialogConfig.
        if (dialogContent.isTimerDialogSwitch()) {
            timerShow();
        } else {
            myShow();
        }

    }

    public void timerShow() {
        // Each second adds 1 to the show time kept in AppCache and compares the total to the
        // threshold; with a threshold of 5 and 3 stored, myShow() runs on the UI thread after two
        // ticks and the thread ends. Exceptions are swallowed and the loop continues; context must
        // be an Activity.
        new Thread() {
            @Override
            public void run() {
                while (true) {
                    try {
                        sleep(1000);
                        AppCache.addShowTime(context, 1);
                        if (AppCache.getShowTime(context) >= dialogContent.getTimerDialogTime()) {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    myShow();
                                }
                            });
                            return;
                        }
                    } catch (Exception e) {

                    }
                }

            }
        }.start();
    }

    /**
     * Shared between the share worker thread and the check runnable on the UI thread; clearing it
     * from either side ends the polling loop.
     */
    boolean isStart = false;

    public void Share(String shareContent, final String shareSum, final TextView textView, final int checkTime) {
        AndroidShare androidShare = new AndroidShare(context);
        // The share is credited by time spent away from the dialog, not by any result of this
        // call.
        androidShare.shareQQFriend("", shareContent, AndroidShare.TEXT, null);

        new Thread() {
            @Override
            public void run() {
                String topActivity = context.getClass().getName();
                isStart = true;
                int time = 0;
                // On the UI thread: refreshes the counter and, once the stored count reaches
                // shareSum parsed as an int, shows a completion alert, dismisses the dialog and
                // stops polling.
                final Runnable check = new Runnable() {
                    @Override
                    public void run() {
                        textView.setText("您已经分享 " + AppCache.getShareNum(context) + "/" + shareSum + " 次");
                        if(AppCache.getShareNum(context)>=Integer.parseInt(shareSum))
                        {
                            new alert(context, "你已完成分享！");
                            dismiss();
                            isStart = false;
                            return;
                        }
                    }
                };
                while (isStart) {
                    ((Activity) context).runOnUiThread(check);


                    try {
                        sleep(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Trace with checkTime 3: after the third sleep time is 3; if the dialog is
                    // unfocused one share is counted and polling stops, otherwise time 4 gets the
                    // same test and then the loop stops anyway, so focus held at both checks
                    // credits nothing.
                    time++;

                    //到达检查时间且对话框未获得焦点时，计一次分享
                    if (time >= checkTime&&!isFocused) {
                        AppCache.addShareNum(context);
                        isStart = false;
                        ((Activity) context).runOnUiThread(check);
                    }

                    if (time >= checkTime+1) {
                        isStart = false;
                    }


                }

            }
        }.start();
    }


    /**
     * @return 当前任务栈顶 Activity 的类名
     */
    public String getTopActivity() {
        // Returns the class name of the top activity in the first entry from getRunningTasks(1).
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        ComponentName cn = runningTaskInfos.get(0).topActivity;
        return cn.getClassName();
    }

}
