/*
 * A RecyclerView that measures to its full content height, so it can sit inside a scrolling parent
 * without scrolling itself.
 */
package com.belbenia.dingtaokeA.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class NoScrollRecyclerView extends RecyclerView {

    public NoScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollRecyclerView(Context context) {
        super(context);
    }

    public NoScrollRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Integer.MAX_VALUE >> 2 is the largest size that fits in the 30 bits MeasureSpec leaves below
     * its two mode bits, and AT_MOST lets the list take its content height up to that size.
     */
    @Override
    public void onMeasure( int widthSpec, int heightSpec) {
        // 以最大高度测量，使列表完全展开而不滚动
        int expand = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        super.onMeasure(widthSpec, expand);
    }


}
