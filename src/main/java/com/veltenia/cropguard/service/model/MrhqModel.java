/*
 * Fetches price data through one IMrhqService proxy created with the model: a summary returned as
 * a fastjson JSONObject and a paged list of PriceInfo. Both methods take a raw Map of query values
 * and run on the IO scheduler. They return the payload or the failure text on the Android main
 * thread.
 */
package com.veltenia.cropguard.service.model;

import com.alibaba.fastjson.JSONObject;
import com.veltenia.cropguard.service.api.IMrhqService;
import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.contract.IMrhqContract;
import com.veltenia.cropguard.service.entity.MyPagination;
import com.veltenia.cropguard.service.entity.PriceInfo;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.util.CustomObserver;
import com.veltenia.cropguard.util.MyRetrofitHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class MrhqModel implements IMrhqContract.IMrhqModel {
    /**
     * Created once per model instance during construction and shared by both methods.
     */
    IMrhqService iMrhqService = MyRetrofitHelper.getRetrofit().create(IMrhqService.class);

    @Override
    public void priceSummary(Map map, final BaseViewCallBack<JSONObject, String> callBack) {
        // The raw Map goes to the service untouched, and its keys are not checked here.
        iMrhqService.mrhqPriceSummary(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ResponseData<JSONObject>>() {
                    @Override
                    public void onCustomNext(ResponseData<JSONObject> jsonObjectResponseData) {
                        // The summary stays an untyped JSONObject, so callers read its fields by
                        // key and must handle missing ones.
                        callBack.onSuccess(jsonObjectResponseData.getData());
                    }

                    @Override
                    public void onFailed(String e) {
                        callBack.onFail(e);
                    }
                });
    }

    @Override
    public void mrhqPrice(Map map, final BaseViewCallBack<MyPagination<PriceInfo>, String> callBack) {
        // The same raw Map style as priceSummary, but the reply is typed as
        // MyPagination<PriceInfo>.
        iMrhqService.mrhqPrice(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ResponseData<MyPagination<PriceInfo>>>() {
                    @Override
                    public void onCustomNext(ResponseData<MyPagination<PriceInfo>> jsonObjectResponseData) {
                        callBack.onSuccess(jsonObjectResponseData.getData());
                    }

                    @Override
                    public void onFailed(String e) {
                        callBack.onFail(e);
                    }
                });
    }
}
