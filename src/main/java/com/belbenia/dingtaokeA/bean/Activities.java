/*
 * One entry of BaseData.activities: an int aid that reads 0 when absent, plus customer avatar,
 * nick, location and apTime text; only aid and location have setters.
 */
package com.belbenia.dingtaokeA.bean;

public class Activities {
    private int aid;
    private String customerAvatar;
    private String customerNick;
    private String location;
    private String apTime;

    public int getAid() { return aid; }
    public void setAid(int aid) { this.aid = aid; }
    public String getCustomerAvatar() { return customerAvatar; }
    public String getCustomerNick() { return customerNick; }
    public String getLocation() { return location; }
    public void setLocation(String location) { this.location = location; }
    public String getApTime() { return apTime; }
}
