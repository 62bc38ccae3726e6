package com.belbenia.dingtaokeA.activity.exchange;

import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.superpeer.base_libs.base.BaseModel;
import com.superpeer.base_libs.base.BasePresenter;
import com.superpeer.base_libs.base.BaseView;

import rx.Observable;

/**
 * Ties the exchange screen's view, model and presenter together. The presenter's exchange and
 * getAccount each start the model call of the same name. Their results return through showExchange
 * and showAccountDetail.
 */
public interface ExchangeContract {
    /**
     * 对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
     * 必须继承BaseView
     */
    interface View extends BaseView {
        /**
         * 兑换
         * @param baseBeanResult
         */
        void showExchange(BaseBeanResult baseBeanResult);

        /**
         * 获取账户明细
         * @param baseBeanResult
         */
        void showAccountDetail(BaseBeanResult baseBeanResult);
    }

    /**
     * Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,及是否使用缓存
     */
    interface Model extends BaseModel {

        /**
         * The BaseBody carries only the amount, as set by the activity's confirm handler.
         */
        Observable<BaseBeanResult> exchange(BaseBody baseBody);

        /**
         * Returns the account data, which supplies the available gifts and the exchange ratio.
         */
        Observable<BaseBeanResult> getAccount();
    }

    /**
     * Both methods are called by the activity: getAccount when the screen starts and again after a
     * successful exchange, and exchange on confirm.
     */
    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void exchange(BaseBody baseBody);

        public abstract void getAccount();


    }
}
