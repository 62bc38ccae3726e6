/*
 * Element type of both BaseData.friends and BaseData.staffs: imid, nick, avatar, level and pinyin
 * Strings, each with a getter and setter and null until filled.
 */
package com.belbenia.dingtaokeA.bean;

public class Friends {
    private String imid;
    private String nick;
    private String avatar;
    private String level;
    private String pinyin;

    public String getImid() { return imid; }
    public void setImid(String imid) { this.imid = imid; }
    public String getNick() { return nick; }
    public void setNick(String nick) { this.nick = nick; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getLevel() { return level; }
    public void setLevel(String level) { this.level = level; }
    public String getPinyin() { return pinyin; }
    public void setPinyin(String pinyin) { this.pinyin = pinyin; }
}
