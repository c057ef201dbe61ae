// Stand-in for the about-page library's contributor item: avatar, name, description; a click opens url.
package me.drakeet.support.about;

public class Contributor {
    public final int avatarResId;
    public final String name;
    public final String desc;
    public final String url;

    public Contributor(int avatarResId, String name, String desc, String url) {
        this.avatarResId = avatarResId;
        this.name = name;
        this.desc = desc;
        this.url = url;
    }
}
