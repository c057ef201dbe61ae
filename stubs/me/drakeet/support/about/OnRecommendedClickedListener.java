// Stand-in for the about-page library's click listener of recommended-app items.
package me.drakeet.support.about;

import android.view.View;

public interface OnRecommendedClickedListener {
    boolean onRecommendedClicked(View itemView, Recommended recommended);
}
