/*
 * Saves a UserClick and returns the UserClick from the response to the caller. A new ApiService
 * proxy is made per call. The request runs on the IO scheduler and the result is observed on the
 * main thread. CustomObserver sends it either to onCustomNext, which unwraps ResponseData to the
 * UserClick, or to onFailed, which forwards the message.
 */
package com.veltenia.cropguard.service.model;

import com.veltenia.cropguard.service.api.ApiService;
import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.contract.UserClickContract;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.service.entity.UserClick;
import com.veltenia.cropguard.util.CustomObserver;
import com.veltenia.cropguard.util.MyRetrofitHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class UserClickModel implements UserClickContract.IUserClickModel {
    @Override
    public void saveUserClick(UserClick userClick, BaseViewCallBack<UserClick,String> baseViewCallBack) {
        ApiService apiService = MyRetrofitHelper.getRetrofit().create(ApiService.class);
        apiService.saveUserClick(userClick).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ResponseData<UserClick>>() {
                    @Override
                    public void onCustomNext(ResponseData<UserClick> data) {
                        // Callers get only the entity from the response body; if data is null,
                        // null is passed on.
                        baseViewCallBack.onSuccess(data.getData());
                    }

                    @Override
                    public void onFailed(String msg) {
                        baseViewCallBack.onFail(msg);
                    }
                });
    }


}
