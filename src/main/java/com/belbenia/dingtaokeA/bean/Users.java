/*
 * Holds one user's imid, nick, avatar, order, income, consume and status, all as strings and
 * returned unchanged by the getters.
 */
package com.belbenia.dingtaokeA.bean;

public class Users {
    private String imid;
    private String nick;
    private String avatar;
    private String order;
    private String income;
    private String consume;
    /**
     * status is a String here, unlike the int status in Parties, so callers must compare it as
     * text rather than as a number.
     */
    private String status;

    public String getImid() { return imid; }
    public void setImid(String imid) { this.imid = imid; }
    public String getNick() { return nick; }
    public void setNick(String nick) { this.nick = nick; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getOrder() { return order; }
    public void setOrder(String order) { this.order = order; }
    public String getIncome() { return income; }
    public String getConsume() { return consume; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
}
