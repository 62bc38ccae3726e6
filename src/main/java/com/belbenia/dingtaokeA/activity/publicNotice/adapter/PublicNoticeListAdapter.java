/*
 * Binds Titles items into item_notice rows, filling in a title and a creation text for each. The
 * notice screen replaces this adapter's data on refresh, appends to it on load-more and reads it
 * on item taps.
 */
package com.belbenia.dingtaokeA.activity.publicNotice.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.bean.Titles;

public class PublicNoticeListAdapter extends BaseQuickAdapter<Titles, PublicNoticeListAdapter.ViewHolder> {

    public PublicNoticeListAdapter() {
        super(R.layout.item_notice);
    }

    @Override
    protected void convert(@NonNull ViewHolder viewHolder, Titles item) {
        // Null fields are skipped, so setText is only called with non-null text.
        if (item.getTitle() != null) {
            viewHolder.tvTitle.setText(item.getTitle());
        }
        if (item.getCreated() != null) {
            viewHolder.tvCreated.setText(item.getCreated());
        }
    }

    /**
     * Holds the two text views, looked up once when the row view is created, so convert reuses
     * them instead of searching the layout on every bind.
     */
    class ViewHolder extends BaseViewHolder {

        TextView tvTitle;
        TextView tvCreated;

        public ViewHolder(View view) {
            super(view);

            tvTitle = view.findViewById(R.id.tvTitle);
            tvCreated = view.findViewById(R.id.tvCreated);
        }
    }
}
