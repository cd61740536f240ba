package com.veltenia.cropguard.service.presenter;

import android.content.Intent;

import com.veltenia.cropguard.service.view.MView;

import io.reactivex.disposables.CompositeDisposable;

/**
 * description 用来定义M V P具体各公共的方法
 */
public interface Presenter {

    /**
     * Fields declared in an interface are implicitly static and final, so this one stays null for
     * every implementer.
     */
    public static CompositeDisposable compositeDisposable = null;

    /**
     * 所有的 Presenter 和 View 进行关联
     */
    void attachView(MView view);

    void attachIncomingIntent(Intent intent);

    // onCreate，这个只在初始化创建时使用。
    void onCreate();

    // onStart，这个应该是 activity 重新对用户可见时使用。
    void onStart();

    // onStop. 这个是不对用户可见，使进行一些处理的。
    void onStop();

    void onDestroy();

    void pause();

}
