package com.belbenia.dingtaokeA.fragment.contractList;

import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.base.BaseModel;
import com.superpeer.base_libs.base.BasePresenter;
import com.superpeer.base_libs.base.BaseView;

import rx.Observable;

/**
 * MVP contract for the contact list. It covers three requests: load the contacts, delete one by
 * body, and load the counts behind the friend-request badge.
 */
public interface ContractListContract {
    interface View extends BaseView {
        void showGetContactListInfoResult(BaseBeanResult baseBeanResult);

        void showDeleteContactResult(BaseBeanResult baseBeanResult);

        void showGetRedPoint(BaseBeanResult baseBeanResult);
    }

    interface Model extends BaseModel {
        Observable<BaseBeanResult> getContactListInfo();

        Observable<BaseBeanResult> deleteContact(BaseBody baseBody);

        Observable<BaseBeanResult> getRedPoint();
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getContactListInfo();

        public abstract void deleteContact(BaseBody baseBody);

        public abstract void getRedPoint();
    }
}
