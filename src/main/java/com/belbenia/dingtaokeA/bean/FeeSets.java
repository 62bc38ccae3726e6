/*
 * Element of BaseData.feeSets with int diamond and rose values that read 0 when absent, and a
 * checked flag that can be set.
 */
package com.belbenia.dingtaokeA.bean;

public class FeeSets {
    private int diamond;
    private int rose;
    private boolean checked;

    public int getDiamond() { return diamond; }
    public int getRose() { return rose; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
}
