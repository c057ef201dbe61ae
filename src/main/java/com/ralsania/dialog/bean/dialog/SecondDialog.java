/*
 * Message and button holder filled through setters. The button uses the shared Btn1 type, so it
 * carries its own enabled flag.
 */
package com.ralsania.dialog.bean.dialog;

/**
 * A follow-up alert: its message and its one button.
 */
public class SecondDialog {
    private String content;
    private Btn1 btn;

    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public Btn1 getBtn() { return btn; }
    public void setBtn(Btn1 btn) { this.btn = btn; }
}
