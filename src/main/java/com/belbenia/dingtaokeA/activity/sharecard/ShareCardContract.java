/*
 * Declares the share-card view, model and presenter. The model returns the share info as an
 * Observable, the presenter's getShareInfo subscribes to it, and the view receives the result in
 * showShareInfoDetail.
 */
package com.belbenia.dingtaokeA.activity.sharecard;

import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.superpeer.base_libs.base.BaseModel;
import com.superpeer.base_libs.base.BasePresenter;
import com.superpeer.base_libs.base.BaseView;

import rx.Observable;

public interface ShareCardContract {
    interface View extends BaseView {
        void showShareInfoDetail(BaseBeanResult result);
    }

    interface Model extends BaseModel {
        Observable<BaseBeanResult> getShareInfo();
    }


    abstract class Presenter extends BasePresenter<ShareCardContract.View, ShareCardContract.Model> {
        public abstract void getShareInfo();
    }

}
