/*
 * Binds each Items record to a row of item_exchange_record_list, writing the diamond count, amount
 * in yuan, time and ratio into four TextViews. The ViewHolder looks these up once per created row
 * and convert only sets text. ExchangeRecordActivity fills the adapter with setNewData and
 * addData.
 */
package com.belbenia.dingtaokeA.activity.exchangeRecord.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.bean.Items;

public class ExchangeRecordListAdapter extends BaseQuickAdapter<Items, ExchangeRecordListAdapter.ViewHolder> {

    public ExchangeRecordListAdapter() {
        super(R.layout.item_exchange_record_list);
    }

    @Override
    protected void convert(@NonNull ViewHolder helper, Items item) {
        // The count and amount are concatenated as they are, so a null value shows as the text
        // "null" after the label.
        helper.tvExchangeNum.setText("兑换钻石数量：" + item.getExchangeNum());
        helper.tvCny.setText("兑换金额：" + item.getCny() + "元");

        // Time and ratio are written only when they are non-null; a recycled row is cleared otherwise.
        if (item.getTime() != null) {
            helper.tvTime.setText(item.getTime());
        } else {
            helper.tvTime.setText("");
        }
        if (item.getRatio() != null) {
            helper.tvRatio.setText("兑换比例：" + item.getRatio());
        } else {
            helper.tvRatio.setText("");
        }
    }

    /**
     * Holding the four TextViews here avoids a findViewById on every bind; convert relies on all
     * four ids being present in the row layout.
     */
    class ViewHolder extends BaseViewHolder {
        TextView tvExchangeNum, tvCny, tvRatio, tvTime;

        public ViewHolder(View view) {
            super(view);

            tvTime = view.findViewById(R.id.tvTime);
            tvRatio = view.findViewById(R.id.tvRatio);
            tvCny = view.findViewById(R.id.tvCny);
            tvExchangeNum = view.findViewById(R.id.tvExchangeNum);
        }
    }
}
