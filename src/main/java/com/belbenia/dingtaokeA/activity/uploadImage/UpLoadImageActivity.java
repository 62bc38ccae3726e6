/*
 * Supplies the activity_up_load_image layout to BaseActivity; the presenter and view setup hooks
 * do nothing.
 */
package com.belbenia.dingtaokeA.activity.uploadImage;

import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.base.BaseActivity;

public class UpLoadImageActivity extends BaseActivity {

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_up_load_image;
    }
}
