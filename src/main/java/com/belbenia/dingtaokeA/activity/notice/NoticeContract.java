/*
 * Declares the notice screen's contract: the Presenter's getNotice takes a BaseBody, the Model
 * returns an Observable of BaseBeanResult, and the View receives the result through
 * showNoticeDetail.
 */
package com.belbenia.dingtaokeA.activity.notice;

import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.base.BaseModel;
import com.superpeer.base_libs.base.BasePresenter;
import com.superpeer.base_libs.base.BaseView;

import rx.Observable;

public interface NoticeContract {
    abstract class Presenter extends BasePresenter<View,Model> {
        public abstract void getNotice(BaseBody baseBody);

    }

    interface Model extends BaseModel{
        Observable<BaseBeanResult> getNotice(BaseBody baseBody);
    }


    interface View extends BaseView{
        void showNoticeDetail(BaseBeanResult result);

    }
}
