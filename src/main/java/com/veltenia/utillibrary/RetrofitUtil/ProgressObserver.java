package com.veltenia.utillibrary.RetrofitUtil;

import android.app.Activity;
import android.app.Dialog;

import com.veltenia.utillibrary.Utils.AppUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An Observer that shows a loading dialog over the activity while its request runs, and keeps the
 * subscription so that its owner can dispose of it. Subclasses handle onNext.
 */
public abstract class ProgressObserver<T> implements Observer<T> {

    private final Dialog dialog;
    private Disposable disposable;

    public ProgressObserver(Activity activity) {
        this(activity, true);
    }

    public ProgressObserver(Activity activity, boolean showDialog) {
        dialog = showDialog ? AppUtil.createJustLoadingDialog(activity) : null;
    }

    /** The subscription, null until the request starts. */
    public Disposable getDisposable() {
        return disposable;
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        dismiss();
    }

    @Override
    public void onComplete() {
        dismiss();
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
