/*
 * Fetches plant-protection data from the backend and hands it to a BaseViewCallBack: a full list
 * of DiseaseGreen entries, the same list filtered by a name, and a paged keyword search of plant
 * diseases. Each method builds a service proxy from the Retrofit instance, runs the request on the
 * RxJava IO scheduler and delivers the result on the Android main thread, so callbacks may update
 * views directly. The first method checks the response code itself. The other two leave the split
 * between success and failure to CustomObserver and only forward. No state is kept between calls.
 */
package com.veltenia.cropguard.service.model;

import com.veltenia.cropguard.service.api.ApiService;
import com.veltenia.cropguard.service.api.IPlantService;
import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.contract.PlantProtectionContract;
import com.veltenia.cropguard.service.entity.DiseaseGreen;
import com.veltenia.cropguard.service.entity.MyPagination;
import com.veltenia.cropguard.service.entity.PlantDisease;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.util.CustomObserver;
import com.veltenia.cropguard.util.MyRetrofitHelper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class PlantProtectionModel implements PlantProtectionContract.IPlantProtectionModel {


    @Override
    public void loadPlantProtection(BaseViewCallBack baseViewCallBack) {
        // A new proxy is created on every call; this class caches nothing.
        ApiService apiService = MyRetrofitHelper.getRetrofit().create(ApiService.class);
        apiService.plantProtection().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseData<List<DiseaseGreen>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseData<List<DiseaseGreen>> responseData) {
                        // Only code 1 counts as success. The unwrapped list, not the ResponseData,
                        // goes to onSuccess, and any other code sends the server's msg to onFail.
                        if( responseData.getCode()==1){
                            baseViewCallBack.onSuccess(responseData.getData());
                        }else{
                            baseViewCallBack.onFail(responseData.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing failures land here and report a fixed message rather
                        // than the exception text, so the cause never reaches the view.
                        baseViewCallBack.onFail("错误");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void loadPlantProtectionByName(String name, BaseViewCallBack<List<DiseaseGreen>, String> baseViewCallBack) {
        ApiService apiService = MyRetrofitHelper.getRetrofit().create(ApiService.class);
        apiService.plantProtectionsByName(name).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ResponseData<List<DiseaseGreen>>>() {

                    @Override
                    public void onCustomNext(ResponseData<List<DiseaseGreen>> responseData) {
                        // Unwraps to the list to match the List<DiseaseGreen> callback type; null
                        // data is passed on as is.
                        baseViewCallBack.onSuccess(responseData.getData());
                    }

                    @Override
                    public void onFailed(String msg) {
                        baseViewCallBack.onFail(msg);
                    }
                });
    }

    @Override
    public void searchPlant(String key,Integer page,Integer size,BaseViewCallBack<ResponseData<MyPagination<PlantDisease>>,String> baseViewCallBack) {

        IPlantService apiService = MyRetrofitHelper.getRetrofit().create(IPlantService.class);
        apiService.zbdqSearch(key,page,size).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ResponseData<MyPagination<PlantDisease>>>() {
                    @Override
                    public void onCustomNext(ResponseData<MyPagination<PlantDisease>> data) {
                        // Unlike the other two methods, this passes the whole ResponseData, as the
                        // declared callback type requires. key, page and size go to zbdqSearch in
                        // that order.
                        baseViewCallBack.onSuccess(data);

                    }

                    @Override
                    public void onFailed(String msg) {
                        baseViewCallBack.onFail(msg);
                    }
                });

    }
}
