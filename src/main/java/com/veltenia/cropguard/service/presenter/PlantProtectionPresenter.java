/*
 * Handles three plant-protection lookups by passing each request to the model with a callback that
 * reports back to the view. The lookup by name has its own failure method on the view. The keyword
 * search and the full load both report failures through fail(), so from the call alone the view
 * cannot tell which of those two failed. No state is kept between calls.
 */
package com.veltenia.cropguard.service.presenter;

import com.veltenia.cropguard.service.base.BasePresenter;
import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.contract.PlantProtectionContract;
import com.veltenia.cropguard.service.entity.DiseaseGreen;
import com.veltenia.cropguard.service.entity.MyPagination;
import com.veltenia.cropguard.service.entity.PlantDisease;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.service.model.PlantProtectionModel;

import java.util.List;

public class PlantProtectionPresenter extends BasePresenter<PlantProtectionContract.IPlantProtectionView, PlantProtectionModel> implements PlantProtectionContract.IPlantProtectionPresenter{
    @Override
    public void loadPlantProtectionByName(String name) {

        getModel().loadPlantProtectionByName(name, new BaseViewCallBack<List<DiseaseGreen>, String>() {
            @Override
            public void onSuccess(List<DiseaseGreen> data) {

                getView().onSuccessByName(data);
            }

            @Override
            public void onFail(String message) {

                getView().loadPlantProtectionByNameFail(message);
            }
        });
    }

    /**
     * The search result reaches the view still wrapped in its ResponseData, because the presenter
     * neither unwraps it nor checks a success flag.
     */
    @Override
    public void searchPlant(String keyword, Integer pageNum, Integer pageSize) {

        getModel().searchPlant(keyword, pageNum, pageSize, new BaseViewCallBack<ResponseData<MyPagination<PlantDisease>>, String>() {
            @Override
            public void onSuccess(ResponseData<MyPagination<PlantDisease>> data) {

                getView().searchSuccess(data);
            }

            @Override
            public void onFail(String message) {

                getView().fail(message);
            }
        });
    }

    /**
     * Takes no arguments and sends the whole returned list to the view's onSuccess.
     */
    @Override
    public void loadPlantProtection() {

        getModel().loadPlantProtection(new BaseViewCallBack<List<DiseaseGreen>, String>() {
            @Override
            public void onSuccess(List<DiseaseGreen> data) {
                getView().onSuccess(data);
            }

            @Override
            public void onFail(String message) {
                getView().fail(message);
            }
        });
    }
}
