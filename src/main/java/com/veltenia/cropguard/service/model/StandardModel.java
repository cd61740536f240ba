/*
 * Looks up AgriStandard entries through AgriStandardService, either by product name or by crop
 * type together with a growth period. One service proxy is built when the model is constructed and
 * serves both calls. Requests run on the IO scheduler and results are observed on the main thread.
 * The callback receives only the List<AgriStandard> from the response, or the failure message from
 * CustomObserver.
 */
package com.veltenia.cropguard.service.model;

import com.veltenia.cropguard.service.api.AgriStandardService;
import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.contract.IStandardContract;
import com.veltenia.cropguard.service.entity.AgriStandard;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.util.CustomObserver;
import com.veltenia.cropguard.util.MyRetrofitHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class StandardModel implements IStandardContract.IStandardModel {
    AgriStandardService agriStandardService = MyRetrofitHelper.getRetrofit().create(AgriStandardService.class);
    @Override
    public void getPeriod(String agriproductName, BaseViewCallBack<List<AgriStandard>,String> callBack) {
        // agriproductName is sent as is. Both methods answer with List<AgriStandard> and unwrap
        // the ResponseData in the same way.
        agriStandardService.getPeriod(agriproductName).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ResponseData<List<AgriStandard>>>() {
                    @Override
                    public void onCustomNext(ResponseData<List<AgriStandard>> data) {
                        callBack.onSuccess(data.getData());
                    }

                    @Override
                    public void onFailed(String msg) {
                        callBack.onFail(msg);
                    }
                });
    }

    @Override
    public void getAgriStandardByTypeAndGrowthPeriod(String cropstype, String period, BaseViewCallBack<List<AgriStandard>,String> callBack) {
        // cropstype and period are plain strings passed in that order; swapping them sends each
        // value as the other parameter.
        agriStandardService.getAgriStandardByTypeAndGrowthPeriod(cropstype,period).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ResponseData<List<AgriStandard>>>() {
                    @Override
                    public void onCustomNext(ResponseData<List<AgriStandard>> data) {
                        callBack.onSuccess(data.getData());
                    }

                    @Override
                    public void onFailed(String msg) {
                        callBack.onFail(msg);
                    }
                });
    }
}
