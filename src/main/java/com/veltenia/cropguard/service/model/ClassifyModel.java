/*
 * Sends an image for classification into a PlantDisease result and fetches recognition records
 * over Retrofit. Both calls run on the IO scheduler and report on the Android main thread through
 * a BaseViewCallBack. classify uses a plain RxJava Observer and checks the envelope's success flag
 * itself, while recognition relies on CustomObserver's hooks.
 */
package com.veltenia.cropguard.service.model;

import com.veltenia.cropguard.service.api.IClassifyService;
import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.contract.ClassifyContract;
import com.veltenia.cropguard.service.entity.PlantDisease;
import com.veltenia.cropguard.service.entity.Recognition;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.util.CustomObserver;
import com.veltenia.cropguard.util.MyRetrofitHelper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ClassifyModel implements ClassifyContract.IClassifyModel {

    /**
     * A single proxy is built per model instance and shared by both methods.
     */
    IClassifyService iClassifyService = MyRetrofitHelper.getRetrofit().create(IClassifyService.class);

    @Override
    public void classify(String token, Map<String, RequestBody> params, MultipartBody.Part file, BaseViewCallBack baseViewCallBack) {
        // The token is sent along with the field and file parts; the callback is raw, so the
        // PlantDisease handed to onSuccess is not type-checked at compile time.
        iClassifyService.classify(token, params, file).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseData<PlantDisease>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseData<PlantDisease> plantDiseaseResponseData) {
                // A response that arrives but is flagged unsuccessful goes to onFail with the
                // server's message, so the view sees a failure even though no error was thrown.
                if (plantDiseaseResponseData.isSuccess()) {
                    baseViewCallBack.onSuccess(plantDiseaseResponseData.getData());
                } else {
                    baseViewCallBack.onFail(plantDiseaseResponseData.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Transport and parsing errors end up here; getMessage can return null, in which
                // case onFail receives null.
                e.printStackTrace();
                baseViewCallBack.onFail(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void recognition(String token, BaseViewCallBack<List<Recognition>, String> callBack) {
        iClassifyService.recognition(token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<ResponseData<List<Recognition>>>() {
            @Override
            public void onCustomNext(ResponseData<List<Recognition>> data) {
                callBack.onSuccess(data.getData());
            }

            @Override
            public void onFailed(String msg) {
                callBack.onFail(msg);
            }
        });
    }
}
