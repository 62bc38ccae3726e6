/*
 * Declares the liked-list screen's parts. The model returns the request as an Observable, the
 * presenter starts it from a BaseBody carrying page index and imid, and the view receives the raw
 * BaseBeanResult.
 */
package com.belbenia.dingtaokeA.activity.myLiked;

import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.base.BaseModel;
import com.superpeer.base_libs.base.BasePresenter;
import com.superpeer.base_libs.base.BaseView;

import rx.Observable;

public interface MyLikedContract {
    interface Model extends BaseModel {
        Observable<BaseBeanResult> getLikeList(BaseBody baseBody);

    }

    interface View extends BaseView {
        void showGetLikeListResult(BaseBeanResult baseBeanResult);
    }

    abstract class Presenter extends BasePresenter<MyLikedContract.View, MyLikedContract.Model> {
        public abstract void getLikeList(BaseBody baseBody);
    }
}
