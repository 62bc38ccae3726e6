/*
 * Holds a server answer with an int status and a data object carrying a list of string items;
 * items stays null when the answer has none.
 */
package com.belbenia.dingtaokeA.activity.businessEtiquetteHome.bean;

import java.util.List;

public class CooperationImgsBean {
    /**
     * Unlike the other answers in this app, which compare a string status with "1", this status is
     * an int.
     */
    private int status;
    private DataBean data;

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        private List<String> items;

        public List<String> getItems() { return items; }
        public void setItems(List<String> items) { this.items = items; }
    }
}
