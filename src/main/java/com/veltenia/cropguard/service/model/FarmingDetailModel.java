/*
 * Requests disease details for a map of query parameters and returns the reply body as a raw
 * string, without the ResponseData wrapper used elsewhere. The call passes a fixed full address to
 * farmingDetail, runs on the IO scheduler, and reports on the Android main thread through an
 * untyped BaseViewCallBack.
 */
package com.veltenia.cropguard.service.model;

import com.veltenia.cropguard.service.api.ApiService;
import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.contract.FarmingDetailContract;
import com.veltenia.cropguard.util.MyRetrofitHelper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

public class FarmingDetailModel implements FarmingDetailContract.IFarmingDetailModel {
    @Override
    public void farmDetail(Map<String, Object> params, final BaseViewCallBack baseViewCallBack) {
        MyRetrofitHelper.getRetrofit()
                .create(ApiService.class)
                .farmingDetail("http://diagnosis.example:8080/zstp/app/findDiseaseByParams",params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onError(Throwable e) {
                        // Any network or conversion error maps to the same fixed message, and the
                        // Throwable's detail is not passed on.
                        baseViewCallBack.onFail("服务器请求失败");
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // ResponseBody.string() reads the whole body into memory and closes
                            // it, so it can be called only once per response.
                            String data = responseBody.string();
                            baseViewCallBack.onSuccess(data);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // A read failure reports the same message as onError, so the caller
                            // cannot tell the two cases apart.
                            baseViewCallBack.onFail("服务器请求失败");
                        }
                    }
                });
    }
}
