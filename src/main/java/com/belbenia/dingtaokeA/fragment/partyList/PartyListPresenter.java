/*
 * Runs a party request by subscribing to the model's observable and adding the subscription to
 * mRxManage. A reply goes to the view's showPartyDetail, and an error message goes to its
 * showErrorTip.
 */
package com.belbenia.dingtaokeA.fragment.partyList;

import com.belbenia.dingtaokeA.api.RxSubscriber;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;

public class PartyListPresenter extends PartyListContract.Presenter {
    @Override
    public void getParty(BaseBody baseBody) {
        mRxManage.add(mModel.getParty(baseBody).subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showPartyDetail(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
