/*
 * Wraps a MyDialog in a template that subclasses fill in. The constructor asks config() for cancel
 * and dimming options, inflates getContentView() into the dialog, calls initView(), stretches the
 * window to the screen size and installs a focus listener that keeps isFocused current and
 * forwards each gain to onFocused(). show() displays the dialog and then calls onCreate(), so view
 * lookups belong in initView and data binding in onCreate. Helpers load bitmaps from the app's
 * assets.
 */
package com.ralsania.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.ralsania.dialog.utils.Utils;

import java.io.InputStream;

public abstract class BaseDialog {
    public Context context;
    private MyDialog dialog;
    private View parentView;
    protected boolean isFocused = false;
    boolean isSkip = false;

    public BaseDialog(Context context) {
        this.context = context;
        dialog = new MyDialog(context);
        // config(), getContentView() and initView() are subclass overrides called here, before the
        // subclass constructor body runs, so they must not depend on fields the subclass assigns
        // after super().
        Config config = config();
        dialog.setCancelable(config.isCanCancelable());
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        // Must stay before setContentView below, since window features cannot be requested once
        // content has been set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        //去除背景阴影
        if (!config.isHasBgShadow()) {
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        parentView = getContentView();
        dialog.setContentView(parentView);
        initView();

        DisplayMetrics d = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(d);// 获取屏幕尺寸

        int width = d.widthPixels;// 屏幕宽度
        int height = d.heightPixels;// 屏幕高度

        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值

        // TOP is written first, then setGravity below applies the configured gravity to the
        // window; Config fields left unset keep Java defaults, 0 and false.
        p.gravity = Gravity.TOP;
        p.alpha = 0.9f;
        dialog.getWindow().setGravity(config.getGravity());
        dialog.getWindow().setAttributes(p);     //设置生效
        dialog.setOnFocusedListener(new MyDialog.OnFocusedListener() {
            @Override
            public void onFocused() {
                isFocused = true;
                BaseDialog.this.onFocused();
            }

            @Override
            public void onLostFocused() {
                isFocused = false;
            }
        });
        setMatchParent();

        // Utils.skipClick attaches this to parentView; once it fires, isSkip stays true for this
        // instance and Mode1Dialog stores a SPUtils entry when the enter button next dismisses the
        // dialog.
        Utils.skipClick( parentView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSkip=true;
                Toast.makeText(v.getContext(), "收到！进入软件后今日将不再弹出！", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Sizes the window to the display's pixel width and height with top gravity; context must be
     * an Activity or the cast throws ClassCastException.
     */
    public void setMatchParent()
    {
        DisplayMetrics d = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(d);// 获取屏幕尺寸

        int width = d.widthPixels;// 屏幕宽度
        int height = d.heightPixels;// 屏幕高度

        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.gravity = Gravity.TOP;
        p.height = height;   //高度设置为屏幕
        p.width = width;    //宽度设置为屏幕
        dialog.getWindow().setAttributes(p);     //设置生效
    }

    public abstract void onFocused();

    public MyDialog.OnFocusedListener getOnFocusedListener() {
        return dialog.getOnFocusedListener();
    }

    public void setOnFocusedListener(MyDialog.OnFocusedListener onFocusedListener) {
        dialog.setOnFocusedListener(onFocusedListener);
    }

    public MyDialog getDialog() {
        return dialog;
    }

    /**
     * 设置ContentView
     */
    public abstract View getContentView();

    /**
     * 初始化View
     */
    public abstract void initView();

    /**
     * show之后调用此方法
     */
    public abstract void onCreate();

    /**
     * Each call re-runs onCreate(), so texts and listeners bound there are set again on every
     * show.
     */
    public void show() {
        dialog.show();
        onCreate();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    protected <T extends View> T findView(int viewId) {
        // Unchecked cast: the caller's target type decides T, so a mismatch surfaces as
        // ClassCastException at the assignment.
        return (T) parentView.findViewById(viewId);
    }

    protected <T extends View> T findView(String tag) {
        return (T) parentView.findViewWithTag(tag);
    }

    /**
     * @param path            assets目录下的图片路径
     */
    public void setImageAssetsPath(ImageView imageAssetsPath, final String path) {
        Bitmap bitmap;
        try (InputStream is = context.getAssets().open(path)) {
            bitmap = BitmapFactory.decodeStream(is);
            imageAssetsPath.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Bitmap assetBitmap(String path) {
        // Returns null when the asset cannot be opened or decoded, so callers get a null bitmap
        // instead of an exception.
        Bitmap bitmap = null;
        try (InputStream is = context.getAssets().open(path)) {
            bitmap = BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    public abstract Config config();

    public class Config {
        private int gravity;
        private boolean showAnim;
        private boolean canCancelable;
        private boolean hasBgShadow;

        public boolean isHasBgShadow() {
            return hasBgShadow;
        }

        public void setHasBgShadow(boolean hasBgShadow) {
            this.hasBgShadow = hasBgShadow;
        }

        public int getGravity() {
            return gravity;
        }

        public void setGravity(int gravity) {
            this.gravity = gravity;
        }

        public boolean isCanCancelable() {
            return canCancelable;
        }

        public void setCanCancelable(boolean canCancelable) {
            this.canCancelable = canCancelable;
        }
    }
}
