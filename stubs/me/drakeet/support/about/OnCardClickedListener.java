// Stand-in for the about-page library's clickable-card listener.
package me.drakeet.support.about;

import android.view.View;

public interface OnCardClickedListener {
    boolean onCardClicked(View itemView, ClickableCard card);
}
