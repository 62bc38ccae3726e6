/*
 * Ties the red-packet screen to its presenter and model. The model returns the send request as an
 * observable, the presenter subscribes to it, and the view gets the reply in showSentMoney.
 */
package com.belbenia.dingtaokeA.activity.sentMoney;

import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.base.BaseModel;
import com.superpeer.base_libs.base.BasePresenter;
import com.superpeer.base_libs.base.BaseView;

import rx.Observable;

public interface SentMoneyContract {

    interface View extends BaseView {

        void showSentMoney(BaseBeanResult entity);

    }

    interface Model extends BaseModel {

        Observable<BaseBeanResult> sentMoney(BaseBody baseBody);

    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void sentMoney(BaseBody baseBody);


    }
}
