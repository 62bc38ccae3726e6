/*
 * Ties the verification screen's model, view and presenter together around three server
 * operations: requesting a code, logging in and uploading a location. Each Model method returns an
 * Observable of BaseBeanResult, the Presenter exposes the same three operations, and the View
 * receives each result through its matching show method.
 */
package com.belbenia.dingtaokeA.activity.vcode;

import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.base.BaseModel;
import com.superpeer.base_libs.base.BasePresenter;
import com.superpeer.base_libs.base.BaseView;

import rx.Observable;

/**
 * Describe:验证码
 */

public interface VCodeContract {
    /**
     * Each call takes a BaseBody holding the fields that request needs: mobile, vcode, or lat and
     * lng.
     */
    interface Model extends BaseModel {
        Observable<BaseBeanResult> getCode(BaseBody baseBody);

        Observable<BaseBeanResult> login(BaseBody baseBody);

        Observable<BaseBeanResult> upLocation(BaseBody baseBody);
    }

    interface View extends BaseView {
        void showCodeResult(BaseBeanResult data);

        void showLoginResult(BaseBeanResult data);

        void showUpLocationDetail(BaseBeanResult data);  //上传地理位置
    }

    /**
     * VCodePresenter implements these three methods; each one subscribes to the Model call of the
     * same name.
     */
    abstract static class Presenter extends BasePresenter<View, Model> {
        public abstract void getCode(BaseBody baseBody);

        public abstract void login(BaseBody baseBody);

        public abstract void upLocation(BaseBody baseBody);
    }
}
