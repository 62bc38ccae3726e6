/*
 * Binds Titles entries into rows showing the title and creation text. Taps on a row are forwarded
 * to OnItemListener with the bound position.
 */
package com.belbenia.dingtaokeA.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.bean.Titles;
import com.belbenia.dingtaokeA.listener.OnItemListener;
import com.superpeer.base_libs.base.baseadapter.BaseQuickAdapter;
import com.superpeer.base_libs.base.baseadapter.BaseViewHolder;

import java.util.List;

public class NoticeAdapter extends BaseQuickAdapter {

    private OnItemListener onItemListener;

    public OnItemListener getOnItemListener() {
        return onItemListener;
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public NoticeAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item, final int position) {
        Titles titles = (Titles) item;
        LinearLayout linearItem = helper.getView(R.id.linearItem);
        TextView tvTitle = helper.getView(R.id.tvTitle);
        TextView tvCreated = helper.getView(R.id.tvCreated);

        // Null fields are skipped, so a recycled row keeps the previous entry's title or date.
        if (titles.getTitle() != null) {
            tvTitle.setText(titles.getTitle());
        }
        if (titles.getCreated() != null) {
            tvCreated.setText(titles.getCreated());
        }

        // A new listener is attached on each bind and captures the position at bind time.
        // onItemListener is called without a null check, so it must be set before any row is
        // tapped.
        linearItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemListener.onItem(position);
            }
        });
    }
}
