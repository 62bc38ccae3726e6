/*
 * Declares the contract for the party publish screen: a model with two requests, one for a public
 * party and one for an invitation to a single user; a view with one result callback for each; and
 * a presenter exposing the same two calls with a BaseBody.
 */
package com.belbenia.dingtaokeA.activity.partypublish;

import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.base.BaseModel;
import com.superpeer.base_libs.base.BasePresenter;
import com.superpeer.base_libs.base.BaseView;

import rx.Observable;

public interface PartyPublishContract {
    interface Model extends BaseModel {
        Observable<BaseBeanResult> publishParty(BaseBody bean);

        Observable<BaseBeanResult> publishBothParty(BaseBody bean);
    }

    interface View extends BaseView {
        void showPublishDetail(BaseBeanResult bean);

        void showBothPublishDetail(BaseBeanResult bean);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void publishParty(BaseBody bean);

        public abstract void publishBothParty(BaseBody bean);
    }
}
