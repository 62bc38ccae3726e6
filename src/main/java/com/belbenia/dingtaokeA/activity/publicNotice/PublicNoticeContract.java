/*
 * Declares the roles for the notice list screen. The presenter passes the model a BaseBody
 * carrying the page index, and the resulting BaseBeanResult returns through
 * showGetPublicNoticeList. Failures reach the view through BaseView's showErrorTip.
 */
package com.belbenia.dingtaokeA.activity.publicNotice;

import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.base.BaseModel;
import com.superpeer.base_libs.base.BasePresenter;
import com.superpeer.base_libs.base.BaseView;

import rx.Observable;

public interface PublicNoticeContract {

    interface View extends BaseView {

        //公告列表请求返回的结果
        void showGetPublicNoticeList(BaseBeanResult baseBeanResult);

    }

    interface Model extends BaseModel {

        //请求公告列表
        Observable<BaseBeanResult> getPublicNoticeList(BaseBody baseBody);

    }

    abstract class Presenter extends BasePresenter<View, Model> {
        //获取公告列表
        public abstract void getPublicNoticeList(BaseBody baseBody);

    }
}
