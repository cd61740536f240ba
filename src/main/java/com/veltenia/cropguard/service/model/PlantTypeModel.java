/*
 * Sends plant-type requests: adding one PlantType and listing the types for a plot id and an end
 * value. Both methods create an ApiService proxy, subscribe on the IO scheduler and observe on the
 * main thread. They then route the result through a plain Observer that uses
 * ResponseData.isSuccess() to choose between onSuccess and onFail. In both, onSuccess receives the
 * whole ResponseData, not only its data, and transport errors forward the exception message.
 */
package com.veltenia.cropguard.service.model;

import com.veltenia.cropguard.service.api.ApiService;
import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.contract.PlantTypeContract;
import com.veltenia.cropguard.service.entity.PlantType;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.util.MyRetrofitHelper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class PlantTypeModel implements PlantTypeContract.IPlantTypeModel {
    @Override
    public void addPlantType(PlantType plantType, BaseViewCallBack baseViewCallBack) {
        ApiService apiService = MyRetrofitHelper.getRetrofit().create(ApiService.class);
        apiService.plantType(plantType).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseData<PlantType>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseData<PlantType> plantTypeResponseData) {
                        if(plantTypeResponseData.isSuccess()){
                            // The callback is raw, so the receiver has to unwrap getData() itself.
                            // When isSuccess() is false, the server's msg is sent instead.
                            baseViewCallBack.onSuccess(plantTypeResponseData);
                        }else{
                            baseViewCallBack.onFail(plantTypeResponseData.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Throwable.getMessage() can return null, so the view may receive a null
                        // failure message.
                        baseViewCallBack.onFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getPlantTypeByDiKuaiId(Integer diKuaiId, Integer end, BaseViewCallBack baseViewCallBack) {
        ApiService apiService = MyRetrofitHelper.getRetrofit().create(ApiService.class);
        // diKuaiId and end are passed to the service in that order. On success the callback
        // again gets the full ResponseData wrapping the list.
        apiService.getPlantTypeByDiKuaiId( diKuaiId, end).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseData<List<PlantType>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseData<List<PlantType>> plantTypeResponseData) {
                        if(plantTypeResponseData.isSuccess()){
                            baseViewCallBack.onSuccess(plantTypeResponseData);
                        }else{
                            baseViewCallBack.onFail(plantTypeResponseData.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same error path as addPlantType: the exception message, possibly null,
                        // goes to onFail.
                        baseViewCallBack.onFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
