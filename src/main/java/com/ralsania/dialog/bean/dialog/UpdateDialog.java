package com.ralsania.dialog.bean.dialog;

/**
 * The update alert, shaped like the second dialog: its message and its one button.
 */
public class UpdateDialog extends SecondDialog {
}
