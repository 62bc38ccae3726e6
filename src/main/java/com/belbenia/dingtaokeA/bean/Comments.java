/*
 * One comment entry, held in Circles.comments: its id, the commenter's imid, nick and avatar, the
 * content and a parentCommentID. Every field is a String with a getter and setter, and each is
 * null until filled.
 */
package com.belbenia.dingtaokeA.bean;

public class Comments {
    private String id;
    private String imid;
    private String nick;
    private String avatar;
    private String content;
    /**
     * Kept as a String like id, so compare such ids with equals, since == on Strings checks
     * identity.
     */
    private String parentCommentID;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getImid() { return imid; }
    public void setImid(String imid) { this.imid = imid; }
    public String getNick() { return nick; }
    public void setNick(String nick) { this.nick = nick; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getParentCommentID() { return parentCommentID; }
    public void setParentCommentID(String parentCommentID) { this.parentCommentID = parentCommentID; }
}
