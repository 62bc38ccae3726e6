package com.belbenia.dingtaokeA.widget.smartRefersh;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * 视频列表的下拉刷新时显示在顶部的转圈和文字
 */
public class MyRefreshHeader extends LinearLayout implements RefreshHeader {

    public MyRefreshHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        ProgressBar progressBar = new ProgressBar(context);
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        addView(progressBar, new LayoutParams(size, size));
        TextView textView = new TextView(context);
        textView.setText("正在刷新...");
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setPadding(padding, 0, 0, 0);
        addView(textView);
    }

    @Override
    public View getView() {
        return this;
    }
}
