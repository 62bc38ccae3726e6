/*
 * Shows each list item in tvTags; the items must be Strings.
 */
package com.belbenia.dingtaokeA.adapter;

import android.widget.TextView;

import com.belbenia.dingtaokeA.R;
import com.superpeer.base_libs.base.baseadapter.BaseQuickAdapter;
import com.superpeer.base_libs.base.baseadapter.BaseViewHolder;

import java.util.List;

public class TagsAdapter extends BaseQuickAdapter {

    public TagsAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item, int position) {
        // A non-String item throws on this cast. A null tag leaves a recycled row's previous text
        // in place.
        String tag = (String) item;
        TextView tvTags = helper.getView(R.id.tvTags);
        if (tag != null) {
            tvTags.setText(tag);
        }
    }
}
