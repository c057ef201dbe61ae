/*
 * Builds an about screen with the about-page library: a header, then a fixed list of categories,
 * text cards, clickable cards, contributors and open-source licenses, all shown in a forced night
 * theme. onItemsCreated tags each clickable card with one of three id fields, and onCardClicked
 * maps a tapped card back through those ids to an action. The actions are joining a chat group
 * through a custom-scheme intent, copying an account name and launching another app, or copying
 * and opening a share link. Recommended entries are loaded through RecommendedLoaderDelegate, and
 * tapping one opens its download URL with a plain VIEW intent.
 */
package com.zalvatra.onepassword.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatDelegate;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.utils.ToastUtils;
import com.zalvatra.onepassword.R;
import com.zalvatra.onepassword.utils.AppNavigator;
import com.zalvatra.onepassword.utils.NetworkUtil;
import com.zalvatra.onepassword.widget.aboutpage.RecommendedLoaderDelegate;

import me.drakeet.support.about.AbsAboutActivity;
import me.drakeet.support.about.Card;
import me.drakeet.support.about.Category;
import me.drakeet.support.about.ClickableCard;
import me.drakeet.support.about.Contributor;
import me.drakeet.support.about.License;
import me.drakeet.support.about.OnCardClickedListener;
import me.drakeet.support.about.OnRecommendedClickedListener;
import me.drakeet.support.about.Recommended;

import unnamed.AboutImageLoader;
import unnamed.ItemList;

public final class AboutActivity extends AbsAboutActivity implements OnCardClickedListener, OnRecommendedClickedListener {
    /**
     * The literal ids 1 and 2 are given to cards in onItemsCreated and matched again in
     * onCardClicked.
     */
    private final int weChatCardId = 1; // 微信公众号
    private final int baiduCardId = 2;  // 百度网盘
    /**
     * Has no initializer, so it starts at 0, which keeps it distinct from 1 and 2; any value given
     * to it must avoid those two.
     */
    private int qqCardId; // QQ群

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The local night mode is set before super.onCreate so the activity is built with night
        // resources from the start.
        getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        super.onCreate(savedInstanceState);
        setImageLoader(new AboutImageLoader());
        // Registering this activity as both listeners routes recommended and card clicks to
        // onRecommendedClicked and onCardClicked below.
        setOnRecommendedClickedListener(this);
        setOnCardClickedListener(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreateHeader(ImageView icon, TextView slogan, TextView version) {
        icon.setImageResource(R.mipmap.p);
        slogan.setText(getString(R.string.cl));
        // The version label is a fixed literal rather than a value read from package info, so it
        // has to be edited by hand when the version changes.
        version.setText("v1.7.1");
    }

    @Override
    protected void onItemsCreated(ItemList items) {
        // The order of the adds is the display order; each ClickableCard carries one of the three
        // id fields, and onCardClicked switches on those ids.
        items.add(new Category(getString(R.string.bf)));
        items.add(new Card(getString(R.string.bg)));
        items.add(new Category(getString(R.string.d2)));
        items.add(new ClickableCard(getString(R.string.d0), baiduCardId));
        items.add(new Category(getString(R.string.ay)));
        items.add(new Contributor(R.mipmap.d, "Sample Developer", "Developer & designer", "https://github.com/sample-developer"));
        items.add(new Category(getString(R.string.bl)));
        items.add(new Contributor(R.mipmap.m, getString(R.string.c4), getString(R.string.c5), "https://www.coolapk.com/apk/160076"));
        items.add(new Contributor(R.mipmap.l, getString(R.string.ac), getString(R.string.ad), "https://www.coolapk.com/apk/174485"));
        items.add(new Contributor(R.mipmap.e, getString(R.string.ak), getString(R.string.al), "https://www.coolapk.com/apk/180555"));
        items.add(new Contributor(R.mipmap.o, getString(R.string.bu), getString(R.string.bv), "https://www.coolapk.com/apk/187972"));
        items.add(new Contributor(R.mipmap.n, getString(R.string.cx), getString(R.string.cy), "https://www.coolapk.com/apk/203230"));
        items.add(new Category(getString(R.string.bh)));
        items.add(new ClickableCard(getString(R.string.c6), qqCardId));
        items.add(new ClickableCard(getString(R.string.cs), weChatCardId));
        // Fifteen items have been added by this point, so items.size() passes 15, the index the
        // license category is about to take; moving this call changes that value.
        RecommendedLoaderDelegate.start(this, items.size());
        items.add(new Category("Open Source Licenses"));
        items.add(new License("RxPermissions", "tbruyelle", "Apache Software License 2.0", "https://github.com/tbruyelle/RxPermissions"));
        items.add(new License("about-page", "drakeet", "Apache Software License 2.0", "https://github.com/drakeet/about-page"));
        items.add(new License("greenDAO", "greenrobot", "Apache Software License 2.0", "https://github.com/greenrobot/greenDAO"));
        items.add(new License("GuillotineMenu", "Yalantis", "MIT License", "https://github.com/Yalantis/GuillotineMenu"));
        items.add(new License("MaterialEditText", "rengwuxian", "Apache Software License 2.0", "https://github.com/rengwuxian/MaterialEditText"));
        items.add(new License("AlipayZeroSdk", "fython", "Apache Software License 2.0", "https://github.com/fython/AlipayZeroSdk"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.a, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // super runs first, but its result is discarded and true is always returned, so every menu
        // item counts as handled here.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.dj:
                AppNavigator.rateApp(this, getToolbar(), false);
                break;
        }
        return true;
    }

    @Override
    public boolean onRecommendedClicked(View itemView, Recommended recommended) {
        // The recommended item's downloadUrl goes straight into a VIEW intent; the method returns
        // false, whereas onCardClicked returns true.
        openUrl(this, recommended.downloadUrl);
        return false;
    }

    public final void openUrl(Context context, String url) {
        try {
            // The intent is started from the given context rather than from this activity; if no
            // app handles the URI, ActivityNotFoundException is caught and the tap has no visible
            // effect.
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
        }
    }

    @Override
    public boolean onCardClicked(View itemView, ClickableCard cardClickable) {
        // Cards are told apart by comparing the card's id with the three id fields, so those ids must
        // stay distinct or an earlier branch takes the click.
        if (qqCardId == cardClickable.id) {
            // When offline, the click is consumed without trying to start the intent, and no
            // message is shown.
            if (NetworkUtil.isOffline(this)) return true;
            // The boolean from joinQqGroup is not used here; on failure that method shows its own
            // toast.
            joinQqGroup("YOUR_QQ_GROUP_KEY");
        } else if (weChatCardId == cardClickable.id) {
            subscribeWeChat();
        } else if (baiduCardId == cardClickable.id) {
            String baiduUrl = "https://pan.baidu.com/s/EXAMPLE_SHARE";
            // The link is copied and a toast is shown before it is opened, so the copy is already
            // in place whatever the open step does.
            AppNavigator.copyToClipboard(baiduUrl);
            ToastUtils.showShortToast(this, getString(R.string.d1));
            AppNavigator.openUrl(this, baiduUrl);
        }
        return true;
    }

    public final boolean joinQqGroup(String key) {
        Intent intent = new Intent();
        // The key is appended unencoded to the end of an already URL-encoded query, so it should
        // hold only characters that are safe there.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            ToastUtils.showLongToast(this, getString(R.string.bp));
            return false;
        }
    }

    // Copies the account name to the clipboard, then launches WeChat
    private void subscribeWeChat() {
        try {
            // The copy and short toast come before the launch, so they still happen when the
            // launch then fails into the catch block.
            AppNavigator.copyToClipboard(getString(R.string.cr));
            ToastUtils.showShortToast(this, getString(R.string.cq));
            Intent intent = new Intent("android.intent.action.MAIN");
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory("android.intent.category.LAUNCHER");
            // The explicit component with MAIN and LAUNCHER targets that package's launcher
            // screen, and NEW_TASK lets it start in a separate task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (Exception e) {
            // If the package or component is missing, startActivity throws and a long toast is
            // shown instead.
            e.printStackTrace();
            ToastUtils.showLongToast(this, getString(R.string.br));
        }
    }
}
