/*
 * Loads each image URL into a QMUIRadiusImageView, with no click handling.
 */
package com.belbenia.dingtaokeA.adapter;

import android.support.annotation.NonNull;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbenia.dingtaokeA.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

public class ImagesAvatarAdapter extends BaseQuickAdapter<String, ImagesAvatarAdapter.ViewHolder> {

    public ImagesAvatarAdapter(List<String> data) {
        super(R.layout.item_images, data);
    }

    public ImagesAvatarAdapter(List<String> data, int layout) {
        super(layout, data);
    }

    @Override
    protected void convert(@NonNull ViewHolder helper, String item) {
        // No Glide transform is applied; the image goes straight into the QMUIRadiusImageView.
        Glide.with(mContext)
                .load(item)
                .into(helper.imageView);
    }

    class ViewHolder extends BaseViewHolder {
        QMUIRadiusImageView imageView;

        public ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imageView);
        }
    }
}
