/*
 * Loads price-fluctuation data for a week view and a month view from ApiService, both paginated
 * and filtered by a caller-built map of query values. A single ApiService proxy is created when
 * the model is constructed and shared by both methods. Each request runs on the IO scheduler and
 * returns on the Android main thread. It then hands the MyPagination payload or the failure text
 * to the callback.
 */
package com.veltenia.cropguard.service.model;

import com.veltenia.cropguard.service.api.ApiService;
import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.contract.IFluctuationWarningContract;
import com.veltenia.cropguard.service.entity.MyPagination;
import com.veltenia.cropguard.service.entity.Price4Week;
import com.veltenia.cropguard.service.entity.Price4Year;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.util.CustomObserver;
import com.veltenia.cropguard.util.MyRetrofitHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class FluctuationWarningModel implements IFluctuationWarningContract.IFluctuationWarningModel {
    /**
     * Shared by loadWeekData and loadMonthData; getRetrofit() runs at construction time.
     */
    ApiService apiService = MyRetrofitHelper.getRetrofit().create(ApiService.class);

    @Override
    public void loadWeekData(Map<String, Object> map, BaseViewCallBack<MyPagination<Price4Week>, String> baseViewCallBack) {
        // The map is passed through unchanged, so its keys and value types must match what
        // fluctuationWarningWeek expects; no paging defaults are added here.
        apiService.fluctuationWarningWeek(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ResponseData<MyPagination<Price4Week>>>() {
                    @Override
                    public void onCustomNext(ResponseData<MyPagination<Price4Week>> myPaginationResponseData) {
                        baseViewCallBack.onSuccess(myPaginationResponseData.getData());
                    }

                    @Override
                    public void onFailed(String e) {
                        baseViewCallBack.onFail(e);
                    }
                });

    }

    @Override
    public void loadMonthData(Map<String, Object> map, BaseViewCallBack<MyPagination<Price4Year>, String> baseViewCallBack) {
        // Follows the same flow as loadWeekData, but the month endpoint yields Price4Year items
        // instead of Price4Week.
        apiService.fluctuationWarningMonth(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ResponseData<MyPagination<Price4Year>>>() {
                    @Override
                    public void onCustomNext(ResponseData<MyPagination<Price4Year>> myPaginationResponseData) {
                        baseViewCallBack.onSuccess(myPaginationResponseData.getData());
                    }

                    @Override
                    public void onFailed(String e) {
                        baseViewCallBack.onFail(e);
                    }
                });

    }
}
