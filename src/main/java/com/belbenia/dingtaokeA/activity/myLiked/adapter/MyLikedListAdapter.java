/*
 * Binds each Covers item to an item_my_liked_list cell, showing the owner's avatar and nick, the
 * praise count and a picture. The nested ViewHolder looks up its views once when it is built, so
 * convert only sets values on each bind.
 */
package com.belbenia.dingtaokeA.activity.myLiked.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.bean.Covers;
import com.belbenia.dingtaokeA.widget.CircleImageView;

public class MyLikedListAdapter extends BaseQuickAdapter<Covers, MyLikedListAdapter.ViewHolder> {
    public MyLikedListAdapter() {
        super(R.layout.item_my_liked_list);
    }

    @Override
    protected void convert(@NonNull ViewHolder viewHolder, Covers covers) {
        // Each image shows the logo placeholder while it loads. The options are built again on
        // every bind.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.logo);
        // A missing avatar, nick or picture clears what a reused cell showed before.
        if(covers.getAvatar()!=null){
            Glide.with(mContext).applyDefaultRequestOptions(requestOptions).load(covers.getAvatar()).into(viewHolder.ivAvatar);
        }else {
            Glide.with(mContext).clear(viewHolder.ivAvatar);
        }
        if(covers.getNick()!=null){
            viewHolder.tvUserName.setText(covers.getNick());
        }else {
            viewHolder.tvUserName.setText("");
        }
        // Joining with an empty string gives the text form of the praise count.
        viewHolder.tvPraiseCount.setText(""+covers.getPraises());
        // The cover image comes first, then the video value when there is no cover. When both are
        // null the cell's earlier picture is cleared.
        if(covers.getCover()!=null){
            Glide.with(mContext).applyDefaultRequestOptions(requestOptions).load(covers.getCover()).into(viewHolder.imageView);
        }else if(covers.getVideo()!=null){
            Glide.with(mContext).applyDefaultRequestOptions(requestOptions).load(covers.getVideo()).into(viewHolder.imageView);
        }else {
            Glide.with(mContext).clear(viewHolder.imageView);
        }
    }


    /**
     * Holds the cell's views so that convert can reach them without looking them up on each bind.
     */
    class ViewHolder extends BaseViewHolder {
        ImageView imageView;
        CircleImageView ivAvatar;
        TextView tvPraiseCount;
        TextView tvUserName;
        TextView tvUserLevel;
        public ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imageView);
            ivAvatar = view.findViewById(R.id.ivAvatar);
            tvPraiseCount = view.findViewById(R.id.tvPraiseCount);
            tvUserName = view.findViewById(R.id.tvUserName);
            tvUserLevel = view.findViewById(R.id.tvUserLevel);
        }
    }


}
