/*
 * Defines the MVP contract for the home video feed. The model returns Observables for fetching
 * covers and for praising one cover. The presenter's methods take the same BaseBody request, and
 * the view receives each raw BaseBeanResult.
 */
package com.belbenia.dingtaokeA.fragment.homevideo;

import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.base.BaseModel;
import com.superpeer.base_libs.base.BasePresenter;
import com.superpeer.base_libs.base.BaseView;

import rx.Observable;

public interface HomeVideoContract {
    interface Model extends BaseModel {
        Observable<BaseBeanResult> getUcovers(BaseBody mBaseBody);

        Observable<BaseBeanResult> PraiseCover(BaseBody mBaseBody);
    }

    interface View extends BaseView {
        void showUcoversResult(BaseBeanResult result);
        void showPraiseCoverResult(BaseBeanResult result);

    }

    /**
     * Both presenter methods return nothing; results reach the fragment only through the View
     * callbacks.
     */
    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getUcovers(BaseBody mBaseBody);

        public abstract void PraiseCover(BaseBody mBaseBody);

    }

}
