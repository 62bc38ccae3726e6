/*
 * One element type shared by every list stored under BaseData.items, so it carries fields for
 * several record shapes at once. A given list fills only some of them, and the rest stay null, 0
 * or false. A nested static Gift holds a nick, avatar, url and level attached to an item.
 */
package com.belbenia.dingtaokeA.bean;

public class Items {
    private int code;
    private int count;
    private String imid;
    private String nick;
    private String avatar;
    private String level;
    /**
     * Text here, unlike the int status in BaseData.
     */
    private String status;
    private boolean checked;
    private int gid;
    private String name;
    private String img;
    private int price;
    /**
     * Integer, so it may be null, while price, count, code, gid and diamend are int and read 0
     * when absent. Unboxing a null amount into an int throws NullPointerException.
     */
    private Integer amount;
    private int diamend;
    private String time;
    private int atype;
    private String balance;
    private String description;
    /**
     * Null when the entry has no gift object, so check it before reading its fields.
     */
    private Gift gift;
    private String cny;
    private String ratio;
    private int exchangeNum;
    /**
     * restYuan and restDiamound are text and need parsing before any arithmetic.
     */
    private String restYuan;
    private String restDiamound;
    private String rname;

    public int getCode() { return code; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public String getImid() { return imid; }
    public void setImid(String imid) { this.imid = imid; }
    public String getNick() { return nick; }
    public void setNick(String nick) { this.nick = nick; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getLevel() { return level; }
    public void setLevel(String level) { this.level = level; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
    public int getGid() { return gid; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getImg() { return img; }
    public int getPrice() { return price; }
    public void setPrice(int price) { this.price = price; }
    public Integer getAmount() { return amount; }
    public void setAmount(Integer amount) { this.amount = amount; }
    public int getDiamend() { return diamend; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public int getAtype() { return atype; }
    public String getBalance() { return balance; }
    public String getDescription() { return description; }
    public Gift getGift() { return gift; }
    public String getCny() { return cny; }
    public void setCny(String cny) { this.cny = cny; }
    public String getRatio() { return ratio; }
    public void setRatio(String ratio) { this.ratio = ratio; }
    public int getExchangeNum() { return exchangeNum; }
    public String getRestYuan() { return restYuan; }
    public String getRestDiamound() { return restDiamound; }
    public String getRname() { return rname; }

    /**
     * Static, so it can be created on its own without an enclosing Items instance.
     */
    public static class Gift {
        private String nick;
        private String avatar;
        private String url;
        private String level;

        public String getNick() { return nick; }
        public void setNick(String nick) { this.nick = nick; }
        public String getAvatar() { return avatar; }
        public void setAvatar(String avatar) { this.avatar = avatar; }
        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
        public String getLevel() { return level; }
        public void setLevel(String level) { this.level = level; }
    }
}
