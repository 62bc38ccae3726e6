/*
 * Declares the empty MVP view, model and presenter types that FindFragment, FindModel and
 * FindPresenter implement.
 */
package com.belbenia.dingtaokeA.fragment.find;

import com.superpeer.base_libs.base.BaseModel;
import com.superpeer.base_libs.base.BasePresenter;
import com.superpeer.base_libs.base.BaseView;

public interface FindContract {

    interface View extends BaseView {

    }

    interface Model extends BaseModel {

    }

    abstract class Presenter extends BasePresenter<View, Model> {

    }
}
