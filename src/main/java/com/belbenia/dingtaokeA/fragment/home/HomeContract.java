/*
 * Declares the MVP contract for the home package. The model offers three RxJava queries that
 * return BaseBeanResult, the presenter exposes a request for each one, and the view receives each
 * kind of result through its own callback.
 */
package com.belbenia.dingtaokeA.fragment.home;

import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.base.BaseModel;
import com.superpeer.base_libs.base.BasePresenter;
import com.superpeer.base_libs.base.BaseView;

import rx.Observable;

public interface HomeContract {

    interface View extends BaseView {
        void showUcoversResult(BaseBeanResult baseBeanResult);

        void showBannerResult(BaseBeanResult baseBeanResult);

        void showIconResult(BaseBeanResult baseBeanResult);
    }

    interface Model extends BaseModel {
        /**
         * Only the covers query takes a request body; the banner and icon queries take no
         * arguments.
         */
        Observable<BaseBeanResult> getUcovers(BaseBody baseBody);

        Observable<BaseBeanResult> getBanner();

        Observable<BaseBeanResult> getIcon();
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getUcovers(BaseBody baseBody);

        public abstract void getBanner();

        public abstract void getIcon();
    }
}
