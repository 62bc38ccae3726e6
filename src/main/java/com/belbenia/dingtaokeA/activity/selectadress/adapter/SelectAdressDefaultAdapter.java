/*
 * Binds each nearby-place result into an address list row, filling in the address, the title and a
 * distance label.
 */
package com.belbenia.dingtaokeA.activity.selectadress.adapter;

import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.activity.selectadress.bean.GeocoderBean;

import java.text.DecimalFormat;

public class SelectAdressDefaultAdapter extends BaseQuickAdapter<GeocoderBean.ResultBean.PoisBean, BaseViewHolder> {

    public SelectAdressDefaultAdapter() {
        super(R.layout.item_selectadress);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GeocoderBean.ResultBean.PoisBean item) {
        helper.setText(R.id.tvAddress, item.getAddress());
        helper.setText(R.id.tvTitle, item.getTitle());
        // Distances under 1000 are shown as they stand with "m". Larger ones are divided by 1000
        // and formatted to one decimal with "km", so 1534 becomes 1.534 and shows as "1.5km".
        if (item.get_distance() < 1000.0F) {
            helper.setText(R.id.tvDistance, item.get_distance() + "m");
        } else {
            helper.setText(R.id.tvDistance, new DecimalFormat("0.0").format(item.get_distance() / 1000.0F) + "km");
        }


    }
}
