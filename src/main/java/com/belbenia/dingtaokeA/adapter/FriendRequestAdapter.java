/*
 * Binds Friends requests into rows with avatar, nick and a "VIP" level label, for example level 2
 * shows "VIP2". The pass and reject buttons carry no per-item state. Their taps are registered as
 * child clicks, so the owner's item child click listener receives the button view and the row
 * position and must tell the two apart by view id.
 */
package com.belbenia.dingtaokeA.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.bean.Friends;
import com.belbenia.dingtaokeA.widget.CircleImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class FriendRequestAdapter extends BaseQuickAdapter<Friends, FriendRequestAdapter.ViewHolder> {
    public FriendRequestAdapter() {
        super(R.layout.item_friends_request);
    }

    @Override
    protected void convert(@NonNull ViewHolder helper, Friends item) {
        // The avatar is loaded without a null check, unlike in the feed adapter.
        Glide.with(mContext).load(item.getAvatar()).into(helper.ivAvatar);
        helper.tvUserName.setText(item.getNick());
        helper.tvUserLevel.setText("VIP" + item.getLevel());
    }

    class ViewHolder extends BaseViewHolder {
        CircleImageView ivAvatar;
        TextView tvUserName;
        TextView tvUserLevel;
        QMUIRoundButton qmBtnPass;
        QMUIRoundButton qmBtnUnPass;

        public ViewHolder(View view) {
            super(view);
            ivAvatar = view.findViewById(R.id.ivAvatar);
            tvUserName = view.findViewById(R.id.tvUserName);
            tvUserLevel = view.findViewById(R.id.tvUserLevel);
            qmBtnPass = view.findViewById(R.id.qmBtnPass);
            qmBtnUnPass = view.findViewById(R.id.qmBtnUnPass);

            // Both buttons report through the same child click listener; the view id separates
            // accept from reject.
            addOnClickListener(R.id.qmBtnPass, R.id.qmBtnUnPass);
        }
    }
}
