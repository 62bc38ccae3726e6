/*
 * Declares the gifts screen's parts. The View shows the account totals and a page of account
 * changes, and the Model returns an Observable for each of those two requests. The Presenter
 * offers the same two calls, with getAccountChange taking the paging BaseBody.
 */
package com.belbenia.dingtaokeA.activity.gifts;

import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.base.BaseModel;
import com.superpeer.base_libs.base.BasePresenter;
import com.superpeer.base_libs.base.BaseView;

import rx.Observable;

public interface GiftsContract {
    interface View extends BaseView {


        void showAccountDetail(BaseBeanResult baseBeanResult);

        void showGetAccountChange(BaseBeanResult baseBeanResult);
    }

    interface Model extends BaseModel {


        Observable<BaseBeanResult> getAccount();

        Observable<BaseBeanResult> getAccountChange(BaseBody baseBody);
    }


    abstract class Presenter extends BasePresenter<View, Model> {


        public abstract void getAccount();

        public abstract void getAccountChange(BaseBody baseBody);
    }


}
