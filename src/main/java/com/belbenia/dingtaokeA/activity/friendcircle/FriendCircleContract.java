/*
 * Ties the friend-circle screen together. The View receives one feed page or a praise or comment
 * result, and the Model turns a BaseBody into an Observable for each request. The Presenter, typed
 * by BasePresenter on View and Model, offers the same three requests to the activity.
 */
package com.belbenia.dingtaokeA.activity.friendcircle;

import com.belbenia.dingtaokeA.activity.hisfriendcircls.bean.CircleBean;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.base.BaseModel;
import com.superpeer.base_libs.base.BasePresenter;
import com.superpeer.base_libs.base.BaseView;

import rx.Observable;

public interface FriendCircleContract {
    interface View extends BaseView {


        void showDetail(CircleBean circleBean);

        void showPraiseDetail(BaseBeanResult baseBeanResult);

        void showCommentDetail(BaseBeanResult baseBeanResult);
    }

    interface Model extends BaseModel {

        /**
         * Each request takes a BaseBody and emits the result for the matching show method on View.
         */
        Observable<CircleBean> getDetail(BaseBody baseBody);

        Observable<BaseBeanResult> praise(BaseBody baseBody);

        Observable<BaseBeanResult> comment(BaseBody baseBody);
    }


    /**
     * FriendCirclePresenter implements these three calls, each subscribing to the Model method of
     * the same name.
     */
    abstract class Presenter extends BasePresenter<View, Model> {


        public abstract void getDetail(BaseBody baseBody);

        public abstract void praise(BaseBody baseBody);

        public abstract void comment(BaseBody baseBody);

    }


}
