/*
 * Ties the gender screen's view, model and presenter to one update call: the presenter's
 * updateInfo drives the model's Observable and hands the result to showUpdateDetail.
 */
package com.belbenia.dingtaokeA.activity.selectSex;

import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.base.BaseModel;
import com.superpeer.base_libs.base.BasePresenter;
import com.superpeer.base_libs.base.BaseView;

import rx.Observable;

public interface SelectSexContract {

    interface View extends BaseView{
        void showUpdateDetail(BaseBeanResult result);
    }

    interface Model extends BaseModel{
        Observable<BaseBeanResult> updateInfo(BaseBody info);
    }

    abstract class Presenter extends BasePresenter<View,Model>{
        public abstract void updateInfo(BaseBody info);
    }
}
