/*
 * Single flat record used for many replies: BaseBeanResult carries it as data, and
 * BaseActivity.getUserInfo parses the stored user record into it with Gson. Its lists hold the
 * element types of the other bean classes. A given reply fills only the fields whose JSON keys it
 * carries, and the rest stay null, 0 or false, so callers check for those before use. Getters and
 * setters pass field values and list references straight through, with no copying or checks.
 */
package com.belbenia.dingtaokeA.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BaseData {
    private String bearToken;
    private String imid;
    private String imPwd;
    private String token;
    private String key;
    private String gender;
    private String nick;
    private String headurl;
    private String avatar;
    private String ulevel;
    private String level;
    private String age;
    private String birthday;
    private String height;
    /**
     * Integer rather than int, so a reply without this key leaves it null. Unboxing that null into
     * an int throws NullPointerException, whereas the int fields default to 0.
     */
    private Integer weight;
    private String city;
    private String sign;
    private String hobby;
    private String smoking;
    private String drinking;
    private String pets;
    private String sports;
    private String introduce;
    private String education;
    private String school;
    private String occupation;
    private String position;
    private String icode;
    private String qrCode;
    private String cover;
    private String video;
    private String circles;
    private String likes;
    private String praises;
    /**
     * boolean fields default to false when the key is missing, so false cannot be told apart from
     * an absent value.
     */
    private boolean friend;
    /**
     * Kept as raw text; the getter below returns this String unchanged.
     */
    private String video_cert;
    private String amount;
    private String gifts;
    private String cny;
    private String ratio;
    private String order;
    private String id;
    private String title;
    private String subject;
    private String desc;
    private String type;
    /**
     * An int here, while BaseBeanResult.status and Items.status are Strings, so compare each in
     * its own type.
     */
    private int status;
    private int participate;
    private String time;
    private String location;
    private String lat;
    private String lng;
    private String award;
    private String background;
    private String asigned;
    private boolean checked;
    /**
     * List fields stay null when the reply lacks the key, so iterate them only after a null check.
     */
    private ArrayList<String> tags;
    private ArrayList<Checks> checks;
    private ArrayList<Candidates> enrolls;
    private String fromImid;
    private String fromNick;
    private String price;
    private String startTime;
    private String endTime;
    private String startLocation;
    private String endLocation;
    private boolean get;
    /**
     * A missing version key reads as 0.
     */
    private int version;
    private String downloadUrl;
    /**
     * index and pages are text, while BaseBody.index is an int; Integer.parseInt("2") gives 2, and
     * parseInt throws NumberFormatException on null or non-numeric text.
     */
    private String index;
    private String pages;
    private ArrayList<String> picUrls;
    private ArrayList<Items> items;
    private ArrayList<Covers> covers;
    private ArrayList<Users> users;
    /**
     * friends and staffs share the Friends element type but are filled from separate keys.
     */
    private ArrayList<Friends> friends;
    private ArrayList<Friends> staffs;
    private ArrayList<Parties> parties;
    private ArrayList<Activities> activities;
    private ArrayList<Titles> titles;
    private ArrayList<Banners> banners;
    private ArrayList<Icons> icons;
    private ArrayList<FeeSets> feeSets;
    private ArrayList<Recharges> recharges;
    private ArrayList<Asigns> asigns;
    /**
     * new is a Java keyword and cannot name a field, so the JSON key "new" is mapped onto isNew.
     */
    @SerializedName("new")
    private boolean isNew;

    public String getBearToken() { return bearToken; }
    public String getImid() { return imid; }
    public void setImid(String imid) { this.imid = imid; }
    public String getImPwd() { return imPwd; }
    public String getToken() { return token; }
    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public String getGender() { return gender; }
    public void setGender(String gender) { this.gender = gender; }
    public String getNick() { return nick; }
    public void setNick(String nick) { this.nick = nick; }
    public String getHeadurl() { return headurl; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getUlevel() { return ulevel; }
    public String getLevel() { return level; }
    public void setLevel(String level) { this.level = level; }
    public String getAge() { return age; }
    public void setAge(String age) { this.age = age; }
    public String getBirthday() { return birthday; }
    public String getHeight() { return height; }
    public void setHeight(String height) { this.height = height; }
    public Integer getWeight() { return weight; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getSign() { return sign; }
    public String getHobby() { return hobby; }
    public String getSmoking() { return smoking; }
    public String getDrinking() { return drinking; }
    public String getPets() { return pets; }
    public String getSports() { return sports; }
    public String getIntroduce() { return introduce; }
    public String getEducation() { return education; }
    public String getSchool() { return school; }
    public String getOccupation() { return occupation; }
    public String getPosition() { return position; }
    public String getIcode() { return icode; }
    public void setIcode(String icode) { this.icode = icode; }
    public String getQrCode() { return qrCode; }
    public String getCover() { return cover; }
    public void setCover(String cover) { this.cover = cover; }
    public String getVideo() { return video; }
    public void setVideo(String video) { this.video = video; }
    public String getCircles() { return circles; }
    public void setCircles(String circles) { this.circles = circles; }
    public String getLikes() { return likes; }
    public String getPraises() { return praises; }
    public void setPraises(String praises) { this.praises = praises; }
    public boolean isFriend() { return friend; }
    /**
     * Returns the String field, not a boolean, so callers compare it as text and must handle null.
     */
    public String isVideo_cert() { return video_cert; }
    public String getAmount() { return amount; }
    public void setAmount(String amount) { this.amount = amount; }
    public String getGifts() { return gifts; }
    public String getCny() { return cny; }
    public void setCny(String cny) { this.cny = cny; }
    public String getRatio() { return ratio; }
    public void setRatio(String ratio) { this.ratio = ratio; }
    public String getOrder() { return order; }
    public void setOrder(String order) { this.order = order; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSubject() { return subject; }
    public void setSubject(String subject) { this.subject = subject; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public int getParticipate() { return participate; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public String getLocation() { return location; }
    public void setLocation(String location) { this.location = location; }
    public String getLat() { return lat; }
    public void setLat(String lat) { this.lat = lat; }
    public String getLng() { return lng; }
    public void setLng(String lng) { this.lng = lng; }
    public String getAward() { return award; }
    public void setAward(String award) { this.award = award; }
    public String getBackground() { return background; }
    public void setBackground(String background) { this.background = background; }
    public String getAsigned() { return asigned; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
    /**
     * Returns the stored list itself, so changes made through it alter this object; every list
     * getter here does the same.
     */
    public ArrayList<String> getTags() { return tags; }
    public void setTags(ArrayList<String> tags) { this.tags = tags; }
    public ArrayList<Checks> getChecks() { return checks; }
    public ArrayList<Candidates> getEnrolls() { return enrolls; }
    public String getFromImid() { return fromImid; }
    public String getFromNick() { return fromNick; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getStartTime() { return startTime; }
    public String getEndTime() { return endTime; }
    public String getStartLocation() { return startLocation; }
    public String getEndLocation() { return endLocation; }
    public boolean isGet() { return get; }
    public int getVersion() { return version; }
    public String getDownloadUrl() { return downloadUrl; }
    public void setDownloadUrl(String downloadUrl) { this.downloadUrl = downloadUrl; }
    public String getIndex() { return index; }
    public void setIndex(String index) { this.index = index; }
    public String getPages() { return pages; }
    public ArrayList<String> getPicUrls() { return picUrls; }
    public ArrayList<Items> getItems() { return items; }
    public void setItems(ArrayList<Items> items) { this.items = items; }
    public ArrayList<Covers> getCovers() { return covers; }
    public ArrayList<Users> getUsers() { return users; }
    /**
     * Keeps the given list reference, not a copy.
     */
    public void setUsers(ArrayList<Users> users) { this.users = users; }
    public ArrayList<Friends> getFriends() { return friends; }
    public ArrayList<Friends> getStaffs() { return staffs; }
    public ArrayList<Parties> getParties() { return parties; }
    public ArrayList<Activities> getActivities() { return activities; }
    public ArrayList<Titles> getTitles() { return titles; }
    public ArrayList<Banners> getBanners() { return banners; }
    public ArrayList<Icons> getIcons() { return icons; }
    public ArrayList<FeeSets> getFeeSets() { return feeSets; }
    public ArrayList<Recharges> getRecharges() { return recharges; }
    public ArrayList<Asigns> getAsigns() { return asigns; }
    public boolean isNew() { return isNew; }
}
