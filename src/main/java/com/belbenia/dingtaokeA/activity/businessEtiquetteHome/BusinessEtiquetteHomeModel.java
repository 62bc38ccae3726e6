/*
 * Loads cooperation images from the shared Api service. Each bean is passed through unchanged, and
 * the library's io_main transformer is applied before the presenter subscribes.
 */
package com.belbenia.dingtaokeA.activity.businessEtiquetteHome;

import com.belbenia.dingtaokeA.activity.businessEtiquetteHome.bean.CooperationImgsBean;
import com.belbenia.dingtaokeA.api.Api;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.baserx.RxSchedulers;

import rx.Observable;
import rx.functions.Func1;

public class BusinessEtiquetteHomeModel implements BusinessEtiquetteHomeContract.Model {
    @Override
    public Observable<CooperationImgsBean> getCooperationImgs(BaseBody baseBody) {
        // The map returns its input unchanged, so the status and data checks happen in the
        // activity.
        return Api.getInstance().service.getCooperationImgs(baseBody).map(new Func1<CooperationImgsBean, CooperationImgsBean>() {
            @Override
            public CooperationImgsBean call(CooperationImgsBean bean) {
                return bean;
            }
        }).compose(RxSchedulers.<CooperationImgsBean>io_main());
    }
}
