/*
 * A transformer for compose(). Upstream work subscribes on the io scheduler and results come back
 * on the Android main thread, so callbacks may touch views.
 */
package com.superpeer.base_libs.baserx;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RxSchedulers {
    /**
     * 网络请求在 io 线程，结果回到主线程
     */
    public static <T> Observable.Transformer<T, T> io_main() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
