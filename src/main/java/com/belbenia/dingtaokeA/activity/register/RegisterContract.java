/*
 * Defines the registration screen's roles. The model returns Observables for the code request and
 * the register request, and the presenter subscribes to them. The view gets each result through
 * showCodeResult or showRegisterResult, and failures go to showErrorTip.
 */
package com.belbenia.dingtaokeA.activity.register;

import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.base.BaseModel;
import com.superpeer.base_libs.base.BasePresenter;
import com.superpeer.base_libs.base.BaseView;

import rx.Observable;

public interface RegisterContract {


    interface View extends BaseView {

        void showCodeResult(BaseBeanResult data);//获取验证码

        void showRegisterResult(BaseBeanResult data);//注册

    }

    interface Model extends BaseModel {

        Observable<BaseBeanResult> getCode(BaseBody baseBody);//获取验证码

        Observable<BaseBeanResult> register(BaseBody baseBody);//注册

    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getCode(BaseBody baseBody);//获取验证码

        public abstract void register(BaseBody baseBody);//注册

    }
}
