/*
 * Sends named text fields and a list of parts as one multipart request and passes the server's
 * response to the callback. The request runs on the IO scheduler, and the callback is invoked on
 * the main thread through CustomObserver's onCustomNext or onFailed.
 */
package com.veltenia.cropguard.service.model;

import com.veltenia.cropguard.service.api.ApiService;
import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.contract.IUploadContract;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.util.CustomObserver;
import com.veltenia.cropguard.util.MyRetrofitHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadModel implements IUploadContract.IUploadModel {
    @Override
    public void uploadFiles(Map<String, RequestBody> map, List<MultipartBody.Part> list, BaseViewCallBack<ResponseData, String> callBack) {
        // map holds named RequestBody fields and list holds the multipart parts. The proxy is
        // created per call, and the raw ResponseData, with no data type, goes to onSuccess.
        MyRetrofitHelper.getRetrofit().create(ApiService.class).uploadFiles(map, list).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ResponseData>() {
                    @Override
                    public void onCustomNext(ResponseData data) {
                        callBack.onSuccess(data);
                    }

                    @Override
                    public void onFailed(String msg) {
                        callBack.onFail(msg);
                    }
                });
    }
}
