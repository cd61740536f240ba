/*
 * Declares plant protection lookups: a full list of DiseaseGreen, a by-name list of DiseaseGreen,
 * and a paged search of PlantDisease by name. The view has three failure methods, one named for
 * the search and one for the by-name load.
 */
package com.veltenia.cropguard.service.contract;

import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.base.IBaseModel;
import com.veltenia.cropguard.service.base.IBasePresenter;
import com.veltenia.cropguard.service.base.IBaseView;
import com.veltenia.cropguard.service.entity.DiseaseGreen;
import com.veltenia.cropguard.service.entity.MyPagination;
import com.veltenia.cropguard.service.entity.PlantDisease;
import com.veltenia.cropguard.service.entity.ResponseData;

import java.util.List;

public interface PlantProtectionContract {
    interface IPlantProtectionPresenter extends IBasePresenter{
        void loadPlantProtection();

        void loadPlantProtectionByName(String name);

        void searchPlant(String name, Integer pageNum, Integer pageSize);
    }

    interface IPlantProtectionModel extends IBaseModel{
        /**
         * This callback is raw, so nothing checks that its success value is the List<DiseaseGreen>
         * that onSuccess takes.
         */
        void loadPlantProtection(BaseViewCallBack callBack);

        void loadPlantProtectionByName(String name,BaseViewCallBack<List<DiseaseGreen>,String> callBack);

        /**
         * The search keeps its ResponseData wrapper all the way to searchSuccess, with pageNum and
         * pageSize choosing the page.
         */
        void searchPlant(String name, Integer pageNum, Integer pageSize,BaseViewCallBack<ResponseData<MyPagination<PlantDisease>>,String> callBack);
    }

    interface IPlantProtectionView extends IBaseView{
        void onSuccess(List<DiseaseGreen> list);

        void searchSuccess(ResponseData<MyPagination<PlantDisease>> t);

        void onSuccessByName(List<DiseaseGreen> list);

        void fail(String str);

        void searchFail(String str);

        void loadPlantProtectionByNameFail(String str);
    }
}
