/*
 * Holds one entry's title, content and created text as strings; the getters return the stored
 * values unchanged.
 */
package com.belbenia.dingtaokeA.bean;

public class Titles {
    private String title;
    private String content;
    private String created;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getCreated() { return created; }
}
