/*
 * Holds one page of circle posts: a string status, and a data object with the Circles list plus
 * the page index and page count.
 */
package com.belbenia.dingtaokeA.activity.hisfriendcircls.bean;

import com.belbenia.dingtaokeA.bean.Circles;

import java.util.ArrayList;

public class CircleBean {
    private String status;
    private DataBean data;

    public String getStatus() { return status; }

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        private ArrayList<Circles> circles;
        /**
         * Index and pages are kept as strings, so a caller must parse them before comparing or
         * counting pages.
         */
        private String index;
        private String pages;

        public String getIndex() { return index; }
        public String getPages() { return pages; }

        public ArrayList<Circles> getCircles() { return circles; }
        public void setCircles(ArrayList<Circles> circles) { this.circles = circles; }
    }
}
