/*
 * Backs a self-diagnosis flow: list the AgriProduct entries, list the DiseasePosition entries for
 * a product, list the DiseaseFeature entries for a product and position, and search PlantDisease
 * entries matching given features. The later methods take a product id and a position id, the
 * kinds of entries the earlier methods return. The methods themselves keep no state between calls.
 * All four share one ISelfDiagnosisService proxy made at construction, run on the IO scheduler and
 * observe on the main thread. They pass only ResponseData.getData() to onSuccess, and
 * CustomObserver decides when onFailed runs instead.
 */
package com.veltenia.cropguard.service.model;

import com.veltenia.cropguard.service.api.ISelfDiagnosisService;
import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.contract.ISelfDiagnosisContract;
import com.veltenia.cropguard.service.entity.AgriProduct;
import com.veltenia.cropguard.service.entity.DiseaseFeature;
import com.veltenia.cropguard.service.entity.DiseasePosition;
import com.veltenia.cropguard.service.entity.PlantDisease;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.util.CustomObserver;
import com.veltenia.cropguard.util.MyRetrofitHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * @Description : 用户自检业务层
 */
public class SelfDiagnosisModel implements ISelfDiagnosisContract.ISelfDiagnosisModel {
    /**
     * Created once per model instance and shared by all four lookups.
     */
    ISelfDiagnosisService selfDiagnosisService = MyRetrofitHelper.getRetrofit().create(ISelfDiagnosisService.class);

    @Override
    public void selfDiagnosisProducts(BaseViewCallBack<List<AgriProduct>, String> callBack) {
        // Takes no arguments; the full product list comes back, unwrapped to List<AgriProduct>.
        selfDiagnosisService.selfDiagnosis().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ResponseData<List<AgriProduct>>>() {
                    @Override
                    public void onCustomNext(ResponseData<List<AgriProduct>> data) {
                        callBack.onSuccess(data.getData());
                    }

                    @Override
                    public void onFailed(String msg) {
                        callBack.onFail(msg);
                    }
                });
    }

    @Override
    public void selfDiagnosisProductPosition(Integer productId, BaseViewCallBack<List<DiseasePosition>, String> callBack) {
        // productId is an Integer here, whereas searchDiseaseByFeatures takes it as a String.
        selfDiagnosisService.selfDiagnosisProductPosition(productId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ResponseData<List<DiseasePosition>>>() {
                    @Override
                    public void onCustomNext(ResponseData<List<DiseasePosition>> data) {
                        callBack.onSuccess(data.getData());
                    }

                    @Override
                    public void onFailed(String msg) {
                        callBack.onFail(msg);
                    }
                });
    }

    @Override
    public void selfDiagnosisProductFeature(Integer productId, Integer positionId, BaseViewCallBack<List<DiseaseFeature>, String> callBack) {
        // productId and positionId are passed to the service in that order; swapping them changes which
        // lookup runs.
        selfDiagnosisService.selfDiagnosisProductFeature(productId, positionId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ResponseData<List<DiseaseFeature>>>() {
                    @Override
                    public void onCustomNext(ResponseData<List<DiseaseFeature>> data) {
                        // Only the features list reaches the view; on success the ResponseData
                        // code and message are dropped.
                        callBack.onSuccess(data.getData());
                    }

                    @Override
                    public void onFailed(String msg) {
                        callBack.onFail(msg);
                    }
                });
    }

    /**
     * productId and features are strings forwarded without parsing, so their format is fixed by the service.
     * Only the disease list comes back.
     */
    @Override
    public void searchDiseaseByFeatures(String productId, String features, BaseViewCallBack<List<PlantDisease>, String> callBack) {
        selfDiagnosisService.searchDiseaseByFeatures(productId, features).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ResponseData<List<PlantDisease>>>() {
                    @Override
                    public void onCustomNext(ResponseData<List<PlantDisease>> data) {
                        // No null or empty check is made, so null data reaches the view unchanged.
                        callBack.onSuccess(data.getData());
                    }

                    @Override
                    public void onFailed(String msg) {
                        callBack.onFail(msg);
                    }
                });
    }
}
