/*
 * Immutable pair of the latest version code and name. A JSON mapper fills the private fields
 * directly, and comparing them with the installed version is left to callers.
 */
package com.zalvatra.onepassword.entity;

/**
 * The latest version as the version file on the server describes it; Gson fills it.
 */
public class Version {
    private int versionCode;
    private String versionName;

    public Version(int versionCode, String versionName) {
        this.versionCode = versionCode;
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }
}
