/*
 * Declares the three roles of the party list screen: the model turns a request body into an
 * observable reply, the presenter's getParty runs that request, and the view receives the reply in
 * showPartyDetail.
 */
package com.belbenia.dingtaokeA.fragment.partyList;

import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.base.BaseModel;
import com.superpeer.base_libs.base.BasePresenter;
import com.superpeer.base_libs.base.BaseView;

import rx.Observable;

public interface PartyListContract {
    interface Model extends BaseModel {
        Observable<BaseBeanResult> getParty(BaseBody baseBody);

    }

    interface View extends BaseView {
        void showPartyDetail(BaseBeanResult baseBeanResult);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getParty(BaseBody baseBody);

    }
}
