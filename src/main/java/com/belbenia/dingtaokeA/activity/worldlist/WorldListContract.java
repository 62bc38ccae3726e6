/*
 * Ties the ranking screen together: the Model returns Observables of BaseBeanResult for the man
 * and woman lists, and the Presenter's two methods take a BaseBody for one of them. The View
 * receives each answer through the show method that matches the list.
 */
package com.belbenia.dingtaokeA.activity.worldlist;

import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.base.BaseModel;
import com.superpeer.base_libs.base.BasePresenter;
import com.superpeer.base_libs.base.BaseView;

import rx.Observable;

public interface WorldListContract {

    interface Model extends BaseModel {
        //男列表
        Observable<BaseBeanResult> getManList(BaseBody body);

        //女列表
        Observable<BaseBeanResult> getWomanList(BaseBody body);

    }

    interface View extends BaseView {

        void showManListDetail(BaseBeanResult body);

        void showWomanListDetail(BaseBeanResult body);

    }

    /**
     * Typed by View and Model, so the mView and mModel fields the subclass uses hold these two
     * interfaces.
     */
    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getManList(BaseBody body);

        public abstract void getWomanList(BaseBody body);

    }
}
