/*
 * Plain data holder for one party entry: identifier, numeric status, subject, members, location,
 * time, cover and tags. Each getter returns the stored field and each setter replaces it without
 * checks, so every field except status starts as null and status starts at 0.
 */
package com.belbenia.dingtaokeA.bean;

import java.util.ArrayList;

public class Parties {
    private String id;
    private int status;
    private String subject;
    private String members;
    private String location;
    private String time;
    private String cover;
    /**
     * getTags hands out the same list object that setTags stored, so a change made through either
     * reference shows up through the other.
     */
    private ArrayList<String> tags;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getSubject() { return subject; }
    public void setSubject(String subject) { this.subject = subject; }
    public String getMembers() { return members; }
    public void setMembers(String members) { this.members = members; }
    public String getLocation() { return location; }
    public void setLocation(String location) { this.location = location; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public String getCover() { return cover; }
    public void setCover(String cover) { this.cover = cover; }
    public ArrayList<String> getTags() { return tags; }
    public void setTags(ArrayList<String> tags) { this.tags = tags; }
}
