// Stand-in for the about-page library's recommended-app item; Gson fills it from the server's list.
package me.drakeet.support.about;

public class Recommended {
    public String appName;
    public String packageName;
    public String iconUrl;
    public String description;
    public String downloadUrl;
}
