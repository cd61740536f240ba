package com.veltenia.cropguard.util;

import com.veltenia.cropguard.service.entity.ResponseData;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Hands a successful reply to onCustomNext; a reply whose code is not success, or a failed
 * request, goes to onFailed with its message.
 */
public abstract class CustomObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        if (t instanceof ResponseData && !((ResponseData) t).isSuccess()) {
            onFailed(((ResponseData) t).getMsg());
        } else {
            onCustomNext(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        onFailed(e.getMessage());
    }

    @Override
    public void onComplete() {
    }

    public abstract void onCustomNext(T t);

    public abstract void onFailed(String msg);
}
