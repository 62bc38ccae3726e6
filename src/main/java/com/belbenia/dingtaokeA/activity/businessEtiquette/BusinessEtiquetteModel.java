/*
 * Submits cooperation details through the shared Api service. It passes each response through
 * unchanged and applies the library's io_main transformer before handing the Observable to the
 * presenter.
 */
package com.belbenia.dingtaokeA.activity.businessEtiquette;

import com.belbenia.dingtaokeA.api.Api;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.baserx.RxSchedulers;

import rx.Observable;
import rx.functions.Func1;

public class BusinessEtiquetteModel implements BusinessEtiquetteContract.Model {
    @Override
    public Observable<BaseBeanResult> commitBusinessCooperation(BaseBody baseBody) {
        // The map is an identity step, so any status checking is left to the view.
        return Api.getInstance().service.commitBusinessCooperation(baseBody).map(new Func1<BaseBeanResult, BaseBeanResult>() {
            @Override
            public BaseBeanResult call(BaseBeanResult result) {
                return result;
            }
        }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }
}
