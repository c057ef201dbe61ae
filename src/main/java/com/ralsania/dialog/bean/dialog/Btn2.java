package com.ralsania.dialog.bean.dialog;

/**
 * The dialog's second button, shaped like the first.
 */
public class Btn2 extends Btn1 {
}
