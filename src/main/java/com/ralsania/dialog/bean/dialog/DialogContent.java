/*
 * Holds the dialog settings that fastjson decodes from JSON, and each field is bound to the key
 * named in its @JSONField annotation. When a key is missing from the input, the number fields stay
 * at 0, the boolean stays false, and the strings, list and objects stay null. Readers must
 * therefore check nested values for null before using them. Nested JSON objects are decoded into
 * UpdateDialog, SecondDialog, Btn1, Btn2 and PackageCheckItem instances. The setters store exactly
 * what they are given, and the getters return the same references.
 */
package com.ralsania.dialog.bean.dialog;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class DialogContent {
    /**
     * Any int from the JSON is taken as it is; no unit or range is checked here.
     */
    @JSONField(name = "timerDialogTime")
    private int timerDialogTime;

    /**
     * Read through isTimerDialogSwitch, the bean-style getter name for a boolean property.
     */
    @JSONField(name = "timerDialogSwitch")
    private boolean timerDialogSwitch;

    @JSONField(name = "updateDialog")
    private UpdateDialog updateDialog;

    @JSONField(name = "shareNum")
    private int shareNum;

    /**
     * Holds one entry per element of the JSON array, and is null rather than empty when the key is
     * absent.
     */
    @JSONField(name = "packageCheck")
    private List<PackageCheckItem> packageCheck;

    @JSONField(name = "content")
    private String content;

    @JSONField(name = "warn")
    private String warn;

    @JSONField(name = "shareContent")
    private String shareContent;

    @JSONField(name = "adPhotoUrl")
    private String adPhotoUrl;

    @JSONField(name = "adJumpUrl")
    private String adJumpUrl;

    @JSONField(name = "secondDialog")
    private SecondDialog secondDialog;

    /**
     * Like the other ints, this is zero when absent, and no lower or upper bound is enforced.
     */
    @JSONField(name = "shareTime")
    private int shareTime;

    @JSONField(name = "btn2")
    private Btn2 btn2;

    @JSONField(name = "btn1")
    private Btn1 btn1;

    public void setTimerDialogTime(int timerDialogTime) {
        this.timerDialogTime = timerDialogTime;
    }

    public int getTimerDialogTime() {
        return this.timerDialogTime;
    }

    public void setTimerDialogSwitch(boolean timerDialogSwitch) {
        this.timerDialogSwitch = timerDialogSwitch;
    }

    public boolean isTimerDialogSwitch() {
        return this.timerDialogSwitch;
    }

    public void setUpdateDialog(UpdateDialog updateDialog) {
        this.updateDialog = updateDialog;
    }

    public UpdateDialog getUpdateDialog() {
        return this.updateDialog;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }

    public int getShareNum() {
        return this.shareNum;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getPackageCheck.
     */
    public void setPackageCheck(List<PackageCheckItem> packageCheck) {
        this.packageCheck = packageCheck;
    }

    public List<PackageCheckItem> getPackageCheck() {
        return this.packageCheck;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return this.content;
    }

    public void setWarn(String warn) {
        this.warn = warn;
    }

    public String getWarn() {
        return this.warn;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareContent() {
        return this.shareContent;
    }

    public void setAdPhotoUrl(String adPhotoUrl) {
        this.adPhotoUrl = adPhotoUrl;
    }

    public String getAdPhotoUrl() {
        return this.adPhotoUrl;
    }

    public void setAdJumpUrl(String adJumpUrl) {
        this.adJumpUrl = adJumpUrl;
    }

    public String getAdJumpUrl() {
        return this.adJumpUrl;
    }

    public void setSecondDialog(SecondDialog secondDialog) {
        this.secondDialog = secondDialog;
    }

    public SecondDialog getSecondDialog() {
        return this.secondDialog;
    }

    public void setShareTime(int shareTime) {
        this.shareTime = shareTime;
    }

    public int getShareTime() {
        return this.shareTime;
    }

    public void setBtn2(Btn2 btn2) {
        this.btn2 = btn2;
    }

    public Btn2 getBtn2() {
        return this.btn2;
    }

    public void setBtn1(Btn1 btn1) {
        this.btn1 = btn1;
    }

    public Btn1 getBtn1() {
        return this.btn1;
    }

    @Override
    public String toString() {
        // Wraps every value in single quotes, numbers included, and relies on each nested object's
        // own toString. A null field prints as 'null', for example btn1 = 'null', and the list
        // prints in List form such as [a, b].
        return
                "DialogContent{" +
                        "timerDialogTime = '" + timerDialogTime + '\'' +
                        ",timerDialogSwitch = '" + timerDialogSwitch + '\'' +
                        ",updateDialog = '" + updateDialog + '\'' +
                        ",shareNum = '" + shareNum + '\'' +
                        ",packageCheck = '" + packageCheck + '\'' +
                        ",content = '" + content + '\'' +
                        ",warn = '" + warn + '\'' +
                        ",shareContent = '" + shareContent + '\'' +
                        ",adPhotoUrl = '" + adPhotoUrl + '\'' +
                        ",adJumpUrl = '" + adJumpUrl + '\'' +
                        ",secondDialog = '" + secondDialog + '\'' +
                        ",shareTime = '" + shareTime + '\'' +
                        ",btn2 = '" + btn2 + '\'' +
                        ",btn1 = '" + btn1 + '\'' +
                        "}";
    }
}
