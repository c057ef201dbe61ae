// Stand-in for the about-page library's card item: a block of text in the about list.
package me.drakeet.support.about;

public class Card {
    public final CharSequence content;

    public Card(CharSequence content) {
        this.content = content;
    }
}
