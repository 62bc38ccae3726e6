/*
 * Binds reward amount options into a grid or list, one item per FeeSets, and reserves the final
 * row for a custom amount entry. setNewData appends an empty FeeSets as that final row, and
 * convert treats the last adapter position as the custom entry instead of a diamond and rose pair.
 * ViewHolder caches the item's views once so convert only toggles visibility, text and background.
 */
package com.belbenia.dingtaokeA.activity.selectReward.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.bean.FeeSets;

import java.util.List;

/**
 * 打赏金额选项适配器
 */
public class RewardListAdapter extends BaseQuickAdapter<FeeSets, RewardListAdapter.ViewHolder> {

    private String checkedMoney;
    public String getCheckedMoney() {
        return checkedMoney;
    }

    public RewardListAdapter() {
        super(R.layout.item_reward);
    }

    /**
     * Example: three fee sets plus the placeholder give four items, so position 3 shows only
     * tv_custom while positions 0 to 2 show diamond and rose values.
     */
    @Override
    protected void convert(@NonNull ViewHolder holder, FeeSets feeSets) {

        //这是最后一个选项
        if (holder.getAdapterPosition() == getData().size() - 1) {
            holder.ll_diamond.setVisibility(View.GONE);
            holder.ll_rose.setVisibility(View.GONE);

            holder.tv_custom.setVisibility(View.VISIBLE);
        } else {
            holder.tv_custom.setVisibility(View.GONE);
            holder.ll_diamond.setVisibility(View.VISIBLE);
            holder.ll_rose.setVisibility(View.VISIBLE);

            // The empty string prefix turns the numeric values into text, because a bare int
            // passed to setText would be read as a string resource id.
            holder.tv_money.setText("" + feeSets.getDiamond());
            holder.tv_rose.setText("" + feeSets.getRose());

            // A checked option gets the filled golden background and an unchecked one the bordered
            // style.
            if (feeSets.isChecked()) {
                holder.ll_money.setBackgroundResource(R.drawable.bg_round_golden);
            } else {
                holder.ll_money.setBackgroundResource(R.drawable.bg_boder_golden);
            }
        }
    }

    /**
     * The placeholder is added to the caller's own list before it is handed to the base adapter,
     * so the list grows by one each time it is passed in.
     */
    @Override
    public void setNewData(@Nullable List<FeeSets> data) {
        data.add(new FeeSets());
        super.setNewData(data);
    }

    class ViewHolder extends BaseViewHolder {

        TextView tv_rose;
        TextView tv_money;
        TextView tv_custom;
        LinearLayout ll_money;
        LinearLayout ll_rose;
        LinearLayout ll_diamond;

        /**
         * Each view is looked up once per holder here, so binding a recycled row needs no further
         * lookups.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            this.tv_rose = itemView.findViewById(R.id.tv_rose);
            this.tv_money = itemView.findViewById(R.id.tv_money);
            this.tv_custom = itemView.findViewById(R.id.tv_custom);
            this.ll_money = itemView.findViewById(R.id.ll_money);
            this.ll_rose = itemView.findViewById(R.id.ll_rose);
            this.ll_diamond = itemView.findViewById(R.id.ll_diamond);
        }
    }
}
