/*
 * Declares the roles of the recharge-record screen: the model turns a request body into an
 * Observable of the server answer, the presenter starts the request, and the view gets each answer
 * through showGetRechargeListDetail.
 */
package com.belbenia.dingtaokeA.activity.rechargeRecord;

import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.base.BaseModel;
import com.superpeer.base_libs.base.BasePresenter;
import com.superpeer.base_libs.base.BaseView;

import rx.Observable;

public interface RechargeRecordContract {


    interface Model extends BaseModel {
        Observable<BaseBeanResult> getRechargeList(BaseBody body);
    }

    interface View extends BaseView {
        void showGetRechargeListDetail(BaseBeanResult data);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getRechargeList(BaseBody body);
    }
}
