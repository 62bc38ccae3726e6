/*
 * Holds one praising user's imid, nick and avatar; the only constructor takes all three, and the
 * setters can later replace them one at a time.
 */
package com.belbenia.dingtaokeA.bean;

public class Praises {
    private String imid;
    private String nick;
    private String avatar;

    public Praises(String imid, String nick, String avatar) {
        this.imid = imid;
        this.nick = nick;
        this.avatar = avatar;
    }

    public String getImid() { return imid; }
    public void setImid(String imid) { this.imid = imid; }
    public String getNick() { return nick; }
    public void setNick(String nick) { this.nick = nick; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
}
