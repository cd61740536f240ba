/*
 * Fetches the version configuration from ApiService.getVersion and reports it through a raw
 * BaseViewCallBack on the main thread. The status check happens here in the model.
 */
package com.veltenia.cropguard.service.model;

import com.veltenia.cropguard.service.api.ApiService;
import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.contract.VersionConfigContract;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.service.entity.VersionConfig;
import com.veltenia.cropguard.util.MyRetrofitHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class VersionConfigModel implements VersionConfigContract.IVersionConfigModel {

    @Override
    public void versionConfig(final BaseViewCallBack baseViewCallBack) {
        // A new service proxy is created on every call; nothing is kept between calls.
        ApiService apiService = MyRetrofitHelper.getRetrofit().create(ApiService.class);
        Observable<ResponseData<VersionConfig>> observable = apiService.getVersion();

        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseData<VersionConfig>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseData<VersionConfig> versionConfigResponseData) {
                // On success only the VersionConfig goes out; otherwise the server's message goes
                // to onFail. Callers therefore see one failure path for both server rejections and
                // transport errors.
                if (versionConfigResponseData.isSuccess()) {
                    baseViewCallBack.onSuccess(versionConfigResponseData.getData());
                } else {
                    baseViewCallBack.onFail(versionConfigResponseData.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Transport and parsing errors arrive here, and onFail gets e.getMessage(), which
                // is null for an exception built without a message.
                baseViewCallBack.onFail(e.getMessage());

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
