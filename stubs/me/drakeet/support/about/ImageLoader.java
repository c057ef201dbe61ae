// Stand-in for the about-page library's image loader hook (loads recommended-app icons).
package me.drakeet.support.about;

import android.widget.ImageView;

public interface ImageLoader {
    void load(ImageView imageView, String url);
}
