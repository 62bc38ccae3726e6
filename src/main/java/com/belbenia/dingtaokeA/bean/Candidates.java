/*
 * Element type of BaseData.enrolls: imid, avatar, nick, level and mobile, all Strings with getters
 * and setters, each null until parsed or set.
 */
package com.belbenia.dingtaokeA.bean;

public class Candidates {
    private String imid;
    private String avatar;
    private String nick;
    private String level;
    private String mobile;

    public String getImid() { return imid; }
    public void setImid(String imid) { this.imid = imid; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getNick() { return nick; }
    public void setNick(String nick) { this.nick = nick; }
    public String getLevel() { return level; }
    public void setLevel(String level) { this.level = level; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
}
