/*
 * Declares the contract for the party detail screen: a model with four requests (detail, apply,
 * sign-in, answer), each sending a BaseBody and returning an Observable of BaseBeanResult, a view
 * with one show method per request, and a presenter that takes the same BaseBody and delivers each
 * result to the matching view method.
 */
package com.belbenia.dingtaokeA.activity.partyinfo;

import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.base.BaseModel;
import com.superpeer.base_libs.base.BasePresenter;
import com.superpeer.base_libs.base.BaseView;

import rx.Observable;

public interface PartyInfoContract {
    interface Model extends BaseModel {
        Observable<BaseBeanResult> getPartyDetail(BaseBody bean);

        Observable<BaseBeanResult> partyApply(BaseBody bean);

        Observable<BaseBeanResult> partySignIn(BaseBody bean);

        Observable<BaseBeanResult> partyAnswer(BaseBody bean);

    }

    interface View extends BaseView {
        void showPartyDetail(BaseBeanResult partyBean);

        void showApplyDetail(BaseBeanResult bean);

        void showPartySignInDetail(BaseBeanResult bean);

        /**
         * Unlike the other callbacks, this one also receives the BaseBody that was sent with the
         * request.
         */
        void showPartyAnswerDetail(BaseBeanResult result,BaseBody body);

    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getPartyDetail(BaseBody bean);

        public abstract void partyApply(BaseBody bean);

        public abstract void partySignIn(BaseBody bean);

        public abstract void partyAnswer(BaseBody bean);

    }
}
