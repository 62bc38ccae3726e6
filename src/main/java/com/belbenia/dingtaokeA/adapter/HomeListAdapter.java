/*
 * Binds Covers items to list cards showing a cover, a round avatar, a nickname, a praise count and
 * a praised icon. Each image either loads from its URL or is reset to a built-in picture. A tap on
 * the card is reported through the OnItemListener with the position passed to convert.
 */
package com.belbenia.dingtaokeA.adapter;

import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.bean.Covers;
import com.belbenia.dingtaokeA.listener.OnItemListener;
import com.superpeer.base_libs.base.baseadapter.BaseQuickAdapter;
import com.superpeer.base_libs.base.baseadapter.BaseViewHolder;

import java.util.List;

public class HomeListAdapter extends BaseQuickAdapter {

    private OnItemListener onItemListener;

    public OnItemListener getOnItemListener() {
        return onItemListener;
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public HomeListAdapter(int layoutResId, List datas) {
        super(layoutResId, datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object o,final int position) {
        Covers bean = (Covers) o;

        ImageView ivCover = holder.getView(R.id.ivCover);
        ImageView ivAvatar = holder.getView(R.id.ivAvatar);
        ImageView iv_praise = holder.getView(R.id.iv_praise);
        TextView tvNick = holder.getView(R.id.tvNick);
        TextView tvPraises = holder.getView(R.id.tvPraises);
        RelativeLayout linearItem = holder.getView(R.id.linearItem);

        Log.i("bbbbbbbbbb", "bean.getCover() = " + bean.getCover());
        if (bean.getCover() != null) {
            // Transforms run in order: the cover is first scaled to fit, then its corners are
            // rounded with a radius of 10 pixels.
            Glide.with(mContext)
                    .load(Uri.parse(bean.getCover()))
                    .apply(new RequestOptions()
                            .transform(new FitCenter(), new RoundedCorners(10)))
                    .into(ivCover);
        } else {
            // Clearing cancels any load still pending on this recycled view, so it cannot later
            // replace the fallback picture.
            Glide.with(mContext).clear(ivCover);
            ivCover.setImageResource(R.mipmap.error_picture);
        }

        if (bean.getAvatar() != null) {
            Glide.with(mContext)
                    .load(bean.getAvatar())
                    .apply(new RequestOptions()
                            .transform(new CircleCrop()))
                    .into(ivAvatar);
        } else {
            // Clears the same way as the cover branch, then shows the logo as the default avatar.
            Glide.with(mContext).clear(ivAvatar);
            ivAvatar.setImageResource(R.mipmap.logo);
        }

        if (bean.getNick() != null) {
            tvNick.setText(bean.getNick());
        }

        // Adding an empty string turns the count into text, so setText(CharSequence) is called
        // rather than the resource-id overload.
        tvPraises.setText(bean.getPraises() + "");

        // The praised state picks the filled or the outline icon. Both branches set an icon, so a
        // recycled row never keeps the wrong one.
        if (bean.getIsPraised()) {
            iv_praise.setImageResource(R.mipmap.iv_praise_true);
        } else {
            iv_praise.setImageResource(R.mipmap.iv_praise);
        }

        // onItemListener must be set before a tap, because it is read when the click fires.
        linearItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemListener.onItem(position);

            }
        });

    }

}
