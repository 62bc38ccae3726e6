/*
 * Defines the three roles for the red packet detail screen. The model returns the request as an
 * Observable, the presenter subscribes to it, and the view receives the result through
 * showGetRedPacketDetail.
 */
package com.belbenia.dingtaokeA.activity.redPacketDetail;

import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.base.BaseModel;
import com.superpeer.base_libs.base.BasePresenter;
import com.superpeer.base_libs.base.BaseView;

import rx.Observable;

public interface RedPacketDetailContract {


    interface View extends BaseView {

        void showGetRedPacketDetail(BaseBeanResult data);


    }

    interface Model extends BaseModel {

        Observable<BaseBeanResult> getRedPacketDetail(BaseBody baseBody);


    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getRedPacketDetail(BaseBody baseBody);


    }
}
