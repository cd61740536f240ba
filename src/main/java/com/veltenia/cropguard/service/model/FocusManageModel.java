/*
 * Saves and loads the price types a user follows. upload sends the selection with userId and sign
 * and reports the updated User through CustomObserver. loadFocused uses a plain RxJava Observer
 * and checks the response code itself: code 1 counts as success, and any other code reports the
 * message. Both methods build a fresh ApiService proxy on each call and deliver results on the
 * Android main thread.
 */
package com.veltenia.cropguard.service.model;

import com.veltenia.cropguard.service.api.ApiService;
import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.contract.FocusManageContract;
import com.veltenia.cropguard.service.entity.PriceType;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.service.entity.User;
import com.veltenia.cropguard.util.CustomObserver;
import com.veltenia.cropguard.util.MyRetrofitHelper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class FocusManageModel implements FocusManageContract.IFocusManageModel {
    /**
     * The selection travels in focusIds as a JSON array string, and the updated User comes back.
     */
    @Override
    public void upload(String focusIds,Integer userId, String sign, final BaseViewCallBack<User, String> baseViewCallBack) {
        MyRetrofitHelper.getRetrofit().create(ApiService.class)
                .uploadFocus(focusIds,userId,sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ResponseData<User>>() {
                    @Override
                    public void onCustomNext(ResponseData<User> userResponseData) {
                        baseViewCallBack.onSuccess(userResponseData.getData());
                    }

                    @Override
                    public void onFailed(String e) {
                        baseViewCallBack.onFail(e);
                    }
                });
    }

    @Override
    public void loadFocused(Integer userId, final BaseViewCallBack baseViewCallBack) {
        MyRetrofitHelper.getRetrofit().create(ApiService.class)
                .loadFocused(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseData<List<PriceType>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseData<List<PriceType>> listResponseData) {
                        // Code 1 is the only success value here; any other code, including 0,
                        // sends getMsg() to onFail even if data is present.
                        if (listResponseData.getCode() == 1){
                            baseViewCallBack.onSuccess(listResponseData.getData());
                        }else {
                            baseViewCallBack.onFail(listResponseData.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // getMessage() can return null for some throwables, so onFail may receive
                        // null here.
                        baseViewCallBack.onFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
