/*
 * Declares the three roles of the screen that lists one user's posts. The view receives results,
 * and the model returns an Observable for each server call. The presenter is bound to both and
 * starts each call. Every request takes a BaseBody. The list comes back as a CircleBean, while
 * praise, comment and delete come back as a BaseBeanResult.
 */
package com.belbenia.dingtaokeA.activity.hisfriendcircls;

import com.belbenia.dingtaokeA.activity.hisfriendcircls.bean.CircleBean;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.base.BaseModel;
import com.superpeer.base_libs.base.BasePresenter;
import com.superpeer.base_libs.base.BaseView;

import rx.Observable;

public interface HisFirendCircleContract {

    interface View extends BaseView{
        void showHisFriendCircleDetail(CircleBean bean);
        void showPraiseDetail(BaseBeanResult bean);
        void showCommentDetail(BaseBeanResult bean);
        void showDeleteCircle(BaseBeanResult bean);

    }

    interface Model extends BaseModel{
        Observable<CircleBean> getHisFriendCircleDetail(BaseBody body);
        Observable<BaseBeanResult> praise(BaseBody body);
        Observable<BaseBeanResult> comment(BaseBody body);
        Observable<BaseBeanResult> deleteCircle(BaseBody body);

    }

    abstract static class Presenter extends BasePresenter<HisFirendCircleContract.View,HisFirendCircleContract.Model>{
        /**
         * The activity passes true for the first load and false for refresh and load-more.
         */
        public abstract void getHisFriendCircleDetail(BaseBody body, boolean isShowLoading);
        public abstract void praise(BaseBody body);
        public abstract void comment(BaseBody body);
        public abstract void deleteCircle(BaseBody body);

    }
}
