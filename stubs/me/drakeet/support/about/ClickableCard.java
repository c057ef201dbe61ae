// Stand-in for the about-page library's clickable card: text plus an id, clicks go to the
// activity's OnCardClickedListener.
package me.drakeet.support.about;

public class ClickableCard {
    public final CharSequence text;
    public final int id;

    public ClickableCard(CharSequence text, int id) {
        this.text = text;
        this.id = id;
    }
}
