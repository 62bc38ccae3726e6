/*
 * Binds invited users to rows showing an avatar, a nickname and a VIP level. Fallbacks are used
 * when the avatar or nickname is null.
 */
package com.belbenia.dingtaokeA.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.bean.Items;
import com.belbenia.dingtaokeA.widget.CircleImageView;

import java.util.List;

public class InviteFriendsAdapter extends BaseQuickAdapter<Items, InviteFriendsAdapter.ViewHolder> {
    public InviteFriendsAdapter(@Nullable List<Items> data) {
        super(R.layout.item_invite_friends, data);
    }

    @Override
    protected void convert(@NonNull ViewHolder helper, Items item) {
        // A null avatar shows the default logo, so a recycled row never shows another user's.
        if (item.getAvatar()!=null){
            Glide.with(mContext).load(item.getAvatar()).into(helper.ivAvatar);
        }else {
            Glide.with(mContext).load(R.mipmap.logo).into(helper.ivAvatar);
        }
        if (item.getNick()!=null){
            helper.tvNick.setText(item.getNick());
        }else {
            // A null nickname shows fixed placeholder text, so a recycled row never keeps the
            // previous user's name.
            helper.tvNick.setText("暂未设置昵称");
        }
        // Level 3, for example, is shown as "VIP3".
        helper.tvUserLevel.setText("VIP"+item.getLevel());

    }


    class ViewHolder extends BaseViewHolder {
        TextView tvNick, tvUserLevel;
        CircleImageView ivAvatar;

        public ViewHolder(View view) {
            super(view);
            tvNick = view.findViewById(R.id.tvNick);
            tvUserLevel = view.findViewById(R.id.tvUserLevel);
            ivAvatar = view.findViewById(R.id.ivAvatar);
        }

    }
}
