/*
 * Reply envelope with status and message text and one BaseData payload; GiftsBeanResult reuses it
 * unchanged. status is a String, so compare it as text.
 */
package com.belbenia.dingtaokeA.bean;

public class BaseBeanResult {
    private String status;
    private String message;
    private BaseData data;

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public BaseData getData() { return data; }
    public void setData(BaseData data) { this.data = data; }
}
