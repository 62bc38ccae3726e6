/*
 * Declares the three roles of the personal show screen. Model returns observables that load and
 * save the cover and video, View receives each reply, and Presenter links them. Each layer has one
 * load and one save method, taking a BaseBody and yielding a BaseBeanResult.
 */
package com.belbenia.dingtaokeA.activity.personalShow;

import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.base.BaseModel;
import com.superpeer.base_libs.base.BasePresenter;
import com.superpeer.base_libs.base.BaseView;

import rx.Observable;

public interface PersonalShowContract {
    interface Model extends BaseModel {
        Observable<BaseBeanResult> getPersonalShow(BaseBody body);
        Observable<BaseBeanResult> setPersonalShow(BaseBody body);
    }

    interface View extends BaseView {
        void showPersonalShowDetail(BaseBeanResult baseBeanResult);
        void showSetPersonalShowDetail(BaseBeanResult baseBeanResult);

    }

    abstract class Presenter extends BasePresenter<PersonalShowContract.View, PersonalShowContract.Model> {
        public abstract void getPersonalShow(BaseBody body);

        public abstract void setPersonalShow(BaseBody body);
    }
}
