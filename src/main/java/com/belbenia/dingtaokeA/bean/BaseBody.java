/*
 * Flat holder of optional values that callers fill through setters, setting only the fields a
 * given use needs. Unset String and list fields stay null, while unset int and float fields stay
 * 0, so anything reading the fields cannot tell an unset number from an explicit zero. Many fields
 * have setters but no getters, and only reflection over fields can read them back.
 */
package com.belbenia.dingtaokeA.bean;

import java.util.List;

public class BaseBody {
    /**
     * index, status, aid, giftID and cover_id are int and amount is float; when left unset they
     * read as 0.
     */
    private int index;
    private String type;
    /**
     * An int here, matching BaseData.status; BaseBeanResult and Items keep their status as a
     * String.
     */
    private int status;
    private String id;
    /**
     * pid, groupImid, password, npwd, vcode, merchant, start_time, fee, is_anonymous, userCount,
     * couponKind, giftID, circleID, commentID and cover_id have setters only.
     */
    private String pid;
    private int aid;
    private String imid;
    private String groupImid;
    private String mobile;
    private String password;
    private String npwd;
    private String vcode;
    private String icode;
    private String key;
    private String value;
    /**
     * lat and lng are text, unlike the double coordinates in AddressBean.LocationBean;
     * String.valueOf(31.5) gives "31.5" to store here.
     */
    private String lat;
    private String lng;
    private String location;
    private String address;
    private String merchant;
    private String name;
    private String title;
    private String subject;
    private String desc;
    private String content;
    private String text;
    private String tag;
    private String gender;
    private String count;
    private String time;
    private String start_time;
    private String members;
    private String award;
    private String fee;
    /**
     * A String, not a boolean, so whatever reads it gets text.
     */
    private String is_anonymous;
    /**
     * float here, while other classes carry amount as String or Integer; converting,
     * Float.parseFloat("12.5") gives 12.5f.
     */
    private float amount;
    private String userCount;
    private String couponKind;
    private int giftID;
    private String circleID;
    private String commentID;
    private int cover_id;
    private String cover;
    private String video;
    /**
     * pics and users may stay null. Their setters keep the caller's list itself, so later changes
     * to that list show through here.
     */
    private List<String> pics;
    private List<Users> users;

    public int getIndex() { return index; }
    public void setIndex(int index) { this.index = index; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public void setPid(String pid) { this.pid = pid; }
    public int getAid() { return aid; }
    public void setAid(int aid) { this.aid = aid; }
    public String getImid() { return imid; }
    public void setImid(String imid) { this.imid = imid; }
    public void setGroupImid(String groupImid) { this.groupImid = groupImid; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public void setPassword(String password) { this.password = password; }
    public void setNpwd(String npwd) { this.npwd = npwd; }
    public void setVcode(String vcode) { this.vcode = vcode; }
    public String getIcode() { return icode; }
    public void setIcode(String icode) { this.icode = icode; }
    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public String getLat() { return lat; }
    public void setLat(String lat) { this.lat = lat; }
    public String getLng() { return lng; }
    public void setLng(String lng) { this.lng = lng; }
    public String getLocation() { return location; }
    public void setLocation(String location) { this.location = location; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public void setMerchant(String merchant) { this.merchant = merchant; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSubject() { return subject; }
    public void setSubject(String subject) { this.subject = subject; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
    public String getGender() { return gender; }
    public void setGender(String gender) { this.gender = gender; }
    public String getCount() { return count; }
    public void setCount(String count) { this.count = count; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public void setStart_time(String start_time) { this.start_time = start_time; }
    public String getMembers() { return members; }
    public void setMembers(String members) { this.members = members; }
    public String getAward() { return award; }
    public void setAward(String award) { this.award = award; }
    public void setFee(String fee) { this.fee = fee; }
    public void setIs_anonymous(String is_anonymous) { this.is_anonymous = is_anonymous; }
    public float getAmount() { return amount; }
    public void setAmount(float amount) { this.amount = amount; }
    public void setUserCount(String userCount) { this.userCount = userCount; }
    public void setCouponKind(String couponKind) { this.couponKind = couponKind; }
    public void setGiftID(int giftID) { this.giftID = giftID; }
    public void setCircleID(String circleID) { this.circleID = circleID; }
    public void setCommentID(String commentID) { this.commentID = commentID; }
    public void setCover_id(int cover_id) { this.cover_id = cover_id; }
    public String getCover() { return cover; }
    public void setCover(String cover) { this.cover = cover; }
    public String getVideo() { return video; }
    public void setVideo(String video) { this.video = video; }
    public List<String> getPics() { return pics; }
    public void setPics(List<String> pics) { this.pics = pics; }
    public List<Users> getUsers() { return users; }
    public void setUsers(List<Users> users) { this.users = users; }
}
