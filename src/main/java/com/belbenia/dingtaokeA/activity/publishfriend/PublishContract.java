/*
 * MVP contract for the publish screen. The Model returns Rx Observables for sending a post and
 * uploading images, the Presenter subscribes to them, and the View receives each BaseBeanResult
 * through the matching show method.
 */
package com.belbenia.dingtaokeA.activity.publishfriend;

import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.base.BaseModel;
import com.superpeer.base_libs.base.BasePresenter;
import com.superpeer.base_libs.base.BaseView;

import java.util.ArrayList;

import rx.Observable;

public interface PublishContract {
    interface Model extends BaseModel {

        /**
         * The body carries text, pics, lat, lng and address as PublishActivity sets them.
         */
        Observable<BaseBeanResult> publishFriend(BaseBody baseBody);
        Observable<BaseBeanResult> uploadImage(ArrayList<String> strings);

    }
    interface View extends BaseView {

        void showPublishResult(BaseBeanResult baseBeanResult);
        void showLoadImageResult(BaseBeanResult baseBeanResult);


    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void publishFriend(BaseBody baseBody);
        public abstract void uploadImage(ArrayList<String> strings);
    }
}
