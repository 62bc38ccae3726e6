/*
 * Renders recharge records as a time, the amount shown twice (a signed headline and a labelled
 * line) and a rest value. Each field is written only when non-null.
 */
package com.belbenia.dingtaokeA.adapter;

import android.widget.TextView;

import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.bean.Recharges;
import com.superpeer.base_libs.base.baseadapter.BaseQuickAdapter;
import com.superpeer.base_libs.base.baseadapter.BaseViewHolder;

import java.util.List;

public class RechargeListAdapter extends BaseQuickAdapter {

    public RechargeListAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item, int position) {
        Recharges recharges = (Recharges) item;
        TextView tvTime = helper.getView(R.id.tvTime);
        TextView tvAmountTop = helper.getView(R.id.tvAmountTop);
        TextView tvAmount = helper.getView(R.id.tvAmount);
        TextView tvRest = helper.getView(R.id.tvRest);

        if (recharges.getTime() != null) {
            tvTime.setText(recharges.getTime());
        }
        // For an amount of 50, the headline reads "+50" and the detail line reads "充值金额 ￥50".
        if (recharges.getAmount() != null) {
            tvAmountTop.setText("+" + recharges.getAmount());
        }
        if (recharges.getAmount() != null) {
            tvAmount.setText("充值金额 ￥" + recharges.getAmount());
        }
        // A null rest leaves whatever a recycled row last displayed.
        if (recharges.getRest() != null) {
            tvRest.setText(recharges.getRest());
        }
    }
}
