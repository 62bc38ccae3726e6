/*
 * Element of BaseData.checks holding only a location string.
 */
package com.belbenia.dingtaokeA.bean;

public class Checks {
    private String location;

    public String getLocation() { return location; }
    public void setLocation(String location) { this.location = location; }
}
