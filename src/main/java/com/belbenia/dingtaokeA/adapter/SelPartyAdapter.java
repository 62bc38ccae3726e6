/*
 * Lists Items as an avatar, a nick and a toggle button, where status "1" marks an item as
 * selected. convert styles the button from the stored status. A tap flips the status on the item,
 * restyles the button in place and then reports the position to OnItemListener. Avatar taps go to
 * an optional OnAvatarClickListener.
 */
package com.belbenia.dingtaokeA.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.bean.Items;
import com.belbenia.dingtaokeA.listener.OnItemListener;
import com.superpeer.base_libs.base.baseadapter.BaseQuickAdapter;
import com.superpeer.base_libs.base.baseadapter.BaseViewHolder;

import java.util.List;

public class SelPartyAdapter extends BaseQuickAdapter {
    private OnItemListener onItemListener;
    private OnAvatarClickListener onAvatarClickListener;

    public void setOnAvatarClickListener(OnAvatarClickListener onAvatarClickListener) {
        this.onAvatarClickListener = onAvatarClickListener;
    }

    public OnItemListener getOnItemListener() {
        return onItemListener;
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public SelPartyAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item, final int position) {
        final Items items = (Items) item;
        final TextView tvInvite = helper.getView(R.id.tvInvite);
        ImageView ivAvatar = helper.getView(R.id.ivAvatar);
        TextView tvNick = helper.getView(R.id.tvNick);

        // The avatar is cropped to a circle; a null avatar leaves the image from the previous
        // bind.
        if (items.getAvatar() != null) {
            Glide.with(mContext)
                    .load(items.getAvatar())
                    .apply(new RequestOptions().transform(new CircleCrop()))
                    .into(ivAvatar);
        }
        if (items.getNick() != null) {
            tvNick.setText(items.getNick());
        }
        // A null status leaves the button's styling unchanged. Status "1" also disables the
        // button, and any other status enables it again (the row may be a recycled one).
        if (items.getStatus() != null) {
            if ("1".equals(items.getStatus())) {
                tvInvite.setBackgroundResource(R.drawable.bg_sel);
                tvInvite.setText("已选择");
                tvInvite.setTextColor(Color.BLACK);
                tvInvite.setEnabled(false);
            } else {
                tvInvite.setBackgroundResource(R.drawable.bg_bt_edit);
                tvInvite.setText("选择");
                tvInvite.setTextColor(Color.WHITE);
                tvInvite.setEnabled(true);
            }
        }
        tvInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null status counts as "0", so a first tap on a fresh item selects it. For
                // example, null becomes "1" and the label changes to "已选择". The tap does not
                // change the enabled state, so the button stays tappable until the next bind
                // disables it for status "1".
                if ("1".equals(items.getStatus() != null ? items.getStatus() : "0")) {
                    items.setStatus("0");
                    tvInvite.setBackgroundResource(R.drawable.bg_bt_edit);
                    tvInvite.setText("选择");
                    tvInvite.setTextColor(Color.WHITE);
                } else {
                    items.setStatus("1");
                    tvInvite.setBackgroundResource(R.drawable.bg_sel);
                    tvInvite.setText("已选择");
                    tvInvite.setTextColor(Color.BLACK);
                }
                // Called after the item has been updated, with the position captured at bind time.
                // It is not null-checked, so onItemListener must be set before any tap.
                onItemListener.onItem(position);
            }
        });

        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the item listener, the avatar listener is optional; a tap does nothing
                // while it is unset.
                if (onAvatarClickListener != null) {
                    onAvatarClickListener.click(v, position);
                }
            }
        });
    }

    public interface OnAvatarClickListener {
        void click(View view, int position);
    }
}
