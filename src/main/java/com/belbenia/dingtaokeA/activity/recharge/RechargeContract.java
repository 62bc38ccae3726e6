/*
 * MVP contract for the top-up screen. It covers three server calls; for each, the Presenter
 * subscribes to a Model Observable and delivers the result to one View method.
 */
package com.belbenia.dingtaokeA.activity.recharge;

import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.base.BaseModel;
import com.superpeer.base_libs.base.BasePresenter;
import com.superpeer.base_libs.base.BaseView;

import rx.Observable;

public interface RechargeContract {
    interface Model extends BaseModel {

        /**
         * Feeds showAccountDetail, which reads the balance from data.amount.
         */
        Observable<BaseBeanResult> getAccount();

        /**
         * The returned data.order is the order string passed to Alipay's PayTask.
         */
        Observable<BaseBeanResult> getAliOrderInfo(BaseBody baseBody);

        /**
         * The returned data.items list fills the amount grid.
         */
        Observable<BaseBeanResult> getChargeSets(BaseBody baseBody);
    }

    interface View extends BaseView {

        void showAccountDetail(BaseBeanResult baseBeanResult);

        void showAliOrderInfoDetail(BaseBeanResult baseBeanResult);

        void showGetChargeSets(BaseBeanResult baseBeanResult);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getAccount();

        public abstract void getAliOrderInfo(BaseBody baseBody);

        public abstract void getChargeSets(BaseBody baseBody);
    }
}
