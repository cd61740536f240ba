/*
 * Declares loading the plant types for a diKuaiId with an extra end argument, and adding a plant
 * type. Both model methods take raw callbacks.
 */
package com.veltenia.cropguard.service.contract;

import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.base.IBaseModel;
import com.veltenia.cropguard.service.base.IBasePresenter;
import com.veltenia.cropguard.service.base.IBaseView;
import com.veltenia.cropguard.service.entity.PlantType;
import com.veltenia.cropguard.service.entity.ResponseData;

import java.util.List;

public interface PlantTypeContract {
    interface IPlantTypePresenter extends IBasePresenter{
        void getPlantTypeByDiKuaiId(Integer diKuaiId, Integer end);

        void addPlantType(PlantType plantType);
    }

    interface IPlantTypeModel extends IBaseModel{
        void getPlantTypeByDiKuaiId(Integer diKuaiId, Integer end,BaseViewCallBack callBack);

        void addPlantType(PlantType plantType,BaseViewCallBack callBack);
    }

    interface IPlantTypeView extends IBaseView{
        /**
         * This method takes a ResponseData holding a list, while onSuccess takes a ResponseData of
         * a single PlantType; onFailed serves both.
         */
        void onGetSuccess(ResponseData<List<PlantType>> responseData);

        void onSuccess(ResponseData<PlantType> responseData);

        void onFailed(String err);
    }
}
