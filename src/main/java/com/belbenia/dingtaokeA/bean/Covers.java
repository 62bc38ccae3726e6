/*
 * One entry of BaseData.covers with the owner's imid, nick, avatar, age, city and star sign, the
 * cover and video strings, and a praise count with a flag.
 */
package com.belbenia.dingtaokeA.bean;

public class Covers {
    private String cid;
    private String imid;
    private String nick;
    private String avatar;
    private String age;
    private String city;
    private String starSign;
    private String cover;
    private String video;
    /**
     * praises is an int count with a setter, so it can change locally, e.g. from 3 to 4 via
     * setPraises(getPraises() + 1). isPraised has no setter and is read through getIsPraised.
     */
    private int praises;
    private boolean isPraised;

    public String getCid() { return cid; }
    public String getImid() { return imid; }
    public void setImid(String imid) { this.imid = imid; }
    public String getNick() { return nick; }
    public void setNick(String nick) { this.nick = nick; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getAge() { return age; }
    public void setAge(String age) { this.age = age; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getStarSign() { return starSign; }
    public void setStarSign(String starSign) { this.starSign = starSign; }
    public String getCover() { return cover; }
    public void setCover(String cover) { this.cover = cover; }
    public String getVideo() { return video; }
    public void setVideo(String video) { this.video = video; }
    public int getPraises() { return praises; }
    public void setPraises(int praises) { this.praises = praises; }
    public boolean getIsPraised() { return isPraised; }
}
