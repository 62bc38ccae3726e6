package com.belbenia.dingtaokeA.fragment.active;

import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.base.BaseModel;
import com.superpeer.base_libs.base.BasePresenter;
import com.superpeer.base_libs.base.BaseView;

import rx.Observable;

/**
 * MVP contract for the activities list. The model fetches, the presenter subscribes, and the view
 * shows the result.
 */
public interface MyActivityContract {
    interface View extends BaseView {
        void showMyActiveResult(BaseBeanResult baseBeanResult);
    }

    interface Model extends BaseModel {
        Observable<BaseBeanResult> getMyActive(BaseBody baseBody);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getMyActive(BaseBody baseBody);
    }
}
