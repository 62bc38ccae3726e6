/*
 * Binds each party to an item_party row: a status label chosen from the status code, the subject
 * with any member limit, location, time, a horizontal tag list and a cover image loaded by Glide.
 * The ViewHolder looks up its child views once when the row is created. Convert fills them on
 * every bind, so a row's views are reused across positions.
 */
package com.belbenia.dingtaokeA.fragment.partyList.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.adapter.TagsAdapter;
import com.belbenia.dingtaokeA.bean.Parties;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class PartListAdapter extends BaseQuickAdapter<Parties, PartListAdapter.ViewHolder> {

    public PartListAdapter() {
        super(R.layout.item_party);
    }

    @Override
    protected void convert(@NonNull ViewHolder holder, Parties item) {
        // Codes 0 and 1 share one label, and 2 through 9 each have their own. Any other code sets
        // empty text so a reused row does not keep an old label.
        if (item.getStatus() == 0 || item.getStatus() == 1) {
            holder.qmBtnStatus.setText("待审核");
        } else if (item.getStatus() == 2) {
            holder.qmBtnStatus.setText("报名中");
        } else if (item.getStatus() == 3) {
            holder.qmBtnStatus.setText("审核拒绝");
        } else if (item.getStatus() == 4) {
            holder.qmBtnStatus.setText("报名截止，待选择");
        } else if (item.getStatus() == 5) {
            holder.qmBtnStatus.setText("待开始");
        } else if (item.getStatus() == 6) {
            holder.qmBtnStatus.setText("已开始");
        } else if (item.getStatus() == 7) {
            holder.qmBtnStatus.setText("已结束");
        } else if (item.getStatus() == 8) {
            holder.qmBtnStatus.setText("待确认");
        } else if (item.getStatus() == 9) {
            holder.qmBtnStatus.setText("已拒绝");
        } else {
            holder.qmBtnStatus.setText("");
        }
        // When members is present the limit is appended, so subject "Hike" with members 10 shows
        // "Hike(限10人)". A null subject, location or time sets nothing, so a reused row keeps the
        // text of the party it showed before.
        if (item.getSubject() != null) {
            if (item.getMembers() != null) {
                holder.tvSubject.setText(item.getSubject() + "(限" + item.getMembers() + "人)");
            } else {
                holder.tvSubject.setText(item.getSubject());
            }
        }
        if (item.getLocation() != null) {
            holder.tvLocation.setText(item.getLocation());
        }
        if (item.getTime() != null) {
            holder.tvTime.setText(item.getTime());
        }
        if (item.getTags() != null && item.getTags().size() != 0) {
            // A new adapter and layout manager are made on every bind, from this party's own tag
            // list.
            TagsAdapter tagsAdapter = new TagsAdapter(R.layout.item_tags, item.getTags());
            // recycled holders may have hidden the tag list
            holder.rvTag.setVisibility(View.VISIBLE);
            holder.rvTag.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            holder.rvTag.setAdapter(tagsAdapter);
        } else {
            holder.rvTag.setVisibility(View.GONE);
        }
        // Runs on every bind, so the image view is pointed at this party's cover each time.
        Glide.with(mContext).load(item.getCover()).into(holder.ivBg);
    }

    /**
     * Holds the row's child views, found once when BaseQuickAdapter creates the holder for an
     * inflated item_party view.
     */
    class ViewHolder extends BaseViewHolder {
        QMUIRoundButton qmBtnStatus;
        ImageView ivBg;
        TextView tvSubject;
        TextView tvLocation;
        TextView tvTime;
        RecyclerView rvTag;
        RelativeLayout linearItem;

        public ViewHolder(View view) {
            super(view);
            qmBtnStatus = view.findViewById(R.id.qmBtnStatus);
            ivBg = view.findViewById(R.id.ivBg);
            tvSubject = view.findViewById(R.id.tvSubject);
            tvLocation = view.findViewById(R.id.tvLocation);
            tvTime = view.findViewById(R.id.tvTime);
            rvTag = view.findViewById(R.id.rvTag);
            linearItem = view.findViewById(R.id.linearItem);
        }
    }
}
