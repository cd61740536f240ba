/*
 * Sends a farm detail query, given as a map of parameters, to FarmingDetailModel and passes the
 * result string or the failure message to the view's detail callbacks.
 */
package com.veltenia.cropguard.service.presenter;

import com.veltenia.cropguard.service.base.BasePresenter;
import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.contract.FarmingDetailContract;
import com.veltenia.cropguard.service.model.FarmingDetailModel;

import java.util.Map;

public class FarmingDetailPresenter extends BasePresenter<FarmingDetailContract.IFarmingDetailView, FarmingDetailModel> implements FarmingDetailContract.IFarmingDetailPresenter {
    @Override
    public void farmDetail(Map<String, Object> map) {
        // The map goes to the model unchanged, and the success value is a plain String, so any
        // parsing happens in the view.
        getModel().farmDetail(map, new BaseViewCallBack<String, String>() {
            @Override
            public void onSuccess(String success) {
                getView().onSuccessDetail(success);
            }

            @Override
            public void onFail(String failMsg) {
                getView().onFailDetail(failMsg);
            }
        });
    }
}
