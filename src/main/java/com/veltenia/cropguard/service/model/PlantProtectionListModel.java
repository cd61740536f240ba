/*
 * Loads one page of plant-protection entries, typed as DiseaseGreen, from ApiService using a page
 * number and a page size. The request runs on the IO scheduler, and the page or the failure text
 * goes to the callback on the Android main thread.
 */
package com.veltenia.cropguard.service.model;

import com.veltenia.cropguard.service.api.ApiService;
import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.contract.PlantProtectionListContract;
import com.veltenia.cropguard.service.entity.DiseaseGreen;
import com.veltenia.cropguard.service.entity.MyPagination;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.util.CustomObserver;
import com.veltenia.cropguard.util.MyRetrofitHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PlantProtectionListModel implements PlantProtectionListContract.IPlantProtectionListModel {
    @Override
    public void loadPlantProtectionList(Integer pageNum, Integer pageSize, final BaseViewCallBack<MyPagination<DiseaseGreen>, String> baseViewCallBack) {
        // A new proxy is built per call; pageNum and pageSize are passed on unchecked, so null or
        // zero values reach the service as given.
        MyRetrofitHelper.getRetrofit().create(ApiService.class)
                .plantProtectionList(pageNum, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ResponseData<MyPagination>>() {
                    @Override
                    public void onCustomNext(ResponseData<MyPagination> diseaseGreenResponseData) {
                        baseViewCallBack.onSuccess(diseaseGreenResponseData.getData());
                    }

                    @Override
                    public void onFailed(String e) {
                        baseViewCallBack.onFail(e);
                    }
                });
    }
}
