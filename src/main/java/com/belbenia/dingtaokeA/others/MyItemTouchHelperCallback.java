/*
 * Lets the user reorder picked images by dragging in any of four directions, while the add button
 * neither moves nor lets an image take its place. Swiping is off, and a drag starts only when code
 * calls ItemTouchHelper.startDrag, for which OnStartDragListener carries the holder.
 */
package com.belbenia.dingtaokeA.others;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.belbenia.dingtaokeA.adapter.UpImagesListAdapter;

/**
 * 拖动排序已选图片，添加按钮不参与拖动
 */
public class MyItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private final UpImagesListAdapter adapter;

    public MyItemTouchHelperCallback(UpImagesListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (adapter.isAddItem(viewHolder.getAdapterPosition())) {
            // Zero flags mark the add item as neither draggable nor swipeable.
            return 0;
        }
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        if (adapter.isAddItem(target.getAdapterPosition())) {
            // Returning false leaves the dragged image in place while it hovers over the add item;
            // otherwise the adapter moves it, and true tells ItemTouchHelper the move took place.
            return false;
        }
        adapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    /**
     * 长按图片时开始拖动
     */
    public interface OnStartDragListener {
        void onStartDrag(RecyclerView.ViewHolder viewHolder);
    }
}
