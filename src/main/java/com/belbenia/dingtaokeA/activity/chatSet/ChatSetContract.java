/*
 * Defines the MVP contract for the chat settings page, which has two request paths. getDetail
 * loads a profile and returns it through showDetail. deleteContact removes a friend and returns
 * through showDeleteContactResult.
 */
package com.belbenia.dingtaokeA.activity.chatSet;

import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.base.BaseModel;
import com.superpeer.base_libs.base.BasePresenter;
import com.superpeer.base_libs.base.BaseView;

import rx.Observable;

public interface ChatSetContract {

    interface View extends BaseView {
        void showDetail(BaseBeanResult baseBeanResult);

        void showDeleteContactResult(BaseBeanResult baseBeanResult);
    }

    interface Model extends BaseModel {
        Observable<BaseBeanResult> getDetail(BaseBody baseBody);

        Observable<BaseBeanResult>deleteContact(BaseBody baseBody);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getDetail(BaseBody baseBody);

        public abstract void deleteContact(BaseBody baseBody);
    }
}
