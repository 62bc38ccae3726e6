/*
 * Declares the three roles of the feedback screen. The view receives the submit result, the model
 * returns it as an RxJava Observable for a request body, and the presenter, tied to both through
 * BasePresenter, starts the request.
 */
package com.belbenia.dingtaokeA.activity.feedback;

import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.base.BaseModel;
import com.superpeer.base_libs.base.BasePresenter;
import com.superpeer.base_libs.base.BaseView;

import rx.Observable;

/**
 * 当前类注释:意见反馈
 */

public interface FeedBackContract {
    interface View extends BaseView {
        void showfeedbackDetail(BaseBeanResult baseBeanResult);
    }

    interface Model extends BaseModel {
        Observable<BaseBeanResult> feedback(BaseBody body);
    }

    public static abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void feedback(BaseBody body);
    }
}
