/*
 * Uses the library's classic pull-down header, with its text turned grey (#999999).
 */
package com.belbenia.dingtaokeA.widget.smartRefersh;

import android.content.Context;
import android.graphics.Color;

import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * 视频列表的下拉刷新时显示在顶部的文字
 */
public class MyRefreshHeader extends ClassicsHeader {

    public MyRefreshHeader(Context context) {
        super(context);
        setTextColor(Color.parseColor("#999999"));
    }
}
