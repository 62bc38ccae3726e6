/*
 * Uses the library's classic pull-up footer, with its text turned grey (#999999).
 */
package com.belbenia.dingtaokeA.widget.smartRefersh;

import android.content.Context;
import android.graphics.Color;

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

/**
 * 视频列表的上拉加载时显示在底部的文字
 */
public class MyRefreshFooter extends ClassicsFooter {

    public MyRefreshFooter(Context context) {
        super(context);
        setTextColor(Color.parseColor("#999999"));
    }
}
