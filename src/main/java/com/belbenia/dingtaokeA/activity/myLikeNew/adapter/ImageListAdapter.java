/*
 * Fills each grid cell with the image at one URL string, loading it through Glide into the cell's
 * ImageView with the app logo as placeholder until the load completes. The holder looks up its
 * ImageView once when it is created, so convert only has to start the load for the bound URL.
 */
package com.belbenia.dingtaokeA.activity.myLikeNew.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbenia.dingtaokeA.R;

import org.jetbrains.annotations.NotNull;

public class ImageListAdapter extends BaseQuickAdapter<String, ImageListAdapter.ViewHolder> {
    public ImageListAdapter() {
        super(R.layout.item_image_list);
    }

    @Override
    protected void convert(@NotNull ImageListAdapter.ViewHolder holder, String s) {
        Glide.with(mContext).load(s).apply(new RequestOptions().placeholder(R.mipmap.logo)).into(holder.image);
    }

    class ViewHolder extends BaseViewHolder {

        ImageView image;

        public ViewHolder(@NotNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
        }

    }
}
