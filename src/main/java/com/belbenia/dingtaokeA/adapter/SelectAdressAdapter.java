/*
 * Binds address results into rows showing a title, an address and a distance formatted in metres
 * or kilometres.
 */
package com.belbenia.dingtaokeA.adapter;

import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.bean.AddressBean;

import java.text.DecimalFormat;

public class SelectAdressAdapter extends BaseQuickAdapter<AddressBean.DataBean, BaseViewHolder> {

    public SelectAdressAdapter() {
        super(R.layout.item_selectadress);

    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AddressBean.DataBean dataBean) {
        helper.setText(R.id.tvAddress, dataBean.getAddress());
        helper.setText(R.id.tvTitle, dataBean.getTitle());

        // Distances of 1000 or more are divided by 1000 and shown with one decimal, so 2300 gives
        // "2.3km". Smaller values are shown as the raw number with "m" appended.
        helper.setText(R.id.tvDistance, dataBean.get_distance() >= 1000.0F
                ? new DecimalFormat("0.0").format(dataBean.get_distance() / 1000.0F) + "km" : dataBean.get_distance() + "m");
    }
}
