/*
 * Defines the three parts of the activity detail screen: a view that receives results, a presenter
 * that takes the requests, and a model that returns them as observables.
 */
package com.belbenia.dingtaokeA.activity.activeDetails;

import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.base.BaseModel;
import com.superpeer.base_libs.base.BasePresenter;
import com.superpeer.base_libs.base.BaseView;

import rx.Observable;

public interface ActiveDetailContract {
      /**
       * Each show method receives the reply for the matching presenter call.
       */
      interface View extends BaseView {
          void showActiveDetail(BaseBeanResult beanResult);

          void showAnswerActiveApplyDetail(BaseBeanResult beanResult);

          void showActiveSignInDetail(BaseBeanResult beanResult);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getActiveDetail(BaseBody body);
        public abstract void AnswerActiveApply(BaseBody body);
        public abstract void ActiveSignIn(BaseBody body);
    }

     /**
      * Each method returns an Observable of the server reply for the given body.
      */
     interface Model extends BaseModel {

          Observable<BaseBeanResult> getActiveDetail(BaseBody body);

          Observable<BaseBeanResult> AnswerActiveApply(BaseBody body);

          Observable<BaseBeanResult> ActiveSignIn(BaseBody body);
    }
}
