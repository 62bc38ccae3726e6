/*
 * Binds recharge records into list rows, one row per Items entry, using the
 * item_recharge_record_list layout and a holder that caches the three text views. BaseQuickAdapter
 * calls convert for each row it shows. When an item's time is null, the time view keeps whatever
 * text it already had.
 */
package com.belbenia.dingtaokeA.activity.rechargeRecord.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.bean.Items;

public class RechargeRecordListAdapter extends BaseQuickAdapter<Items, RechargeRecordListAdapter.ViewHolder> {

    public RechargeRecordListAdapter(){
        super(R.layout.item_recharge_record_list);
    }

    @Override
    protected void convert(@NonNull ViewHolder helper, Items item) {

        // The amount is joined onto the label in whatever string form getAmount yields. No
        // formatting or rounding is applied.
        helper.tvAmount.setText("充值金额 ¥" + item.getAmount());
        helper.tvRest.setText("余额：" + item.getRestDiamound());
        if (item.getTime() != null) {
            helper.tvTime.setText(item.getTime());
        }

    }


    class ViewHolder extends BaseViewHolder {

        TextView tvAmount;
        TextView tvRest;
        TextView tvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            tvAmount = itemView.findViewById(R.id.tvAmount);
            tvRest = itemView.findViewById(R.id.tvRest);
            tvTime = itemView.findViewById(R.id.tvTime);
        }
    }
}
