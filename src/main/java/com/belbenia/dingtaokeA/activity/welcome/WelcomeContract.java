/*
 * Defines the welcome screen's model, view and presenter roles: the model returns the location
 * upload as an Observable, the presenter's upLocation runs it, and the view receives the result
 * through showUpLocationDetail.
 */
package com.belbenia.dingtaokeA.activity.welcome;

import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.base.BaseModel;
import com.superpeer.base_libs.base.BasePresenter;
import com.superpeer.base_libs.base.BaseView;

import rx.Observable;

public interface WelcomeContract {

    interface Model extends BaseModel {
        Observable<BaseBeanResult> upLocation(BaseBody baseBody);
    }

    interface View extends BaseView{
        void showUpLocationDetail(BaseBeanResult result);
    }

    abstract class Presenter extends BasePresenter<WelcomeContract.View, WelcomeContract.Model> {
        public abstract void upLocation(BaseBody baseBody);
    }
}
