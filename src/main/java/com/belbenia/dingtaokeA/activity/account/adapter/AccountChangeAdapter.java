/*
 * Binds each Items entry of an account-change list into one row of the item_account_change_list
 * layout. The avatar, nick and VIP level come from the entry's gift object, while the time,
 * description and balance come from the entry itself.
 */
package com.belbenia.dingtaokeA.activity.account.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.bean.Items;
import com.belbenia.dingtaokeA.widget.CircleImageView;

public class AccountChangeAdapter extends BaseQuickAdapter<Items,AccountChangeAdapter.ViewHolder> {

    /**
     * Every row inflates item_account_change_list, and ViewHolder looks up its view ids.
     */
    public AccountChangeAdapter() {
        super(R.layout.item_account_change_list);
    }

    @Override
    protected void convert(@NonNull ViewHolder helper, Items item) {
        Glide.with(mContext).load(item.getGift().getAvatar()).into(helper.ivAvatar);
        helper.tvNick.setText(item.getGift().getNick());
        // The level gets a "VIP" prefix, so a level of 3 shows as "VIP3".
        helper.tvUserLevel.setText("VIP"+item.getGift().getLevel());
        helper.tvTime.setText(item.getTime());
        helper.tvDescription.setText(item.getDescription());
        helper.tvBalance.setText(item.getBalance());
    }


    /**
     * Looks up the six row views once, when the holder is built, so convert only has to set their
     * contents on each rebind.
     */
    class ViewHolder extends BaseViewHolder {

        CircleImageView ivAvatar;
        TextView tvNick;
        TextView tvUserLevel;
        TextView tvTime;
        TextView tvDescription;
        TextView tvBalance;
        public ViewHolder(View view) {
            super(view);
            ivAvatar = view.findViewById(R.id.ivAvatar);
            tvNick = view.findViewById(R.id.tvNick);
            tvUserLevel = view.findViewById(R.id.tvUserLevel);
            tvTime = view.findViewById(R.id.tvTime);
            tvDescription = view.findViewById(R.id.tvDescription);
            tvBalance = view.findViewById(R.id.tvBalance);

        }
    }
}
