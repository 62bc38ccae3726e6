/*
 * Binds each withdrawal record to a row of item_withdrawal_record_list, showing its settled
 * amount, remaining withdrawable balance, time and the Alipay account name, with the row's
 * TextViews held in the nested ViewHolder.
 */
package com.belbenia.dingtaokeA.activity.withdrawalRecord.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.bean.Items;

public class WithdrawalRecordAdapter extends BaseQuickAdapter<Items, WithdrawalRecordAdapter.ViewHolder> {
    public WithdrawalRecordAdapter() {
        super(R.layout.item_withdrawal_record_list);
    }

    @Override
    protected void convert(@NonNull ViewHolder helper, final Items itemsBean) {
        // The amount line is written for every record; the balance, time and account name are each
        // set only when the record's value is non-null.
        helper.tvAmount.setText("结算金额 ¥" + itemsBean.getAmount());
        if (itemsBean.getRestYuan() != null)
            helper.tvRest.setText("可提现余额：" + itemsBean.getRestYuan() + "元");
        if (itemsBean.getTime() != null)
            helper.tvTime.setText(itemsBean.getTime());
        if (itemsBean.getRname() != null)
            helper.tvRname.setText("支付宝(" + itemsBean.getRname() + ")");
    }


    /**
     * Finds the four TextViews once when the row view is created, so convert only has to set their
     * text.
     */
    class ViewHolder extends BaseViewHolder {

        TextView tvAmount;
        TextView tvRest;
        TextView tvTime;
        TextView tvRname;

        public ViewHolder(View view) {
            super(view);

            tvAmount = view.findViewById(R.id.tvAmount);
            tvRest = view.findViewById(R.id.tvRest);
            tvTime = view.findViewById(R.id.tvTime);
            tvRname = view.findViewById(R.id.tvRname);

        }
    }


}
