/*
 * Adapts an RxJava Observer to two callbacks. Each onNext value goes to onSuccess, and onError
 * turns any throwable into an ApiException before calling onFail; onSubscribe and onComplete do
 * nothing.
 */
package com.lordaria.bogege.base;

import com.lordaria.bogege.http.ApiException;
import com.lordaria.bogege.http.ExceptionCode;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 请求回调: 成功走 onSuccess, 任何异常统一转成 ApiException 走 onFail
 */
public abstract class BaseObserver<T> implements Observer<T> {

    public abstract void onSuccess(T t);

    public abstract void onFail(ApiException e);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ApiException) {
            onFail((ApiException) e);
            return;
        }
        // 按异常类名查找错误码, 自身没有就找最近的父类, 都找不到的归为未知异常
        ExceptionCode code = ExceptionCode.UnknowException;
        // Walks from the thrown class up toward Object and compares each simple class name with
        // the ExceptionCode constant names. For example, a subclass of a listed exception that has
        // no entry of its own takes its parent's code. The labeled break leaves both loops at the
        // first match.
        search:
        for (Class<?> type = e.getClass(); type != null; type = type.getSuperclass()) {
            for (ExceptionCode item : ExceptionCode.values()) {
                if (item.name().equals(type.getSimpleName())) {
                    code = item;
                    break search;
                }
            }
        }
        onFail(new ApiException(code.getError_code(), code.getError_msg()));
    }

    @Override
    public void onComplete() {
    }
}
