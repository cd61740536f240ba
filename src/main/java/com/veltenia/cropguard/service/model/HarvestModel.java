/*
 * Saves harvest records and pages them by dikuaiId through ApiService, building a new proxy on
 * each call. Requests run on the IO scheduler, and results come back on the Android main thread
 * through untyped BaseViewCallBack instances. saveOrUpdate hands over only the returned Harvest,
 * while getHarvestPage hands over the whole ResponseData.
 */
package com.veltenia.cropguard.service.model;

import com.veltenia.cropguard.service.api.ApiService;
import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.contract.HarvestContract;
import com.veltenia.cropguard.service.entity.Harvest;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.util.CustomObserver;
import com.veltenia.cropguard.util.MyRetrofitHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class HarvestModel implements HarvestContract.IHarvestModel {

    @Override
    public void saveOrUpdate(Harvest harvest, BaseViewCallBack baseViewCallBack) {
        // The whole Harvest object goes out as the request body; the callback gets the Harvest
        // from the reply, not the argument.
        MyRetrofitHelper.getRetrofit()
                .create(ApiService.class)
                .saveOrUpdateHarvest(harvest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ResponseData<Harvest>>() {

                    @Override
                    public void onCustomNext(ResponseData<Harvest> responseData) {
                        // The callback is untyped, so onSuccess receives the Harvest as Object and
                        // any cast is left to the caller.
                        baseViewCallBack.onSuccess(responseData.getData());
                    }

                    @Override
                    public void onFailed(String e) {
                        baseViewCallBack.onFail(e);

                    }
                });

    }

    @Override
    public void getHarvestById(Integer id, Integer agriId, BaseViewCallBack callback) {

    }

    @Override
    public void getHarvestPage(Integer dikuaiId, Integer pageNum, BaseViewCallBack callback) {
        // The full ResponseData goes to callback rather than getData(), so the caller unwraps the list
        // and reads the code itself.
        MyRetrofitHelper.getRetrofit()
                .create(ApiService.class)
                .getHarvestPage(dikuaiId, pageNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ResponseData<List<Harvest>>>() {
                    // The failure text is passed to callback unchanged.
                    @Override
                    public void onFailed(String e) {
                        callback.onFail(e);
                    }

                    @Override
                    public void onCustomNext(ResponseData<List<Harvest>> harvestPagination) {
                        // Because the callback is untyped, the caller must cast this to
                        // ResponseData<List<Harvest>> itself.
                        callback.onSuccess(harvestPagination);

                    }
                });
    }
}
