/*
 * Binds each Icons item to one grid cell, showing an image from its URL and a name. It reports a
 * tap on the cell through the OnItemListener with the position passed to convert.
 */
package com.belbenia.dingtaokeA.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.bean.Icons;
import com.belbenia.dingtaokeA.listener.OnItemListener;
import com.superpeer.base_libs.base.baseadapter.BaseQuickAdapter;
import com.superpeer.base_libs.base.baseadapter.BaseViewHolder;

import java.util.List;

public class HomeAdapter extends BaseQuickAdapter {

    private OnItemListener onItemListener;

    public OnItemListener getOnItemListener() {
        return onItemListener;
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public HomeAdapter(int layoutResId, List datas) {
        super(layoutResId, datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object o,final int position) {
        // The data list must hold Icons objects, or this cast throws ClassCastException.
        Icons bean = (Icons) o;
        LinearLayout linearItem = holder.getView(R.id.linearItem);
        ImageView ivFunction = holder.getView(R.id.ivFunction);
        TextView tvFunction = holder.getView(R.id.tvFunction);
        TextView tv_jd_point = holder.getView(R.id.tv_jd_point);

        Log.i("aaaaaa", "getUrl = " + bean.getUrl());
        // A null URL starts no load, so the view keeps whatever it showed before.
        if (bean.getUrl() != null) {
            Glide.with(mContext)
                    .load(bean.getUrl())
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(ivFunction);
        }
        if (bean.getName() != null) {
            tvFunction.setText(bean.getName());
        }

        // The listener field is read when the click happens, so setOnItemListener must be called
        // before the first tap. The position passed is the one captured when the row was bound.
        linearItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemListener.onItem(position);
            }
        });
    }

}
