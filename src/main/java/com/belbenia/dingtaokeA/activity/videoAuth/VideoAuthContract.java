/*
 * Declares the three roles of the video verification screen. The model turns a BaseBody into an
 * Observable of BaseBeanResult, the presenter's upVideoVerify subscribes to it, and the view
 * receives the result in showUpVideoVerify.
 */
package com.belbenia.dingtaokeA.activity.videoAuth;

import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.base.BaseModel;
import com.superpeer.base_libs.base.BasePresenter;
import com.superpeer.base_libs.base.BaseView;

import rx.Observable;

public interface VideoAuthContract {
    interface Model extends BaseModel {
        Observable<BaseBeanResult> upVideoVerify(BaseBody body);
    }

    interface View extends BaseView {
        void showUpVideoVerify(BaseBeanResult baseBeanResult);
    }

    abstract class Presenter extends BasePresenter<VideoAuthContract.View, VideoAuthContract.Model> {
        public abstract void upVideoVerify(BaseBody body);
    }
}
