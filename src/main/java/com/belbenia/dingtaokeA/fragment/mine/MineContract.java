/*
 * MVP contract for the mine tab: Model supplies one observable per server call, Presenter declares
 * the matching requests, and View receives each raw result or an error tip.
 */
package com.belbenia.dingtaokeA.fragment.mine;

import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.base.BaseModel;
import com.superpeer.base_libs.base.BasePresenter;
import com.superpeer.base_libs.base.BaseView;

import rx.Observable;

/**
 * Contract for the mine tab: profile, account, cover and red points.
 */
public interface MineContract {
    interface Model extends BaseModel {
        /**
         * 获取个人资料
         */
        Observable<BaseBeanResult> getDetail(BaseBody baseBody);

        /**
         * 获取账户金额和礼物数量
         */
        Observable<BaseBeanResult> getAccount();

        /**
         * 获取封面视频
         */
        Observable<BaseBeanResult> getUserCover(BaseBody baseBody);

        /**
         * 获取红点
         */
        Observable<BaseBeanResult> getRedPoint();
    }

    /**
     * Each callback gets the whole BaseBeanResult, so checking its status and unpacking its data
     * is left to the View.
     */
    interface View extends BaseView {

        void showDetail(BaseBeanResult baseBeanResult);

        void showShowDetail(BaseBeanResult baseBeanResult);

        void showUserCoverResult(BaseBeanResult baseBeanResult);

        void showAccountDetail(BaseBeanResult baseBeanResult);

        void showUpVideoVerify(BaseBeanResult baseBeanResult);

        void showGetRedPoint(BaseBeanResult baseBeanResult);
    }

    /**
     * Bound to this contract's View and Model through BasePresenter's type parameters; an
     * implementation subscribes to a Model observable and passes the result to a View callback.
     */
    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getDetail(BaseBody baseBody);

        public abstract void getAccount();

        public abstract void getUserCover(BaseBody baseBody);

        public abstract void getRedPoint();
    }
}
