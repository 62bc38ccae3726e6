/*
 * Binds party candidates to rows showing an avatar, a nickname and a VIP level. The chat icon is
 * shown when the isMaster flag is set. Taps on the call, chat and avatar views reach the base
 * adapter's item-child click callback.
 */
package com.belbenia.dingtaokeA.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.bean.Candidates;
import com.belbenia.dingtaokeA.widget.CircleImageView;

public class JoinPartPeopleAdapter extends BaseQuickAdapter<Candidates, JoinPartPeopleAdapter.ViewHolder> {

    /**
     * Read in convert, so setMaster must be called before rows are bound.
     */
    private boolean isMaster;

    public JoinPartPeopleAdapter() {
        super(R.layout.item_join_party_people_list);
    }

    public void setMaster(boolean master) {
        isMaster = master;
    }

    @Override
    protected void convert(@NonNull ViewHolder helper, Candidates item) {
        if (item.getAvatar() != null) {
            Glide.with(mContext).load(item.getAvatar()).into(helper.ivAvatar);
        }
        if (item.getNick() != null) {
            helper.tvNick.setText(item.getNick());
        }

        // Level 2, for example, is shown as "VIP2".
        helper.tvVip.setText("VIP" + item.getLevel());

        // This only ever makes the icon visible. Setting isMaster back to false does not hide
        // icons that were already shown.
        if (isMaster){
            helper.iv_chat.setVisibility(View.VISIBLE);
        }

    }


    class ViewHolder extends BaseViewHolder {
        CircleImageView ivAvatar;
        TextView tvNick, tvVip;
        ImageView iv_callPhone, iv_chat;

        public ViewHolder(View view) {
            super(view);
            ivAvatar = view.findViewById(R.id.ivAvatar);
            tvNick = view.findViewById(R.id.tvNick);
            tvVip = view.findViewById(R.id.tvVip);
            iv_callPhone = view.findViewById(R.id.iv_callPhone);
            iv_chat = view.findViewById(R.id.iv_chat);

            // Registers these three child views so that taps on them are reported to the adapter's
            // item-child click listener, keyed by view id.
            addOnClickListener(R.id.iv_callPhone, R.id.iv_chat,R.id.ivAvatar);
        }

    }
}
