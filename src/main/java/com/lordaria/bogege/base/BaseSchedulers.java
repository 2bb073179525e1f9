/*
 * Supplies a reusable transformer for compose that subscribes upstream on the RxJava io scheduler
 * and delivers results on the Android main thread.
 */
package com.lordaria.bogege.base;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 线程切换: io 线程执行, 主线程回调
 */
public class BaseSchedulers {
    public static <T> ObservableTransformer<T, T> io2main() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
