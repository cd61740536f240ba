/*
 * Fetches the farming options with one request and reports the outcome through the caller's
 * BaseViewCallBack. The body text goes to onSuccess, and failures reported by CustomObserver, or
 * raised while reading the body, go to onFail as a message. The class holds no state, so each call
 * is an independent request.
 */
package com.veltenia.cropguard.service.model;

import com.veltenia.cropguard.service.api.ApiService;
import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.contract.FarmingContract;
import com.veltenia.cropguard.util.CustomObserver;
import com.veltenia.cropguard.util.MyRetrofitHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * 农事日历的选项: the crops and each crop's regions and months, handed back as the raw JSON string
 * {"typeData": [...], "regionMap": [{crop: [...]}], "monthMap": [{crop: [...]}]}.
 */
public class FarmingModel implements FarmingContract.IFarmingModel {
    @Override
    public void farmList(BaseViewCallBack baseViewCallBack) {
        // Builds ApiService from the shared Retrofit instance, runs the call on the io scheduler
        // and delivers results on the Android main thread, so the callback may touch views.
        MyRetrofitHelper.getRetrofit()
                .create(ApiService.class)
                .farmingList("farmingList")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ResponseBody>() {
                    @Override
                    public void onCustomNext(ResponseBody responseBody) {
                        try {
                            // string() reads the whole body into memory and consumes it, so it can
                            // be read only once. An IOException while reading becomes onFail with
                            // its message.
                            baseViewCallBack.onSuccess(responseBody.string());
                        } catch (IOException e) {
                            baseViewCallBack.onFail(e.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        baseViewCallBack.onFail(msg);
                    }
                });
    }
}
