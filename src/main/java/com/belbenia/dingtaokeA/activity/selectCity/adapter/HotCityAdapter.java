/*
 * Fills the three-column hot-city grid: convert writes each City's name into its cell. The custom
 * holder looks up the name TextView once, at construction, so convert does no view lookup.
 */
package com.belbenia.dingtaokeA.activity.selectCity.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.activity.selectCity.bean.City;

public class HotCityAdapter extends BaseQuickAdapter<City,HotCityAdapter.ViewHolder> {
    public HotCityAdapter() {
        super(R.layout.cp_item_hot_city_gridview);
    }

    @Override
    protected void convert(@NonNull ViewHolder helper, City item) {
        helper.TvName.setText(item.getName());
    }

    class ViewHolder extends BaseViewHolder {
        TextView TvName;
        public ViewHolder(View view) {
            super(view);
            TvName= view.findViewById(R.id.tv_hot_city_name);
        }
    }
}
