/*
 * Forwards a paged plant-protection request to the model and relays the outcome to the view. The
 * page and status pass through unchanged, and the model's callback decides which view method runs.
 * The presenter keeps no state of its own.
 */
package com.veltenia.cropguard.service.presenter;

import com.veltenia.cropguard.service.base.BasePresenter;
import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.contract.PlantProtectionListContract;
import com.veltenia.cropguard.service.entity.DiseaseGreen;
import com.veltenia.cropguard.service.entity.MyPagination;
import com.veltenia.cropguard.service.model.PlantProtectionListModel;

public class PlantProtectionListPresenter extends BasePresenter<PlantProtectionListContract.IPlantProtectionListView, PlantProtectionListModel>
    implements PlantProtectionListContract.IPlantProtectionListPresenter{
        @Override
        public void loadPlantProtectionList(Integer page, Integer plantStatus) {

            getModel().loadPlantProtectionList(page, plantStatus, new BaseViewCallBack<MyPagination<DiseaseGreen>, String>() {
                // The page object reaches the view exactly as received, and a failure message goes
                // to the view's onFailed rather than to a method named onFail.
                @Override
                public void onSuccess(MyPagination data) {
                    getView().onSuccess(data);
                }

                @Override
                public void onFail(String message) {
                    getView().onFailed(message);
                }
            });
        }
    }
