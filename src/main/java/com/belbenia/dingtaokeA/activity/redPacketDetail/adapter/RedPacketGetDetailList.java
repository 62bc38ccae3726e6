/*
 * Renders each claim on a red packet as a row: the avatar loaded through Glide, the nickname, the
 * creation time, the amount and a best-luck marker. RedPacketDetailActivity fills this adapter
 * with setNewData, using the response's asigns list.
 */
package com.belbenia.dingtaokeA.activity.redPacketDetail.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.bean.Asigns;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class RedPacketGetDetailList extends BaseQuickAdapter<Asigns, RedPacketGetDetailList.ViewHolder> {

    public RedPacketGetDetailList() {
        super(R.layout.item_red_packet_get_detail_list);
    }

    @Override
    protected void convert(@NonNull ViewHolder helper, Asigns item) {

        Glide.with(mContext).load(item.getAvatar()).into(helper.qmImageAvatar);
        helper.tvNick.setText(item.getNick());
        helper.tvTime.setText(item.getCreateTime());
        // Prefixing "" turns the amount into a String. That way setText uses its text overload
        // rather than the int resource-id overload if the amount is an integer.
        helper.tvAmount.setText("" + item.getAmount());


        // The marker is set in both branches because rows are recycled. GONE also gives up the
        // marker's space in the row.
        if (item.isBestLuck()) {
            helper.tvBest.setVisibility(View.VISIBLE);
        } else {
            helper.tvBest.setVisibility(View.GONE);
        }

    }


    class ViewHolder extends BaseViewHolder {

        QMUIRadiusImageView qmImageAvatar;
        TextView tvNick;
        TextView tvTime;
        TextView tvAmount;
        TextView tvBest;

        public ViewHolder(View itemView) {
            super(itemView);

            qmImageAvatar = itemView.findViewById(R.id.qmImageAvatar);
            tvNick = itemView.findViewById(R.id.tvNick);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvAmount = itemView.findViewById(R.id.tvAmount);
            tvBest = itemView.findViewById(R.id.tvBest);

        }
    }
}
