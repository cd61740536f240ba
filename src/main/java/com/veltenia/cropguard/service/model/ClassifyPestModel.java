/*
 * Fetches pest recognition records and submits pest images for classification through an
 * IClassifyService proxy. Both working calls follow the same chain: the request runs on the IO
 * scheduler, the callbacks run on the Android main thread, and the payload is unwrapped from
 * ResponseData before it reaches the BaseViewCallBack.
 */
package com.veltenia.cropguard.service.model;

import com.veltenia.cropguard.service.api.IClassifyService;
import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.contract.IClassifyPestContract;
import com.veltenia.cropguard.service.entity.ClassifyPest;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.util.CustomObserver;
import com.veltenia.cropguard.util.MyRetrofitHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ClassifyPestModel implements IClassifyPestContract.IClassifyModel {

    /**
     * A proxy of its own, separate from ClassifyModel's, although it is built from the same
     * service interface.
     */
    IClassifyService iClassifyService = MyRetrofitHelper.getRetrofit().create(IClassifyService.class);

    @Override
    public void recognition(String token, BaseViewCallBack<List<ClassifyPest>, String> callBack) {
        // Goes through the pest-specific recognition call of the service; the list of ClassifyPest
        // entries goes to onSuccess.
        iClassifyService.recognitionPest(token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ResponseData<List<ClassifyPest>>>() {
                    @Override
                    public void onCustomNext(ResponseData<List<ClassifyPest>> data) {
                        callBack.onSuccess(data.getData());
                    }

                    @Override
                    public void onFailed(String msg) {
                        callBack.onFail(msg);
                    }
                });
    }

    @Override
    public void getPestByName(String s, String token, BaseViewCallBack<ClassifyPest, String> back) {
        //此处未实现，留空
    }

    @Override
    public void classify(String service, Map<String, RequestBody> params, MultipartBody.Part body, BaseViewCallBack<String, String> baseViewCallBack) {
        // The first argument is passed straight through as the service's first parameter, and the
        // value given to onSuccess is a plain String payload rather than an entity.
        iClassifyService.classifyPest(service, params, body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ResponseData<String>>() {
                    @Override
                    public void onCustomNext(ResponseData<String> data) {
                        baseViewCallBack.onSuccess(data.getData());
                    }

                    @Override
                    public void onFailed(String msg) {
                        // Whatever message CustomObserver produces on failure is forwarded
                        // unchanged.
                        baseViewCallBack.onFail(msg);
                    }
                });
    }

}
