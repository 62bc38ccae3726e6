/*
 * One entry of BaseData.asigns with avatar, nick, createTime and amount text, plus a bestLuck flag
 * that reads false when absent; createTime and bestLuck have no setters.
 */
package com.belbenia.dingtaokeA.bean;

public class Asigns {
    private String avatar;
    private String nick;
    private String createTime;
    private String amount;
    private boolean bestLuck;

    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getNick() { return nick; }
    public void setNick(String nick) { this.nick = nick; }
    public String getCreateTime() { return createTime; }
    public String getAmount() { return amount; }
    public void setAmount(String amount) { this.amount = amount; }
    public boolean isBestLuck() { return bestLuck; }
}
