package com.belbenia.dingtaokeA.fragment.contractList;

import com.belbenia.dingtaokeA.api.RxSubscriber;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;

/**
 * Each subscription is added to mRxManage. Success goes to the matching show method, and any error
 * goes to showErrorTip, which the fragment leaves empty.
 */
public class ContractListPresenter extends ContractListContract.Presenter {
    @Override
    public void getContactListInfo() {
        mRxManage.add(mModel.getContactListInfo()
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
                    @Override
                    protected void _onNext(BaseBeanResult baseBeanResult) {
                        mView.showGetContactListInfoResult(baseBeanResult);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void deleteContact(BaseBody baseBody) {
        mRxManage.add(mModel.deleteContact(baseBody)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
                    @Override
                    protected void _onNext(BaseBeanResult baseBeanResult) {
                        mView.showDeleteContactResult(baseBeanResult);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void getRedPoint() {
        mRxManage.add(mModel.getRedPoint()
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
                    @Override
                    protected void _onNext(BaseBeanResult baseBeanResult) {
                        mView.showGetRedPoint(baseBeanResult);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }
}
