/*
 * Backs a grid of picked image paths plus one trailing add tile while fewer than maxCount are
 * held. Positions below data.size() are images and the position equal to data.size() is the add
 * tile, so view type, item count and binding all follow from the list size and maxCount.
 * Long-pressing an image hands its holder to the drag listener, and onItemMove swaps two entries
 * and reports the move. Every cell is the same ImageView, so binding switches it between image and
 * add behaviour.
 */
package com.belbenia.dingtaokeA.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.others.MyItemTouchHelperCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 发布朋友圈的图片格子：已上传的图片（长按拖动排序），未满时最后一格为添加按钮
 */
public class UpImagesListAdapter extends RecyclerView.Adapter<UpImagesListAdapter.ViewHolder> {
    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_ADD = 1;

    private final Context context;
    private final MyItemTouchHelperCallback.OnStartDragListener onStartDragListener;
    private final ArrayList<String> data = new ArrayList<>();
    /**
     * Defaults to 0, which shows no add tile at all, so it must be set before the grid is bound.
     */
    private int maxCount;
    private AddClickListener addClickListener;

    public UpImagesListAdapter(Context context, MyItemTouchHelperCallback.OnStartDragListener onStartDragListener) {
        this.context = context;
        this.onStartDragListener = onStartDragListener;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setAddClickListener(AddClickListener addClickListener) {
        this.addClickListener = addClickListener;
    }

    /**
     * Returns the live list, so changes made through it skip the adapter's notifications.
     */
    public List<String> getData() {
        return data;
    }

    public void addData(String url) {
        data.add(url);
        // A full refresh, because adding the last allowed image also removes the add tile.
        notifyDataSetChanged();
    }

    /**
     * True only for the position right after the last image.
     */
    public boolean isAddItem(int position) {
        return getItemViewType(position) == TYPE_ADD;
    }

    public void onItemMove(int fromPosition, int toPosition) {
        // Both positions must be below data.size(), since the add tile has no entry and swap would
        // throw IndexOutOfBoundsException; a swap equals a move for one step between neighbours,
        // but a longer jump exchanges the two cells.
        Collections.swap(data, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public int getItemViewType(int position) {
        return position < data.size() ? TYPE_IMAGE : TYPE_ADD;
    }

    @Override
    public int getItemCount() {
        // Example with maxCount 9: 3 images give 4 items, the last being the add tile; 9 images
        // give 9 items and no add tile.
        return data.size() < maxCount ? data.size() + 1 : data.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        // 110 dp converted to pixels; the 4 px margins below are not scaled.
        int size = (int) (110 * context.getResources().getDisplayMetrics().density);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size);
        params.setMargins(4, 4, 4, 4);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            // Both branches reset scale type and both listeners because a holder is recycled
            // between image and add cells.
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.imageView.setImageResource(R.mipmap.add_black);
            holder.imageView.setOnLongClickListener(null);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addClickListener != null) {
                        addClickListener.click(v);
                    }
                }
            });
        } else {
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each entry is passed to Glide as a string, which it loads as a path or URL.
            Glide.with(context).load(data.get(position)).into(holder.imageView);
            holder.imageView.setOnClickListener(null);
            holder.imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onStartDragListener.onStartDrag(holder);
                    // Returning true consumes the long press so no click follows it.
                    return true;
                }
            });
        }
    }

    /**
     * The item view is the ImageView itself, so the cast in the constructor always matches
     * onCreateViewHolder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView;
        }
    }

    public interface AddClickListener {
        void click(View view);
    }
}
