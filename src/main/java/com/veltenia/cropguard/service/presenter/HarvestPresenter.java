/*
 * Saves harvests and pages through them by dikuaiId via HarvestModel, reporting results to
 * IHarvestView. saveOrUpdate hands back a single Harvest, while getHarvestPage hands back a
 * ResponseData that wraps a list. Both failure branches go to onFail.
 */
package com.veltenia.cropguard.service.presenter;

import com.veltenia.cropguard.service.base.BasePresenter;
import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.contract.HarvestContract;
import com.veltenia.cropguard.service.entity.Harvest;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.service.model.HarvestModel;

import java.util.List;

public class HarvestPresenter extends BasePresenter<HarvestContract.IHarvestView, HarvestModel> implements HarvestContract.IHarvestPresenter {
    @Override
    public void saveOrUpdate(Harvest harvest) {
        // One Harvest is sent, and the Harvest the model returns goes to onSaveOrUpdateSuccess.
        getModel().saveOrUpdate(harvest, new BaseViewCallBack<Harvest, String>() {
            @Override
            public void onSuccess(Harvest data) {
                getView().onSaveOrUpdateSuccess(data);
            }

            @Override
            public void onFail(String failMsg) {
                getView().onFail(failMsg);
            }
        });
    }

    @Override
    public void getHarvestById(Integer harvestId, Integer pageNum) {

    }

    @Override
    public void getHarvestPage(Integer dikuaiId, Integer pageNum) {
        // The page is keyed by dikuaiId and pageNum, both forwarded unchecked. The view gets the
        // whole ResponseData and must unwrap the list itself.
        getModel().getHarvestPage(dikuaiId, pageNum, new BaseViewCallBack<ResponseData<List<Harvest>>, String>() {
            @Override
            public void onSuccess(ResponseData<List<Harvest>> responseData) {
                getView().onGetHarvestPageSuccess(responseData);
            }

            @Override
            public void onFail(String failMsg) {
                getView().onFail(failMsg);
            }
        });
    }
}
