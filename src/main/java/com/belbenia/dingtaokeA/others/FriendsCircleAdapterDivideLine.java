/*
 * Draws a 1-pixel line in color #E5E5E5 under every feed item: getItemOffsets reserves that space
 * below each item, and onDraw paints a rectangle into it for each visible child, spanning the
 * list's width inside its left and right padding.
 */
package com.belbenia.dingtaokeA.others;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 朋友圈列表条目之间的分割线
 */
public class FriendsCircleAdapterDivideLine extends RecyclerView.ItemDecoration {
    private static final int HEIGHT = 1;
    private final Paint paint = new Paint();

    public FriendsCircleAdapterDivideLine() {
        paint.setColor(Color.parseColor("#E5E5E5"));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The last item also gets this offset, so a line shows below it too.
        outRect.set(0, 0, 0, HEIGHT);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + HEIGHT, paint);
        }
    }
}
