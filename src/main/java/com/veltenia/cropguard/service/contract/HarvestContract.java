/*
 * Contract for harvest records: save or update in one call, fetch one harvest by user and harvest
 * id, and page harvests by dikuaiId and page number. The page result reaches the view as the whole
 * ResponseData rather than just the list, while single results arrive as a Harvest. All model
 * calls take raw callbacks.
 */
package com.veltenia.cropguard.service.contract;

import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.base.IBaseModel;
import com.veltenia.cropguard.service.base.IBasePresenter;
import com.veltenia.cropguard.service.base.IBaseView;
import com.veltenia.cropguard.service.entity.Harvest;
import com.veltenia.cropguard.service.entity.ResponseData;

import java.util.List;

public interface HarvestContract {

    interface IHarvestView extends IBaseView {

        void onSaveOrUpdateSuccess(Harvest harvest);

        void onGetHarvestByIdSuccess(Harvest harvest);

        void onGetHarvestPageSuccess(ResponseData<List<Harvest>> listResponseData);

        void onFail(String msg);

    }

    interface IHarvestModel extends IBaseModel {

        void saveOrUpdate(Harvest harvest, BaseViewCallBack baseViewCallBack);

        void getHarvestById(Integer userId, Integer harvestId, BaseViewCallBack baseViewCallBack);

        /**
         * Paging is keyed by dikuaiId, not by user id.
         */
        void getHarvestPage(Integer dikuaiId, Integer pageNum, BaseViewCallBack baseViewCallBack);

    }

    interface IHarvestPresenter extends IBasePresenter {

        void saveOrUpdate(Harvest harvest);

        void getHarvestById(Integer userId, Integer harvestId);

        void getHarvestPage(Integer dikuaiId, Integer pageNum);
    }

}
