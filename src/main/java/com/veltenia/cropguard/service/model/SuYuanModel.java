/*
 * Creates a SuYuan record from a map of fields and pages through the SuYuan records for a user id,
 * using ApiService. Both methods first assign a new proxy to the shared apiService field and then
 * call it. The field therefore holds a value only after one of them has run. Requests run on the
 * IO scheduler, results arrive on the main thread, and CustomObserver routes each outcome to
 * onCustomNext or onFailed.
 */
package com.veltenia.cropguard.service.model;

import com.veltenia.cropguard.service.api.ApiService;
import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.contract.SuYuanContract;
import com.veltenia.cropguard.service.entity.MyPagination;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.service.entity.SuYuan;
import com.veltenia.cropguard.util.CustomObserver;
import com.veltenia.cropguard.util.MyRetrofitHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class SuYuanModel implements SuYuanContract.ISuYuanModel {
    /**
     * Each method overwrites this before using it, so it always holds the proxy from the latest
     * call.
     */
    ApiService apiService;
    @Override
    public void generateSuYuan(Map map, BaseViewCallBack<SuYuan,String> baseViewCallBack) {
        apiService=MyRetrofitHelper.getRetrofit().create(ApiService.class);
        // The map is sent as given; this code adds no keys and checks none.
        apiService.generateSuYuan(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ResponseData<SuYuan>>() {

                    @Override
                    public void onCustomNext(ResponseData<SuYuan> data) {
                        baseViewCallBack.onSuccess(data.getData());
                    }

                    @Override
                    public void onFailed(String msg) {
                        baseViewCallBack.onFail(msg);
                    }
                });
    }

    @Override
    public void suyuanByUserId(Integer userId, Integer page, BaseViewCallBack<MyPagination<SuYuan>, String> baseViewCallBack) {
        apiService=MyRetrofitHelper.getRetrofit().create(ApiService.class);
        // page is forwarded unchanged; nothing here fixes whether paging starts at 0 or 1.
        apiService.suyuanByUserId(userId,page).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ResponseData<MyPagination<SuYuan>>>() {
                    @Override
                    public void onCustomNext(ResponseData<MyPagination<SuYuan>> data) {
                        // The callback gets the page object, not the ResponseData around it.
                        baseViewCallBack.onSuccess(data.getData());
                    }

                    @Override
                    public void onFailed(String msg) {
                        baseViewCallBack.onFail(msg);
                    }
                });
    }
}
