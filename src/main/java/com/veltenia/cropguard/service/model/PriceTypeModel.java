/*
 * Loads every price type and passes the list to a BaseViewCallBack. Unlike the other models here,
 * it builds the service from MyRetrofitHelper.getCacheRetrofit with the application context, not
 * from getRetrofit(). The request runs on the IO scheduler and the result comes back on the main
 * thread. ResponseData.isSuccess() then decides between onSuccess with the unwrapped list and
 * onFail with the server message.
 */
package com.veltenia.cropguard.service.model;

import com.veltenia.cropguard.app.MyApplication;
import com.veltenia.cropguard.service.api.ApiService;
import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.contract.PriceTypeContract;
import com.veltenia.cropguard.service.entity.PriceType;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.util.MyRetrofitHelper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Retrofit;

public class PriceTypeModel implements PriceTypeContract.IPriceTypeModel {
    @Override
    public void allType( BaseViewCallBack baseViewCallBack) {
        // The context is taken from MyApplication, so callers pass none.
        Retrofit cacheRetrofit = MyRetrofitHelper.getCacheRetrofit(MyApplication.getContext());
        ApiService apiService = cacheRetrofit.create(ApiService.class);
        apiService.allType().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseData<List<PriceType>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseData<List<PriceType>> listResponseData) {
                        if(listResponseData.isSuccess()){
                            baseViewCallBack.onSuccess(listResponseData.getData());
                        }else{
                            baseViewCallBack.onFail(listResponseData.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An exception without a message yields null here.
                        baseViewCallBack.onFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
