/*
 * Fetches news with one call to ApiService.news and hands the raw body text, or an error message,
 * to the BaseViewCallBack. It keeps no state, so each news call starts its own request.
 */
package com.veltenia.cropguard.service.model;

import com.veltenia.cropguard.service.api.ApiService;
import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.contract.NewsContract;
import com.veltenia.cropguard.util.CustomObserver;
import com.veltenia.cropguard.util.MyRetrofitHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

public class NewsModel implements NewsContract.INewsModel {
    @Override
    public void news(BaseViewCallBack baseViewCallBack) {
        // Same pattern as the farming list: the request runs on the io scheduler and the callbacks
        // arrive on the main thread.
        MyRetrofitHelper.getRetrofit()
                .create(ApiService.class)
                .news("news")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ResponseBody>() {
                    @Override
                    public void onCustomNext(ResponseBody responseBody) {
                        try {
                            // Reading the body consumes it; a read IOException is routed to onFail
                            // instead of being thrown.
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
