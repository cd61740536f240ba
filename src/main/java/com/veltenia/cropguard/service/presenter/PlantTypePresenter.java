/*
 * Adds a plant type and fetches plant types by diKuaiId. Before choosing a view method, it
 * inspects each response's isSuccess() flag. A failed call and a reply flagged as unsuccessful
 * both end at onFailed, so the view sees a single failure path for each operation.
 */
package com.veltenia.cropguard.service.presenter;

import com.veltenia.cropguard.service.base.BasePresenter;
import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.contract.PlantTypeContract;
import com.veltenia.cropguard.service.entity.PlantType;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.service.model.PlantTypeModel;

import java.util.List;

public class PlantTypePresenter extends BasePresenter<PlantTypeContract.IPlantTypeView, PlantTypeModel> implements PlantTypeContract.IPlantTypePresenter {
    @Override
    public void addPlantType(PlantType plantType) {

        getModel().addPlantType(plantType, new BaseViewCallBack<ResponseData<PlantType>, String>() {
            @Override
            public void onSuccess(ResponseData<PlantType> data) {
                // A reply that arrives with isSuccess() false is treated as a failure: a reply
                // with msg "x" becomes onFailed("x"), and the view's onSuccess is not called.
                if (data.isSuccess()) {
                    getView().onSuccess(data);
                } else {
                    getView().onFailed(data.getMsg());
                }
            }

            @Override
            public void onFail(String message) {
                getView().onFailed(message);
            }
        });
    }

    @Override
    public void getPlantTypeByDiKuaiId(Integer diKuaiId, Integer end) {

        getModel().getPlantTypeByDiKuaiId(diKuaiId, end, new BaseViewCallBack<ResponseData<List<PlantType>>, String>() {
            @Override
            public void onSuccess(ResponseData<List<PlantType>> data) {
                // Applies the same check as addPlantType; on success the view gets the whole
                // wrapper through onGetSuccess, not only the list inside it.
                if (data.isSuccess()) {
                    getView().onGetSuccess(data);
                } else {
                    getView().onFailed(data.getMsg());
                }
            }

            @Override
            public void onFail(String message) {
                getView().onFailed(message);
            }
        });
    }
}
