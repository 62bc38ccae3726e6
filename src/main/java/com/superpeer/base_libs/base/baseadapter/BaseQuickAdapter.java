package com.superpeer.base_libs.base.baseadapter;

import java.util.List;

/**
 * The base library's quick adapter: the quick adapter library's one, with convert also given the
 * bound position, and loadComplete for the end of a page load.
 */
public abstract class BaseQuickAdapter<T> extends com.chad.library.adapter.base.BaseQuickAdapter<T, BaseViewHolder> {
    private int bindingPosition;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    protected abstract void convert(BaseViewHolder helper, T item, int position);

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        bindingPosition = position;
        super.onBindViewHolder(holder, position);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        convert(helper, item, bindingPosition);
    }

    public void loadComplete() {
        loadMoreComplete();
    }
}
