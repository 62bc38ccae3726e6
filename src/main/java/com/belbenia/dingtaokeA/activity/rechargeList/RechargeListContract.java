/*
 * Declares the three roles of the recharge-list screen: the model turns a request body into an
 * Observable of the server answer, the presenter starts that request, and the view receives the
 * answer in showRechargeListDetail.
 */
package com.belbenia.dingtaokeA.activity.rechargeList;

import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.base.BaseModel;
import com.superpeer.base_libs.base.BasePresenter;
import com.superpeer.base_libs.base.BaseView;

import rx.Observable;

public interface RechargeListContract {

    interface Model extends BaseModel {
        Observable<BaseBeanResult> getRechargeList(BaseBody body);
    }

    interface View extends BaseView {

        void showRechargeListDetail(BaseBeanResult data);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getRechargeList(BaseBody body);
    }
}
