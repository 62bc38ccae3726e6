/*
 * Declares the three roles for the profile screen. The presenter's request methods call the
 * matching Model methods, which return observables of BaseBeanResult, and each result is handed to
 * the matching View show method. All three operations (profile, gift and album) take a BaseBody
 * and flow through the roles the same way.
 */
package com.belbenia.dingtaokeA.activity.userinfodetail;

import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.base.BaseModel;
import com.superpeer.base_libs.base.BasePresenter;
import com.superpeer.base_libs.base.BaseView;

import rx.Observable;

public interface UserInfoDetailContract {
    interface View extends BaseView {

        void showUserInfoDetail(BaseBeanResult result);//获取用户资料

        void showSendGiftDetail(BaseBeanResult result);//赠送礼物结果

        void showGetUserCoverDetail(BaseBeanResult result);//获取用户相册详情
    }

    interface Model extends BaseModel {

        Observable<BaseBeanResult> getUserInfoDetail(BaseBody baseBody);//获取用户资料

        Observable<BaseBeanResult> sendGift(BaseBody baseBody);//赠送礼物

        Observable<BaseBeanResult> getUserCover(BaseBody baseBody);//获取用户相册
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getUserInfoDetail(BaseBody baseBody);//获取用户资料

        public abstract void sendGift(BaseBody baseBody);//赠送礼物

        public abstract void getUserCover(BaseBody baseBody);//获取用户相册
    }
}
