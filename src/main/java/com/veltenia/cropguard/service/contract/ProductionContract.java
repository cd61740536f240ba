/*
 * Declares production records: add or update, look up by dikuaiId, page by user, look up by ids,
 * and delete. Model results come in ResponseData. The view gets unwrapped values for the lookups
 * and the wrapper itself for the paged call.
 */
package com.veltenia.cropguard.service.contract;

import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.base.IBaseModel;
import com.veltenia.cropguard.service.base.IBasePresenter;
import com.veltenia.cropguard.service.base.IBaseView;
import com.veltenia.cropguard.service.entity.Production;
import com.veltenia.cropguard.service.entity.ResponseData;

import java.util.List;
import java.util.Map;

public interface ProductionContract {

    interface IProductionPresenter extends IBasePresenter{
        void addOrUpdateProduction(Production production);

        void findProductionByDikuaiId(Integer dikuaiId);

        void productionPage(Integer userId, Integer page);

        /**
         * The ids travel as a single String, and the contract does not fix how several ids are
         * joined in it.
         */
        void findProductionByIds(String ids);

        void deleteProduction(Integer id);
    }

    interface IProductionModel extends IBaseModel{

        void addOrUpdateProduction(Production production, BaseViewCallBack callBack);

        void findProductionByDikuaiId(Integer dikuaiId, BaseViewCallBack<ResponseData<List<Map>>,String> callBack);

        void productionPage(Integer userId, Integer page, BaseViewCallBack callBack);

        void findProductionByIds(String ids,BaseViewCallBack<ResponseData<List<Production>>,String> callBack);

        /**
         * Unlike the other model methods, delete takes no callback, and the view has no delete
         * success method.
         */
        void deleteProduction(Integer id);
    }

    interface IProductionView extends IBaseView{
        void findProductionByDikuaiIdSuccess(List<Map> lis);

        void findProductionByPageSuccess(ResponseData<List<Production>> list);

        void findProductionByIdsSuccess(List<Production> production);

        void saveOrUpdateSuccess(Production production);

        void failed(String msg);


    }
}
