package com.belbenia.dingtaokeA.bean;

public class FeeSets {
    private int diamond;
    private int rose;
    private boolean checked;

    public int getDiamond() { return diamond; }
    public void setDiamond(int diamond) { this.diamond = diamond; }
    public int getRose() { return rose; }
    public void setRose(int rose) { this.rose = rose; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
}
