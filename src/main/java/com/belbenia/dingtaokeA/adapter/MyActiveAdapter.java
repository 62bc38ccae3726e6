/*
 * Binds Activities entries into item_my_active rows showing the customer's avatar and nick, the
 * location and the apTime value.
 */
package com.belbenia.dingtaokeA.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.bean.Activities;
import com.belbenia.dingtaokeA.widget.CircleImageView;

public class MyActiveAdapter extends BaseQuickAdapter<Activities, MyActiveAdapter.ViewHolder> {

    public MyActiveAdapter() {
        super(R.layout.item_my_active);
    }

    @Override
    protected void convert(@NonNull ViewHolder holder, Activities activities) {
        // Every field is written on each bind, with no null checks, so a recycled row never keeps
        // the previous entry's values.
        Glide.with(mContext).load(activities.getCustomerAvatar()).into(holder.ivHead);
        holder.tvNick.setText(activities.getCustomerNick());
        holder.tvLocation.setText(activities.getLocation());
        holder.tvTime.setText(activities.getApTime());
    }

    /**
     * Resolves the four child views once per inflated row, for convert to reuse.
     */
    class ViewHolder extends BaseViewHolder {
        CircleImageView ivHead;
        TextView tvNick;
        TextView tvLocation;
        TextView tvTime;

        public ViewHolder(View view) {
            super(view);

            ivHead = view.findViewById(R.id.ivHead);
            tvNick = view.findViewById(R.id.tvNick);
            tvLocation = view.findViewById(R.id.tvLocation);
            tvTime = view.findViewById(R.id.tvTime);


        }
    }
}
