/*
 * Declares the three roles of the exchange-record screen. The view receives the list result, the
 * model returns it as an RxJava Observable for a request body, and the presenter, tied to both
 * through BasePresenter, starts the request.
 */
package com.belbenia.dingtaokeA.activity.exchangeRecord;

import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.base.BaseModel;
import com.superpeer.base_libs.base.BasePresenter;
import com.superpeer.base_libs.base.BaseView;

import rx.Observable;

/**
 * 当前类注释:兑换记录
 */

public interface ExchangeRecordContract {
    interface View extends BaseView {
        void showGetExchangeList(BaseBeanResult baseBeanResult);
    }

    interface Model extends BaseModel {
        Observable<BaseBeanResult> getExchangeList(BaseBody body);
    }

    public static abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getExchangeList(BaseBody body);
    }
}
