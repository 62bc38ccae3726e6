/*
 * Adds a bottom gap of space under every RecyclerView item and sets side gaps from the item's
 * layout position modulo 4.
 */
package com.belbenia.dingtaokeA.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration4 extends RecyclerView.ItemDecoration {

    private int space;

    public SpaceItemDecoration4(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
        // With space 20, position 5 gets left 20 and right 10, and position 6 gets left 10 and
        // right 20. Positions 0 and 3 modulo 4 get no side gaps.
        if (parent.getChildLayoutPosition(view) % 4 == 1) {
            outRect.left = space;
            outRect.right = space / 2;
        }
        if (parent.getChildLayoutPosition(view) % 4 == 2) {
            outRect.left = space / 2;
            outRect.right = space;

        }
    }
}
