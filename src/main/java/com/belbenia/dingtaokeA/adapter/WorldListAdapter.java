/*
 * Relies on BaseQuickAdapter for the row list and holder reuse; convert receives each raw item
 * with its position, casts it to Users and fills the card views looked up by id. The list
 * therefore must hold only Users objects.
 */
package com.belbenia.dingtaokeA.adapter;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.bean.Users;
import com.belbenia.dingtaokeA.listener.OnItemListener;
import com.superpeer.base_libs.base.baseadapter.BaseQuickAdapter;
import com.superpeer.base_libs.base.baseadapter.BaseViewHolder;

import java.util.List;

/**
 * Ranking cards built from Users items: rank, avatar, nick and income (or consumption). A card tap
 * reports its bound position to the listener set through setOnItemListener.
 */
public class WorldListAdapter extends BaseQuickAdapter {

    private OnItemListener onItemListener;

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    /**
     * The layout must contain ivAvatar, tvOrder, tvNick, tvIncome and a RelativeLayout linearItem,
     * which convert looks up by id.
     */
    public WorldListAdapter(int layoutResId, List datas) {
        super(layoutResId, datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object o, final int position) {
        Users users = (Users) o;

        ImageView ivAvatar = holder.getView(R.id.ivAvatar);
        TextView tvOrder = holder.getView(R.id.tvOrder);
        TextView tvNick = holder.getView(R.id.tvNick);
        TextView tvIncome = holder.getView(R.id.tvIncome);
        RelativeLayout linearItem = holder.getView(R.id.linearItem);

        if (users.getAvatar() != null) {
            // The avatar string is parsed as a Uri, scaled inside the view and cut with rounded
            // corners of radius 10 px.
            Glide.with(mContext)
                    .load(Uri.parse(users.getAvatar()))
                    .apply(new RequestOptions().centerInside().transform(new RoundedCorners(10)))
                    .into(ivAvatar);
        }
        if (users.getOrder() != null) {
            // Rank gets a leading '#', so order 3 shows as "#3".
            tvOrder.setText("#" + users.getOrder());
        }
        if (users.getNick() != null) {
            tvNick.setText(users.getNick());
        }
        if (users.getIncome() != null) {
            tvIncome.setText(users.getIncome());
        }
        // Consumption is written after income into the same view, so when both are present the
        // card shows consumption.
        if (users.getConsume() != null) {
            tvIncome.setText(users.getConsume());
        }

        // The listener receives the position passed to convert, captured when this card was bound.
        linearItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemListener.onItem(position);
            }
        });
    }
}
