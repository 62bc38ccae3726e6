/*
 * Declares the friend-request screen's parts: one call to fetch pending requests and one to
 * confirm a request, each with its own view callback. The presenter's confirm method takes an
 * isNewFriend flag that the view callback gets back with the reply, since the model call carries
 * only the BaseBody.
 */
package com.belbenia.dingtaokeA.activity.newFriendsMsg;

import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.base.BaseModel;
import com.superpeer.base_libs.base.BasePresenter;
import com.superpeer.base_libs.base.BaseView;

import rx.Observable;

public interface NewFriendsMsgContract2 {
    interface Model extends BaseModel {
        Observable<BaseBeanResult> getNewFriendMsg(BaseBody baseBody);

        Observable<BaseBeanResult>  confirmNewFriendRequest(BaseBody baseBody);
    }

    interface View extends BaseView {
        void showNewFriendMsgDetail(BaseBeanResult baseBeanResult);

        void showConfirmNewFriendRequestDetail(BaseBeanResult resp,boolean isNewFriend);
    }

    abstract class Presenter extends BasePresenter<NewFriendsMsgContract2.View, NewFriendsMsgContract2.Model> {
        public abstract void getNewFriendMsg(BaseBody baseBody);

        public abstract void confirmNewFriendRequest(BaseBody baseBody,boolean isNewFriend);
    }

}
