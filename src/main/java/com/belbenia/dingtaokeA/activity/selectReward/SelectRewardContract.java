/*
 * Ties the fee-set flow together: the Model returns an Observable of the result, the Presenter
 * subscribes to it, and the View receives the result through showGetFeeSets. The Presenter is
 * abstract so each screen supplies its own subscription logic.
 */
package com.belbenia.dingtaokeA.activity.selectReward;

import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.base.BaseModel;
import com.superpeer.base_libs.base.BasePresenter;
import com.superpeer.base_libs.base.BaseView;

import rx.Observable;

public interface SelectRewardContract {

    interface Model extends BaseModel {
        Observable<BaseBeanResult> getFeeSets(BaseBody body);
    }
    interface View extends BaseView {
        void showGetFeeSets(BaseBeanResult bean);
    }
    abstract static class Presenter extends BasePresenter<SelectRewardContract.View, SelectRewardContract.Model>  {
        public abstract void getFeeSets(BaseBody body);
    }
}
