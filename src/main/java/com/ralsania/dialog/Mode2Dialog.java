/*
 * Shows a share-gated promotional dialog from a server-supplied DialogConfig: it inflates a layout
 * from assets, binds warning text, content text, an ad image and two link buttons, and keeps its
 * Enter button from closing the dialog until the share count reaches the required number. show()
 * either shows the dialog at once or, with the timer switch on, waits on a background thread until
 * a show-time counter reaches the configured value, and only then shows it along with optional
 * second, update and package-check alerts. Share() launches a QQ text share and polls once a
 * second on a background thread. It counts the share when the dialog is still unfocused after the
 * configured check time. onFocused() then refreshes the "shared X/Y" tip when the user comes back.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.ralsania.dialog.utils.ScreenUtils;
import com.ralsania.dialog.utils.Utils;
import com.ralsania.dialog.utils.YinliuUtils;
import com.ralsania.dialog.utils.alert;
import com.ralsania.dialog.view.NetImageView;

import java.io.IOException;

public class Mode2Dialog extends BaseDialog {
    private DialogConfig dialogConfig;
    private DialogContent dialogContent;

    /**
     * Caches the content section of the config; the config must be non-null because
     * getDialogContent() is called here.
     */
    public Mode2Dialog(Context context, DialogConfig config) {
        super(context);
        this.dialogConfig = config;
        this.dialogContent = config.getDialogContent();
    }

    private RelativeLayout ln_root;//root_布局
    /**
     * Inner card container, painted with the card background in initView().
     */
    private LinearLayout ln_root_second;

    private LinearLayout ln_warn_parent;//警告语布局容器
    private LinearLayout ln_content_parent;//内容主体布局容器

    private LinearLayout ln_share_tip_parent;//提示布局容器（本人已分享多少次）

    private TextView tv_warn;//警告语
    private TextView tv_content;//内容主体

    private TextView tv_share_tip;//提示<分享次数>

    private NetImageView img_ad;//广告图
    private LinearLayout ln_contact_author_parent;//联系作者布局容器
    private LinearLayout ln_join_group_parent;//加群布局容器
    private LinearLayout ln_enter_parent;//进入按钮布局容器


    private TextView tv_contact_author;//联系作者
    private TextView tv_join_group;//加群

    private TextView tv_enter;//进入


    @Override
    public View getContentView() {
        try {
            String url;
            if (ScreenUtils.isScreenLandSpace(context)) {
                url = "res/layout/bqb_dialog_share_ui_2_horizontal_no_photo.xml";
            } else {
                url = "res/layout/bqb_dialog_share_ui_2_no_photo.xml";
            }
            XmlResourceParser layoutXml = context.getAssets().openXmlResourceParser(url);
            LayoutInflater inflater = LayoutInflater.from(context);
            View res = inflater.inflate(layoutXml, null);
            return res;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void initView() {
        // Views are looked up by string ids, so these names must match the ids in both asset
        // layouts; a missing id gives null and a crash on the setBackground calls below.
        ln_root = (RelativeLayout) findView("LinearLayout_root");
        ln_root_second = (LinearLayout) findView("LinearLayout_root_second");
        ln_warn_parent = (LinearLayout) findView("LinearLayout_warn_parent");
        ln_content_parent = (LinearLayout) findView("LinearLayout_content_parent");
        ln_share_tip_parent = (LinearLayout) findView("LinearLayout_share_tip_parent");
        tv_warn = (TextView) findView("TextView_warn");
        tv_content = (TextView) findView("TextView_content");
        tv_share_tip = (TextView) findView("TextView_share_tip");

        img_ad = (NetImageView) findView("ImageView_ad");

        ln_contact_author_parent = (LinearLayout) findView("LinearLayout_contact_author_parent");
        ln_join_group_parent = (LinearLayout) findView("LinearLayout_join_group_parent");
        ln_enter_parent = (LinearLayout) findView("LinearLayout_enter_parent");
        tv_contact_author = (TextView) findView("TextView_contact_author");
        tv_join_group = (TextView) findView("TextView_join_group");

        tv_enter = (TextView) findView("TextView_enter");

        // Backgrounds come from asset bitmaps, and the same portrait images are used whether the
        // landscape or portrait layout was inflated.
        ln_root.setBackground(new BitmapDrawable(assetBitmap("bqb/icon/ui2/ui2_bg.png")));
        ln_root_second.setBackground(new BitmapDrawable(assetBitmap("bqb/icon/ui2/ui2_card_mianze.png")));
        ln_warn_parent.setBackground(new BitmapDrawable(assetBitmap("bqb/icon/ui2/ui2_bg_content.png")));
        ln_content_parent.setBackground(new BitmapDrawable(assetBitmap("bqb/icon/ui2/ui2_bg_content.png")));
        ln_share_tip_parent.setBackground(new BitmapDrawable(assetBitmap("bqb/icon/ui2/ui2_bg_share_text.png")));

        ln_contact_author_parent.setBackground(new BitmapDrawable(assetBitmap("bqb/icon/ui2/ui2_bg_btn.png")));
        ln_join_group_parent.setBackground(new BitmapDrawable(assetBitmap("bqb/icon/ui2/ui2_bg_btn.png")));
        ln_enter_parent.setBackground(new BitmapDrawable(assetBitmap("bqb/icon/ui2/ui2_bg_btn.png")));

        TextView tv_skip = (TextView) findView("TextView_skip");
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

        Btn1 btn1 = dialogContent.getBtn1();
        tv_contact_author.setText(btn1.getName());
        ln_contact_author_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String value = btn1.getValue();
                // Any value starting with "http" is opened as a URL, and anything else is passed
                // to joinQQGroup as a group key; btn2 below uses the same rule.
                if (value.startsWith("http")) {
                    YinliuUtils.openUrl(context, value);
                } else {
                    YinliuUtils.joinQQGroup(context, value);
                }
            }
        });

        Btn2 btn2 = dialogContent.getBtn2();
        tv_join_group.setText(btn2.getName());
        ln_join_group_parent.setOnClickListener(new View.OnClickListener() {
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

        // Shows local count over required count, e.g. "您已经分享 1/3 次" after one of three shares.
        tv_share_tip.setText("您已经分享 " + AppCache.getShareNum(context) + "/" + dialogContent.getShareNum() + " 次");
        ln_enter_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open while the required count is positive and the local count
                // is below it. For example, with required 3 and local 1 a click starts another
                // share, while with required 0 a click goes straight to dismissal.
                if (dialogContent.getShareNum() > 0 && AppCache.getShareNum(context) < dialogContent.getShareNum()) {
                    Share(dialogContent.getShareContent(), dialogContent.getShareNum() + "", tv_share_tip, dialogContent.getShareTime());
                } else {
                    if (isSkip) {
                        // Stores "1" under today's date key, which Starter reads to skip the
                        // dialog for the rest of that day.
                        SPUtils.putString(v.getContext(), "time", Utils.getDateForEEETime(), "1");
                    }
                    dismiss();
                }
            }
        });

        // Visibility is toggled on the text view's parent, so the whole button container hides,
        // not just its label.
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
    public BaseDialog.Config config() {
        BaseDialog.Config config = new BaseDialog.Config();
        config.setCanCancelable(false);
        config.setHasBgShadow(true);
        return config;
    }

    @Override
    public void onFocused() {
        tv_share_tip.setText("您已经分享 " + AppCache.getShareNum(context) + "/" + dialogContent.getShareNum() + " 次");
    }

    /**
     * Shows the dialog itself, then the extra alerts. When the config's timer switch is on and
     * this is the first open, only the dialog appears.
     */
    private void myShow() {
        super.show();
        if (dialogConfig.isTimerDialogSwitch() && AppCache.isFirstOpen(context)) {
            return;
        }
        if (dialogConfig.isSecondDialogSwitch()) {
            SecondDialog secondDialog = dialogContent.getSecondDialog();
            alert.NormalDialog(context, secondDialog.getContent(), secondDialog.getBtn().getName(), secondDialog.getBtn().getValue());
        }
        if (dialogConfig.isUpdateDialogSwitch()) {
            UpdateDialog updateDialog = dialogContent.getUpdateDialog();
            alert.UpdateDialog(context, updateDialog.getContent(), updateDialog.getBtn().getName(), updateDialog.getBtn().getValue());
        }
        // Adds one tip alert for each listed package that CheckUtils reports as not installed.
        for (PackageCheckItem packageCheck : dialogContent.getPackageCheck()) {
            if (!CheckUtils.checkPackage(context, packageCheck.getPackageName())) {
                alert.PackageCheckTipDialog(context, packageCheck.getTip(), packageCheck.getDownloadUrl());
            }
        }
    }

    /**
     * Loop flag shared by the Share() polling thread and its UI-thread check runnable; either side
     * clears it to stop polling.
     */
    boolean isStart = false;

    @Override
    public void show() {
        if (!dialogConfig.isDialogSwitch()) {
            return;
        }
        if (dialogContent.isTimerDialogSwitch()) {
            timerShow();
        } else {
            myShow();
        }
    }

    /**
     * Requires context to be an Activity, because the result is posted through runOnUiThread.
     */
    public void timerShow() {
        new Thread() {
            @Override
            public void run() {
                while (true) {
                    try {
                        Thread.sleep(1000);
                        // Each second adds one to AppCache's show time before comparing. With a
                        // limit of 5 and a stored 3, the dialog appears after about two seconds.
                        AppCache.addShowTime(context, 1);
                        if (AppCache.getShowTime(context) >= dialogContent.getTimerDialogTime()) {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    myShow();
                                }
                            });
                            // Ends the thread after posting exactly one myShow(); exceptions in
                            // the loop are swallowed and polling simply continues.
                            break;
                        }
                    } catch (Exception e) {

                    }
                }
            }
        }.start();
    }

    /**
     * shareSum is the required count as a string and is parsed back in the check runnable;
     * checkTime is the wait in seconds before a share is counted.
     */
    public void Share(String shareContent, final String shareSum, final TextView textView, int checkTime) {
        AndroidShare share = new AndroidShare(context);
        // Starts the QQ friend share with text only; the polling below begins at once, without
        // waiting for the share UI to return.
        share.shareQQFriend("", shareContent, AndroidShare.TEXT, null);

        new Thread() {
            @Override
            public void run() {
                String contextName = context.getClass().getName();
                //判断本app界面是否在最前端，false则说明用户操作分享面板了
                isStart = true;
                int i = 0;
                // Runs on the UI thread: it refreshes the tip, and once the local count meets the
                // required count it shows a completion alert, dismisses and stops polling.
                final Runnable check = new Runnable() {
                    @Override
                    public void run() {
                        textView.setText("您已经分享 " + AppCache.getShareNum(context) + "/" + shareSum + " 次");
                        if (AppCache.getShareNum(context) >= Integer.parseInt(shareSum)) {
                            new alert(context, "你已完成分享！");
                            dismiss();
                            isStart = false;
                            return;
                        }
                    }
                };
                // One check per second; i counts elapsed seconds.
                while (isStart) {
                    ((Activity) context).runOnUiThread(check);
                    try {
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    i++;//计时完成后停止
                    // The share counts only if the dialog is still unfocused, meaning the user is
                    // still away in the share app. With checkTime 3, the checks at i=3 and i=4 can
                    // each count it, and after that the loop ends.
                    if (i >= checkTime && !isFocused) {
                        AppCache.addShareNum(context);
                        isStart = false;
                        ((Activity) context).runOnUiThread(check);
                    }
                    if (i >= checkTime + 1) {//如果超出设置时间（避免程序出错停不下来）
                        isStart = false;
                    }
                }
            }
        }.start();
    }

    /**
     * Returns the class name of the top activity in the most recent task, and expects
     * getRunningTasks(1) to return at least one entry.
     */
    public String getTopActivity() {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo runningTaskInfo = manager.getRunningTasks(1).get(0);
        ComponentName cn = runningTaskInfo.topActivity;
        return cn.getClassName();
    }
}
