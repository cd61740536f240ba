/*
 * Queries agricultural standards by crop type alone, or by crop type together with growth period.
 * Each query has its own pair of success and failure methods on the view. Both return lists of
 * AgriStandard, so only the separate view methods keep the two results apart.
 */
package com.veltenia.cropguard.service.presenter;

import com.veltenia.cropguard.service.base.BasePresenter;
import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.contract.IStandardContract;
import com.veltenia.cropguard.service.entity.AgriStandard;
import com.veltenia.cropguard.service.model.StandardModel;

import java.util.List;

public class StandardPresenter extends BasePresenter<IStandardContract.IStandardView, StandardModel>
        implements IStandardContract.IStandardPresenter {
    @Override
    public void getPeriod(String cropType) {

        getModel().getPeriod(cropType, new BaseViewCallBack<List<AgriStandard>, String>() {
            @Override
            public void onSuccess(List<AgriStandard> data) {
                getView().getPeriodSuccess(data);
            }

            @Override
            public void onFail(String message) {
                getView().getPeriodFailed(message);
            }
        });
    }

    /**
     * cropType and growthPeriod are passed to the model as given; the growth period is not matched
     * against earlier getPeriod results here.
     */
    @Override
    public void getAgriStandardByTypeAndGrowthPeriod(String cropType, String growthPeriod) {

        getModel().getAgriStandardByTypeAndGrowthPeriod(cropType, growthPeriod, new BaseViewCallBack<List<AgriStandard>, String>() {
            @Override
            public void onSuccess(List<AgriStandard> data) {
                getView().getAgriStandardByTypeAndGrowthPeriodSuccess(data);
            }

            @Override
            public void onFail(String message) {
                getView().getAgriStandardByTypeAndGrowthPeriodFailed(message);
            }
        });
    }
}
