/*
 * Plain holder for the dialog settings: five flags, a UI mode number and the nested content. Each
 * has a getter and setter, so a JSON mapper can fill it by property name. Fields missing from the
 * input keep Java defaults, so the flags read false, the mode reads 0 and the content stays null.
 */
package com.ralsania.dialog.bean;

import com.ralsania.dialog.bean.dialog.DialogContent;

/**
 * The "data" object of the dialogConfig/detail answer, filled by fastjson.
 */
public class DialogConfig {
    private boolean dialogSwitch;
    private int dialogUIMode;
    private boolean timerDialogSwitch;
    private boolean secondDialogSwitch;
    private boolean updateDialogSwitch;
    /**
     * Null when the answer carries no content, so callers must check it before reading its buttons
     * or texts.
     */
    private DialogContent dialogContent;

    public boolean isDialogSwitch() { return dialogSwitch; }
    public void setDialogSwitch(boolean dialogSwitch) { this.dialogSwitch = dialogSwitch; }
    public int getDialogUIMode() { return dialogUIMode; }
    public void setDialogUIMode(int dialogUIMode) { this.dialogUIMode = dialogUIMode; }
    public boolean isTimerDialogSwitch() { return timerDialogSwitch; }
    public void setTimerDialogSwitch(boolean timerDialogSwitch) { this.timerDialogSwitch = timerDialogSwitch; }
    public boolean isSecondDialogSwitch() { return secondDialogSwitch; }
    public void setSecondDialogSwitch(boolean secondDialogSwitch) { this.secondDialogSwitch = secondDialogSwitch; }
    public boolean isUpdateDialogSwitch() { return updateDialogSwitch; }
    public void setUpdateDialogSwitch(boolean updateDialogSwitch) { this.updateDialogSwitch = updateDialogSwitch; }
    public DialogContent getDialogContent() { return dialogContent; }
    public void setDialogContent(DialogContent dialogContent) { this.dialogContent = dialogContent; }
}
