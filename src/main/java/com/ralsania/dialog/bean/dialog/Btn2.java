package com.ralsania.dialog.bean.dialog;

/**
 * A dialog button: its label, its target (a link, or else a QQ group key) and whether it shows.
 */
public class Btn2 {
    private String name;
    private String value;
    private boolean enabled;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
}
