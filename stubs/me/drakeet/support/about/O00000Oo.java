// Stand-in for the about-page library's clickable card (name as the app uses it): text plus an id,
// clicks go to the activity's O000O0o listener.
package me.drakeet.support.about;

public class O00000Oo {
    public final CharSequence text;
    public final int O00000Oo;

    public O00000Oo(CharSequence text, int id) {
        this.text = text;
        this.O00000Oo = id;
    }
}
