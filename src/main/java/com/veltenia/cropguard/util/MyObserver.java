/*
 * Base RxJava observer that checks for a network on subscribe and, if asked, shows a loading
 * dialog. On error it turns timeout, connection and JSON parse exceptions into short user messages
 * and hands them to onFail. The dialog created in onSubscribe is closed by onError or onComplete.
 * Subclasses supply onNext and onFail.
 */
package com.veltenia.cropguard.util;

import android.app.Dialog;
import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.veltenia.utillibrary.Utils.AppUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

/**
 * 全局处理错误的订阅者（非强制性）
 */
public abstract class MyObserver<T> implements Observer<T> {

    Dialog pd;
    Context context;

    boolean mShowDialog;
    Disposable disposable;//可以使用此对象来关闭流

    public MyObserver(Context context, boolean showDialog) {
        this.context = context;
        mShowDialog = showDialog;
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
        // With no network the subscription is disposed at once, so no dialog is created and the
        // stream stops before any request result arrives.
        if(AppUtil.isNetworkAvailable(context)){
            if(mShowDialog){
                pd = AppUtil.createJustLoadingDialog(context);
                pd.show();
            }
        }else{
            AppUtil.showToast(context, "请检查网络连接");
            d.dispose();
        }
    }

    @Override
    public void onError(Throwable e) {
        String msg = e.getMessage();
        if(e instanceof SocketTimeoutException){
            msg = "连接超时，请稍后重试";
        }else if(e instanceof ConnectException){
            msg = "网络中断，请稍后重试";
        }else if(e instanceof JsonSyntaxException){
            msg = "json解析错误";
        }
        // pd stays null when mShowDialog was false or the network check failed, hence the null
        // check before dismissing.
        if(mShowDialog && pd!=null && pd.isShowing()){
            pd.dismiss();
        }
        onFail(msg);
    }

    @Override
    public void onComplete() {
        if(mShowDialog && pd!=null && pd.isShowing()){
            pd.dismiss();
        }
    }

    public abstract void onFail(String msg);
}
