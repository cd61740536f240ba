/*
 * Adds, pages and deletes DiKuai records through two Retrofit services, ApiService and
 * DikuaiService, creating a fresh proxy on each call instead of holding one in a field. The add
 * and page calls use plain RxJava Observers and pass the whole ResponseData to onSuccess, while
 * delete uses CustomObserver. All three run the request on the IO scheduler and call back on the
 * Android main thread.
 */
package com.veltenia.cropguard.service.model;

import com.veltenia.cropguard.service.api.ApiService;
import com.veltenia.cropguard.service.api.DikuaiService;
import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.contract.IDiKuaiContract;
import com.veltenia.cropguard.service.entity.DiKuai;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.util.CustomObserver;
import com.veltenia.cropguard.util.MyRetrofitHelper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class DiKuaiAddModel implements IDiKuaiContract.IDiKuaiAddModel {
    @Override
    public void addDiKuai(DiKuai diKuai, BaseViewCallBack baseViewCallBack) {
    // The proxy is created for this call alone, so nothing is shared between calls of this model.
    MyRetrofitHelper.getRetrofit().create(ApiService.class).diKuai(diKuai).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<ResponseData<DiKuai>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseData<DiKuai> data) {
                // On success the full envelope is sent, not getData(), so the callback has to
                // unwrap the DiKuai itself; a false flag sends the server's message to onFail
                // instead.
                if (data.isSuccess()) {
                    baseViewCallBack.onSuccess(data);
                }else {
                    baseViewCallBack.onFail(data.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network or parsing errors pass on only their message, which can be null.
                baseViewCallBack.onFail(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void diKuaiPage(Integer userId, Integer pageNum, BaseViewCallBack baseViewCallBack) {
        // userId and pageNum are passed through unchanged, with no range check on this side.
        MyRetrofitHelper.getRetrofit().create(ApiService.class).diKuaiPage(userId, pageNum).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<ResponseData<List<DiKuai>>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(ResponseData<List<DiKuai>> data) {
                    // Hands the whole response to onSuccess without reading isSuccess, so any
                    // check of that flag is left to the callback.
                    baseViewCallBack.onSuccess(data);
                }

                @Override
                public void onError(Throwable e) {
                    baseViewCallBack.onFail(e.getMessage());
                }

                @Override
                public void onComplete() {

                }
            });
    }

    @Override
    public void deleteDikuai(Integer id, BaseViewCallBack baseViewCallBack) {
        // Delete goes through DikuaiService, not ApiService, and reports through CustomObserver's
        // hooks.
        MyRetrofitHelper.getRetrofit().create(DikuaiService.class).deleteDikuai(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ResponseData>() {
                    @Override
                    public void onCustomNext(ResponseData data) {
                        baseViewCallBack.onSuccess(data);
                    }

                    @Override
                    public void onFailed(String msg) {
                        baseViewCallBack.onFail(msg);
                    }
                });
    }
}
