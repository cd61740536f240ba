/*
 * Asks FarmingModel for the farm list, with no arguments, and passes the string result to the
 * view's onSuccess or the failure message to onFail.
 */
package com.veltenia.cropguard.service.presenter;

import com.veltenia.cropguard.service.base.BasePresenter;
import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.contract.FarmingContract;
import com.veltenia.cropguard.service.model.FarmingModel;

public class FarmingPresenter extends BasePresenter<FarmingContract.IFarmingView, FarmingModel> implements FarmingContract.IFarmingPresenter {
    @Override
    public void farmList() {
        // Neither branch parses the string; the view receives it exactly as the model produced it.
        getModel().farmList(new BaseViewCallBack<String, String>() {
            @Override
            public void onSuccess(String success) {
                getView().onSuccess(success);
            }

            @Override
            public void onFail(String failMsg) {
                getView().onFail(failMsg);
            }
        });
    }
}
