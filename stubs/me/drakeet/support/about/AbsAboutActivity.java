// Stand-in for the about-page library's AbsAboutActivity: a toolbar, a header (icon, slogan,
// version) and a scrolling list of every item onItemsCreated adds, built in code; clicks on
// clickable cards and recommended apps go to their listeners, contributors and licences open their url.
package me.drakeet.support.about;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import unnamed.ItemList;

public abstract class AbsAboutActivity extends AppCompatActivity {
    private final ItemList items = new ItemList();
    private Toolbar toolbar;
    private LinearLayout list;
    private ImageLoader imageLoader;
    private OnRecommendedClickedListener recommendedListener;
    private OnCardClickedListener cardListener;

    protected abstract void onCreateHeader(ImageView icon, TextView slogan, TextView version);

    protected abstract void onItemsCreated(ItemList items);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        toolbar = new Toolbar(this);
        root.addView(toolbar);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView icon = new ImageView(this);
        TextView slogan = new TextView(this);
        TextView version = new TextView(this);
        content.addView(icon, new LinearLayout.LayoutParams(dp(72), dp(72)));
        content.addView(slogan);
        content.addView(version);
        list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        content.addView(list, new LinearLayout.LayoutParams(-1, -2));
        ScrollView scroll = new ScrollView(this);
        scroll.addView(content);
        root.addView(scroll);
        setContentView(root);
        setSupportActionBar(toolbar);
        onCreateHeader(icon, slogan, version);
        onItemsCreated(items);
        notifyItemsChanged();
    }

    public ItemList getItems() {
        return items;
    }

    /** Rebuilds the list's views from the items. */
    public void notifyItemsChanged() {
        list.removeAllViews();
        for (Object item : items) list.addView(viewOf(item));
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setOnRecommendedClickedListener(OnRecommendedClickedListener listener) {
        this.recommendedListener = listener;
    }

    public void setOnCardClickedListener(OnCardClickedListener listener) {
        this.cardListener = listener;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    private View viewOf(final Object item) {
        TextView text = new TextView(this);
        text.setPadding(dp(16), dp(8), dp(16), dp(8));
        if (item instanceof Category) {
            text.setText(((Category) item).title);
            text.setTypeface(Typeface.DEFAULT_BOLD);
        } else if (item instanceof Card) {
            text.setText(((Card) item).content);
        } else if (item instanceof ClickableCard) {
            text.setText(((ClickableCard) item).text);
            text.setOnClickListener(v -> { if (cardListener != null) cardListener.onCardClicked(v, (ClickableCard) item); });
        } else if (item instanceof License) {
            License license = (License) item;
            text.setText(license.name + " - " + license.author + "\n" + license.type + "\n" + license.url);
            text.setOnClickListener(v -> openUrl(license.url));
        } else if (item instanceof Contributor) {
            Contributor contributor = (Contributor) item;
            ImageView avatar = new ImageView(this);
            avatar.setImageResource(contributor.avatarResId);
            text.setText(contributor.name + "\n" + contributor.desc);
            View row = row(avatar, text);
            row.setOnClickListener(v -> openUrl(contributor.url));
            return row;
        } else if (item instanceof Recommended) {
            Recommended recommended = (Recommended) item;
            ImageView icon = new ImageView(this);
            if (imageLoader != null) imageLoader.load(icon, recommended.iconUrl);
            text.setText(recommended.appName + "\n" + recommended.description);
            View row = row(icon, text);
            row.setOnClickListener(v -> {
                if (recommendedListener != null) recommendedListener.onRecommendedClicked(v, recommended);
            });
            return row;
        }
        // Any other item gives a blank padded row here. The library's MultiType-backed list throws
        // for an item class with no registered binder.
        return text;
    }

    private View row(ImageView icon, TextView text) {
        LinearLayout row = new LinearLayout(this);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(dp(16), 0, 0, 0);
        row.addView(icon, new LinearLayout.LayoutParams(dp(40), dp(40)));
        row.addView(text);
        return row;
    }

    private void openUrl(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
