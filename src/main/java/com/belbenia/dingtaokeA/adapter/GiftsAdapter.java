/*
 * Binds Items records into gift history rows. Each row shows the time, an avatar image from
 * getImg, the gift's nick and VIP level, and a description. Some rows add a gift cover picture.
 * Each row shows its balance either as an amount or in a rose row, depending on atype.
 */
package com.belbenia.dingtaokeA.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.bean.Items;
import com.belbenia.dingtaokeA.widget.CircleImageView;

public class GiftsAdapter extends BaseQuickAdapter<Items, GiftsAdapter.ViewHoler> {
    private String type;

    public GiftsAdapter(String type) {
        super(R.layout.item_gifts);
        this.type = type;
    }

    @Override
    protected void convert(@NonNull ViewHoler holer, Items items) {
        holer.tvTime.setText(items.getTime());
        Glide.with(mContext).load(items.getImg()).into(holer.ivToAvatar);
        // getGift() must be non-null, since its nick, level and url are read without checks.
        holer.tvToNick.setText(items.getGift().getNick());
        holer.tvUserLevel.setText("VIP" + items.getGift().getLevel());
        holer.tvGiftType.setText(items.getDescription());
        // A gift without a url hides its cover and count with INVISIBLE, so they keep their space,
        // but removes the level with GONE, so it takes no space.
        if (items.getGift().getUrl() != null) {
            holer.ivGiftCover.setVisibility(View.VISIBLE);
            holer.tvGiftNum.setVisibility(View.VISIBLE);
            holer.tvUserLevel.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(items.getGift().getUrl()).into(holer.ivGiftCover);
        } else {
            holer.ivGiftCover.setVisibility(View.INVISIBLE);
            holer.tvGiftNum.setVisibility(View.INVISIBLE);
            holer.tvUserLevel.setVisibility(View.GONE);
        }

        // An atype of 1 shows the balance as a plain amount. Any other value hides the amount and
        // shows the balance in the rose row instead.
        if (items.getAtype() == 1) {
            holer.ll_rose.setVisibility(View.GONE);
            holer.tvAmount.setVisibility(View.VISIBLE);
            holer.tvAmount.setText(items.getBalance());
        } else {
            holer.tvAmount.setVisibility(View.GONE);
            holer.ll_rose.setVisibility(View.VISIBLE);
            holer.tvRose.setText(items.getBalance());
        }
    }

    class ViewHoler extends BaseViewHolder {
        CircleImageView ivToAvatar;
        TextView tvToNick;
        TextView tvUserLevel;
        TextView tvTime;
        TextView tvAmount;
        ImageView ivGiftCover;
        TextView tvGiftType;
        TextView tvGiftNum;
        LinearLayout ll_rose;
        TextView tvRose;

        public ViewHoler(View view) {
            super(view);
            ivToAvatar = view.findViewById(R.id.ivToAvatar);
            tvToNick = view.findViewById(R.id.tvToNick);
            tvUserLevel = view.findViewById(R.id.tvUserLevel);
            tvTime = view.findViewById(R.id.tvTime);
            tvAmount = view.findViewById(R.id.tvAmount);
            ivGiftCover = view.findViewById(R.id.ivGiftCover);
            tvGiftType = view.findViewById(R.id.tvGiftType);
            tvGiftNum = view.findViewById(R.id.tvGiftNum);
            ll_rose = view.findViewById(R.id.ll_rose);
            tvRose = view.findViewById(R.id.tvRose);
        }
    }
}
