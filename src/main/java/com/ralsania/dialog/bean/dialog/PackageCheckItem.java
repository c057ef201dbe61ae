/*
 * Holder for one install check. The package name is what gets tested, and the tip and download
 * link feed the tip dialog shown when the test fails. Unset fields stay null.
 */
package com.ralsania.dialog.bean.dialog;

/**
 * A package that should be installed, the tip shown when it is not, and where to get it.
 */
public class PackageCheckItem {
    private String packageName;
    private String tip;
    private String downloadUrl;

    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public String getTip() { return tip; }
    public void setTip(String tip) { this.tip = tip; }
    public String getDownloadUrl() { return downloadUrl; }
    public void setDownloadUrl(String downloadUrl) { this.downloadUrl = downloadUrl; }
}
