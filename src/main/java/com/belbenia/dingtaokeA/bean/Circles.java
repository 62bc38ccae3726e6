/*
 * One entry holding an author's imid, nick, avatar, level, age, city and star sign, with entry
 * text, address, time, a picture list and nested Praises and Comments lists.
 */
package com.belbenia.dingtaokeA.bean;

import java.util.ArrayList;

public class Circles {
    private String id;
    private String imid;
    private String avatar;
    private String nick;
    private String level;
    /**
     * age is text, as in Covers, so parse it before arithmetic; Integer.parseInt("25") gives 25.
     */
    private String age;
    private String city;
    private String starSign;
    private String text;
    private String address;
    private String time;
    /**
     * The lists stay null until filled, and the getters return the stored lists themselves, so
     * edits made through them change this object.
     */
    private ArrayList<String> pics;
    private ArrayList<Praises> praises;
    /**
     * Has a getter but no setter, so only field reflection assigns it; the list it returns can
     * still be edited in place.
     */
    private ArrayList<Comments> comments;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getImid() { return imid; }
    public void setImid(String imid) { this.imid = imid; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getNick() { return nick; }
    public void setNick(String nick) { this.nick = nick; }
    public String getLevel() { return level; }
    public void setLevel(String level) { this.level = level; }
    public String getAge() { return age; }
    public void setAge(String age) { this.age = age; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getStarSign() { return starSign; }
    public void setStarSign(String starSign) { this.starSign = starSign; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public ArrayList<String> getPics() { return pics; }
    public void setPics(ArrayList<String> pics) { this.pics = pics; }
    public ArrayList<Praises> getPraises() { return praises; }
    public void setPraises(ArrayList<Praises> praises) { this.praises = praises; }
    public ArrayList<Comments> getComments() { return comments; }
}
