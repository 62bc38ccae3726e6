package com.belbenia.dingtaokeA.widget.smartRefersh;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

/**
 * 视频列表的上拉加载时显示在底部的转圈和文字
 */
public class MyRefreshFooter extends LinearLayout implements RefreshFooter {

    public MyRefreshFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        ProgressBar progressBar = new ProgressBar(context);
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        addView(progressBar, new LayoutParams(size, size));
        TextView textView = new TextView(context);
        textView.setText("正在加载...");
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setPadding(padding, 0, 0, 0);
        addView(textView);
    }

    @Override
    public View getView() {
        return this;
    }
}
