/*
 * Relays production requests to the model and sends every failure message the model reports to the
 * view's single failed() method. Responses arrive wrapped in ResponseData. Three handlers unwrap
 * them with getData() before calling the view, while the paged query passes the whole wrapper.
 * None of the handlers checks a success flag on the response.
 */
package com.veltenia.cropguard.service.presenter;

import com.veltenia.cropguard.service.base.BasePresenter;
import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.contract.ProductionContract;
import com.veltenia.cropguard.service.entity.Production;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.service.model.ProductionModel;

import java.util.List;
import java.util.Map;

public class ProductionPresenter extends BasePresenter<ProductionContract.IProductionView, ProductionModel> implements
    ProductionContract.IProductionPresenter{
    @Override
    public void addOrUpdateProduction(Production production) {

        getModel().addOrUpdateProduction(production, new BaseViewCallBack<ResponseData<Production>, String>() {
            // Only the Production taken from the wrapper reaches the view; the wrapper itself,
            // including its message, is not passed on.
            @Override
            public void onSuccess(ResponseData<Production> data) {
                getView().saveOrUpdateSuccess(data.getData());
            }

            @Override
            public void onFail(String message) {
                getView().failed(message);
            }
        });
    }

    @Override
    public void deleteProduction(Integer id) {

    }

    @Override
    public void productionPage(Integer userId, Integer page) {

        // The wrapper goes to the view intact, so whatever else it carries beside the list stays
        // available there.
        getModel().productionPage(userId, page, new BaseViewCallBack<ResponseData<List<Production>>, String>() {
            @Override
            public void onSuccess(ResponseData<List<Production>> data) {
                getView().findProductionByPageSuccess(data);
            }

            @Override
            public void onFail(String message) {
                getView().failed(message);
            }
        });
    }

    /**
     * ids is one String handed to the model unchanged; the presenter does not split or check it.
     */
    @Override
    public void findProductionByIds(String ids) {

        getModel().findProductionByIds(ids, new BaseViewCallBack<ResponseData<List<Production>>, String>() {
            @Override
            public void onSuccess(ResponseData<List<Production>> data) {
                getView().findProductionByIdsSuccess(data.getData());
            }

            @Override
            public void onFail(String message) {
                getView().failed(message);
            }
        });

    }

    /**
     * Results come back as a list of raw Map values rather than Production objects, and the
     * unwrapped list goes to the view as is.
     */
    @Override
    public void findProductionByDikuaiId(Integer id) {

        getModel().findProductionByDikuaiId(id, new BaseViewCallBack<ResponseData<List<Map>>, String>() {
            @Override
            public void onSuccess(ResponseData<List<Map>> data) {
                getView().findProductionByDikuaiIdSuccess(data.getData());
            }

            @Override
            public void onFail(String message) {
                getView().failed(message);
            }
        });

    }
}
