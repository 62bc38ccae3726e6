/*
 * Declares the MVP contract for the world wall feed. The View receives the list, praise and
 * comment results, the Model returns an Observable for each request body, and the Presenter
 * subscribes to those Observables and forwards their results to the View. WorldWallActivity,
 * WorldWallModel and WorldWallPresenter implement the three parts.
 */
package com.belbenia.dingtaokeA.activity.worldwall;

import com.belbenia.dingtaokeA.activity.hisfriendcircls.bean.CircleBean;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.base.BaseModel;
import com.superpeer.base_libs.base.BasePresenter;
import com.superpeer.base_libs.base.BaseView;

import rx.Observable;

/**
 * @描述 世界墙
 */
public interface WorldWallContract {
    interface View extends BaseView {
        void showDetail(CircleBean bean);

        void showPraiseDetail(BaseBeanResult bean);

        void showCommentDetail(BaseBeanResult bean);
    }

    interface Model extends BaseModel {
        Observable<CircleBean> getDetail(BaseBody baseBody);

        Observable<BaseBeanResult> praise(BaseBody baseBody);

        Observable<BaseBeanResult> comment(BaseBody baseBody);
    }

    abstract class Presenter extends BasePresenter<WorldWallContract.View, WorldWallContract.Model> {
        /**
         * showDialog is handed to the subscriber the presenter creates for this request.
         */
        public abstract void getDetail(BaseBody baseBody, boolean showDialog);

        public abstract void praise(BaseBody baseBody);

        public abstract void comment(BaseBody baseBody);
    }
}
