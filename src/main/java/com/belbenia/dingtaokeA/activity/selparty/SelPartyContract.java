/*
 * Ties the party-invite screen, its presenter and its model together. The model returns one
 * observable per request, the presenter subscribes to it, and results reach the view through one
 * callback per request.
 */
package com.belbenia.dingtaokeA.activity.selparty;

import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.base.BaseModel;
import com.superpeer.base_libs.base.BasePresenter;
import com.superpeer.base_libs.base.BaseView;

import rx.Observable;

public interface SelPartyContract {

    interface View extends BaseView {

        void showInviteListDetail(BaseBeanResult baseBeanResult);
        void showInviteResult(BaseBeanResult baseBeanResult);
    }

    interface Model extends BaseModel {
        /**
         * Both requests take the same BaseBody type, each with different fields set.
         */
        Observable<BaseBeanResult> getInviteList(BaseBody baseBody);
        Observable<BaseBeanResult> invite(BaseBody baseBody);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getInviteList(BaseBody baseBody);
        public abstract void invite(BaseBody baseBody);
    }
}
