/*
 * Shows selectable recharge packages, each as a diamond count and a price, and allows only one to
 * be selected. A tap clears every item's checked flag, checks the tapped item, records its amount
 * in checkedMoney and refreshes every row. convert then styles each row from its checked flag
 * alone.
 */
package com.belbenia.dingtaokeA.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.bean.Items;

public class RechargeMoneyAdapter extends BaseQuickAdapter<Items, RechargeMoneyAdapter.ViewHolder> {
    /**
     * Stays 0 until the first tap, then holds the amount of the last tapped item, which callers
     * read through getCheckedMoney.
     */
    private int checkedMoney = 0;

    public RechargeMoneyAdapter() {
        super(R.layout.item_recharge2);
    }

    public int getCheckedMoney() {
        return checkedMoney;
    }

    @Override
    protected void convert(@NonNull ViewHolder holder, Items items) {
        holder.tvDiamondNumber.setText("" + items.getDiamend());
        // For an amount of 30, the price reads "¥30".
        holder.tvMoney.setText("¥" + items.getAmount());
        // A checked item gets the highlighted background and white text. Any other item gets the
        // plain background and #666666 text, which resets recycled rows.
        if (items.isChecked()) {
            holder.ll_money.setBackgroundResource(R.drawable.bg_round_eccd5c);
            holder.tvDiamondNumber.setTextColor(Color.WHITE);
            holder.tvMoney.setTextColor(Color.WHITE);
        } else {
            holder.ll_money.setBackgroundResource(R.drawable.bg_round_f8f7fa);
            holder.tvDiamondNumber.setTextColor(Color.parseColor("#666666"));
            holder.tvMoney.setTextColor(Color.parseColor("#666666"));
        }
    }

    class ViewHolder extends BaseViewHolder {

        TextView tvDiamondNumber;
        TextView tvMoney;
        LinearLayout ll_money;

        public ViewHolder(View view) {
            super(view);

            tvDiamondNumber = view.findViewById(R.id.tvDiamondNumber);
            tvMoney = view.findViewById(R.id.tvMoney);
            ll_money = view.findViewById(R.id.ll_money);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing every flag first keeps at most one item checked at any time.
                    for (int i = 0; i < mData.size(); i++) {
                        mData.get(i).setChecked(false);
                    }
                    mData.get(getAdapterPosition()).setChecked(true);
                    checkedMoney = mData.get(getAdapterPosition()).getAmount();
                    // A full refresh is needed because the previously checked row may be anywhere
                    // in the list and must lose its highlight.
                    notifyDataSetChanged();
                }
            });
        }
    }
}
