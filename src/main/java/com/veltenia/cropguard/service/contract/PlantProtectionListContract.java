/*
 * Declares a paged load of DiseaseGreen entries, given a page number and page size.
 */
package com.veltenia.cropguard.service.contract;

import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.base.IBaseModel;
import com.veltenia.cropguard.service.base.IBasePresenter;
import com.veltenia.cropguard.service.base.IBaseView;
import com.veltenia.cropguard.service.entity.DiseaseGreen;
import com.veltenia.cropguard.service.entity.MyPagination;

public interface PlantProtectionListContract {
    interface IPlantProtectionListPresenter extends IBasePresenter{
        void loadPlantProtectionList(Integer page,Integer pageSize);
    }

    interface IPlantProtectionListModel extends IBaseModel{
        void loadPlantProtectionList(Integer page,Integer pageSize,BaseViewCallBack<MyPagination<DiseaseGreen>,String> callBack);
    }

    interface IPlantProtectionListView extends IBaseView{
        /**
         * The view takes a raw MyPagination while the model promises MyPagination<DiseaseGreen>,
         * so elements read here come out as Object and need a cast.
         */
        void onSuccess(MyPagination t);
        void onFailed(String err);
    }

}
