/*
 * Declares the contract for the video feed screen. The model builds Observables for fetching a
 * page of covers and for a praise request, the presenter's matching methods subscribe to them, and
 * the view receives each result in its own show method.
 */
package com.belbenia.dingtaokeA.activity.videoList;

import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.base.BaseModel;
import com.superpeer.base_libs.base.BasePresenter;
import com.superpeer.base_libs.base.BaseView;

import rx.Observable;

public interface VideoListContract {
    interface Model extends BaseModel {
        Observable<BaseBeanResult> getLikeList(BaseBody body);

        Observable<BaseBeanResult> PraiseCover(BaseBody body);
    }

    interface View extends BaseView {
        void showGetLikeListResult(BaseBeanResult baseBeanResult);

        void showPraiseCoverResult(BaseBeanResult baseBeanResult);
    }

    abstract class Presenter extends BasePresenter<VideoListContract.View, VideoListContract.Model> {
        public abstract void getLikeList(BaseBody body);

        public abstract void PraiseCover(BaseBody body);
    }
}
