package com.superpeer.base_libs.base.baseadapter;

import android.view.View;

/**
 * The base library's row holder: the same holder as the quick adapter library's, under this package.
 */
public class BaseViewHolder extends com.chad.library.adapter.base.BaseViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }
}
