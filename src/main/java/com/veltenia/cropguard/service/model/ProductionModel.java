/*
 * Works with ProductionService: saving a Production, and fetching records by an id string, by plot
 * id, or page by page for a user. One ProductionService proxy is created when the model is
 * constructed and is shared by all its calls. Each request subscribes on the IO scheduler and
 * observes on the main thread, and CustomObserver routes each outcome to onCustomNext or onFailed.
 * On success these methods forward the whole ResponseData, leaving unwrapping to the caller, and
 * on failure they forward the message.
 */
package com.veltenia.cropguard.service.model;

import com.veltenia.cropguard.service.api.ProductionService;
import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.contract.ProductionContract;
import com.veltenia.cropguard.service.entity.Production;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.util.CustomObserver;
import com.veltenia.cropguard.util.MyRetrofitHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class ProductionModel implements ProductionContract.IProductionModel {
    /**
     * getRetrofit() is called once, when the model is constructed, not per request; every method
     * here uses this proxy.
     */
    ProductionService productionService = MyRetrofitHelper.getRetrofit().create(ProductionService.class);
    @Override
    public void addOrUpdateProduction(Production production, BaseViewCallBack baseViewCallBack) {
        productionService.addOrUpdateProduction(production).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ResponseData<Production>>() {
                    @Override
                    public void onCustomNext(ResponseData<Production> data) {
                        // The raw callback receives the full ResponseData<Production>, not the
                        // Production alone.
                        baseViewCallBack.onSuccess(data);
                    }

                    @Override
                    public void onFailed(String msg) {
                        baseViewCallBack.onFail(msg);
                    }
                });
    }

    @Override
    public void deleteProduction(Integer id) {

    }

    @Override
    public void findProductionByIds(String ids, BaseViewCallBack<ResponseData<List<Production>>,String> baseViewCallBack) {
        // ids is a single string sent without parsing; its separator format is not set here.
        productionService.findProductionByIds(ids).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ResponseData<List<Production>>>() {
                    @Override
                    public void onCustomNext(ResponseData<List<Production>> data) {
                        baseViewCallBack.onSuccess(data);
                    }

                    @Override
                    public void onFailed(String msg) {
                        baseViewCallBack.onFail(msg);
                    }
                });
    }

    @Override
    public void findProductionByDikuaiId(Integer dikuaiId, BaseViewCallBack<ResponseData<List<Map>>,String> baseViewCallBack) {
        productionService.findProductionByDikuaiId(dikuaiId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ResponseData<List<Map>>>() {
                    @Override
                    public void onCustomNext(ResponseData<List<Map>> data) {
                        // Each row is an untyped Map, so callers read its fields by key.
                        baseViewCallBack.onSuccess(data);
                    }

                    @Override
                    public void onFailed(String msg) {
                        baseViewCallBack.onFail(msg);
                    }
                });
    }

    @Override
    public void productionPage(Integer userId, Integer page, BaseViewCallBack baseViewCallBack) {
        // userId and page are passed in that order. The result is a plain list wrapped in
        // ResponseData, with no MyPagination around it.
        productionService.productionPage(userId, page).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ResponseData<List<Production>>>() {
                    @Override
                    public void onCustomNext(ResponseData<List<Production>> listResponseData) {
                        baseViewCallBack.onSuccess(listResponseData);
                    }
                    @Override
                    public void onFailed(String msg) {
                        baseViewCallBack.onFail(msg);
                    }
                });
    }
}
