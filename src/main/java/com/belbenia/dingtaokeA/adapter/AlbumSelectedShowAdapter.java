/*
 * Shows a list of selected album images in a RecyclerView, with one extra "add" cell after the
 * last image. getItemCount reports the list size plus one, and getItemViewType gives the add type
 * only to the position equal to the list size, so onCreateViewHolder inflates the add layout for
 * that slot and the common layout for the rest. onBindViewHolder loads each image path with Glide
 * and hides the add cell once the max count is reached. It also attaches the item listener to the
 * add cell and the delete listener to each image's delete icon. Both listeners are read at bind
 * time, so set them before rows are bound.
 */
package com.belbenia.dingtaokeA.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belbenia.dingtaokeA.R;

import java.util.List;

public class AlbumSelectedShowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list is stored by reference, so adding to or removing from it changes what the
     * adapter shows after a notify call.
     */
    private List<String> mStringList;
    private LayoutInflater mLayoutInflater;
    private Context context;
    /**
     * The add type is 0 and the common type is 1; onCreateViewHolder compares against these to
     * choose a layout.
     */
    private static int TYPE_ADD = 0;
    private static int TYPE_COMMON = 1;

    /**
     * The add cell is hidden once its position, which equals the image count, reaches this value.
     */
    private int mMaxAlbum;

    public AlbumSelectedShowAdapter(Context context, List<String> strings, int maxAlbum) {
        this.context = context;
        this.mStringList = strings;
        this.mMaxAlbum = maxAlbum;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Log.i("aaaaaaaaa", "viewType = " + viewType);
        if (viewType == TYPE_ADD) {
            return new ItemViewHolderAdd(mLayoutInflater.inflate(R.layout.item_album_selected_add, viewGroup, false));
        }
        return new ItemViewHolderCommon(mLayoutInflater.inflate(R.layout.item_album_selected_common, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int i) {
        View view = null;
        if (holder instanceof ItemViewHolderAdd) {
            ItemViewHolderAdd itemViewHolderAdd = (ItemViewHolderAdd) holder;
            // The add cell's position equals the number of images, so with a max of 9 and 9
            // images, 9 >= 9 hides it. With 8 images it stays visible.
            if (i >= mMaxAlbum) {
                itemViewHolderAdd.itemView.setVisibility(View.GONE);
            } else {
                itemViewHolderAdd.itemView.setVisibility(View.VISIBLE);
                // view stays null for a hidden add cell, and the click wiring below then skips it.
                view = itemViewHolderAdd.itemView;
            }
        } else if (holder instanceof ItemViewHolderCommon) {
            RequestOptions options = RequestOptions.centerCropTransform();
            ItemViewHolderCommon commonHolder = (ItemViewHolderCommon) holder;
            // i is always below the list size here, because getItemViewType assigns the common
            // type only to positions other than size().
            Glide.with(context).load(mStringList.get(i)).apply(options).into(commonHolder.ivCommon);
            view = commonHolder.itemView;
        }
        if (holder instanceof ItemViewHolderAdd) {
            if (mOnItemClickListener != null && view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the tap happens, not captured at bind time, so
                        // it stays correct after items are inserted or removed without a rebind.
                        int _position = holder.getLayoutPosition();
                        mOnItemClickListener.onItemClick(holder.itemView, _position);
                    }
                });
            }
        } else if (holder instanceof ItemViewHolderCommon) {
            if (mOnDeleteClickListener != null && view != null) {
                ItemViewHolderCommon commonHolder = (ItemViewHolderCommon) holder;
                // Only the delete icon gets the listener; tapping the image itself does nothing
                // here.
                commonHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int _position = holder.getLayoutPosition();
                        mOnDeleteClickListener.onDeleteClick(v, _position);
                    }
                });
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The slot just past the last image is the add cell. An empty list gives one row, the add
        // cell at position 0.
        if (position == mStringList.size()) {
            return TYPE_ADD;
        } else {
            return TYPE_COMMON;
        }
    }

    @Override
    public int getItemCount() {
        return mStringList.size() + 1;
    }

    public static class ItemViewHolderCommon extends RecyclerView.ViewHolder {
        private ImageView ivCommon;
        private ImageView ivDelete;

        public ItemViewHolderCommon(View itemView) {
            super(itemView);
            ivCommon = itemView.findViewById(R.id.iv_album_selected);
            ivDelete = itemView.findViewById(R.id.iv_delete);
        }
    }

    public static class ItemViewHolderAdd extends RecyclerView.ViewHolder {
        private ImageView tvNum;

        public ItemViewHolderAdd(View itemView) {
            super(itemView);
            tvNum = itemView.findViewById(R.id.tv_album_selected_num);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener;
    private OnDeleteClickListener mOnDeleteClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Replaces any earlier delete listener; rows already bound keep the listener they captured
     * until they are rebound.
     */
    public void setmOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        mOnDeleteClickListener = onDeleteClickListener;
    }
}
