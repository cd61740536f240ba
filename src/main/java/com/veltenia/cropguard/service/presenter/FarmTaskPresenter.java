/*
 * Sends farm-task save, delete, paging and 24-hour check requests to FarmTaskModel and hands each
 * result to IFarmTaskView. Each request has its own success method, but all four share the view's
 * fail method. Results from page and checkTaskWithIn24H stay wrapped in ResponseData, while
 * saveOrUpdate returns a plain list. No state is kept between calls.
 */
package com.veltenia.cropguard.service.presenter;

import com.veltenia.cropguard.service.base.BasePresenter;
import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.contract.IFarmTaskContract;
import com.veltenia.cropguard.service.entity.FarmTask;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.service.model.FarmTaskModel;

import java.util.List;

public class FarmTaskPresenter extends BasePresenter<IFarmTaskContract.IFarmTaskView, FarmTaskModel> implements IFarmTaskContract.IFarmTaskPresenter {
    @Override
    public void saveOrUpdate(List<FarmTask> list) {
        // The whole list goes to the model in one call, and the list of FarmTask the model returns
        // reaches saveOrUpdateSuccess as is.
        getModel().saveOrUpdate(list, new BaseViewCallBack<List<FarmTask>, String>() {
            @Override
            public void onSuccess(List<FarmTask> data) {
                getView().saveOrUpdateSuccess(data);
            }

            @Override
            public void onFail(String failMsg) {
                getView().fail(failMsg);
            }
        });
    }

    @Override
    public void delete(Integer farmTaskId) {
        // The raw ResponseData type means deleteSuccess gets the response without a typed payload.
        getModel().delete(farmTaskId, new BaseViewCallBack<ResponseData, String>() {
            @Override
            public void onSuccess(ResponseData data) {
                getView().deleteSuccess(data);
            }

            @Override
            public void onFail(String failMsg) {
                getView().fail(failMsg);
            }
        });
    }

    @Override
    public void page(Integer userId, Integer pageNum, Integer finish, Integer dikuaiId) {
        // userId, pageNum, finish and dikuaiId go to the model unchanged; nulls are not checked
        // here.
        getModel().page(userId, pageNum, finish, dikuaiId, new BaseViewCallBack<ResponseData<List<FarmTask>>, String>() {
            @Override
            public void onSuccess(ResponseData<List<FarmTask>> data) {
                getView().pageSuccess(data);
            }

            @Override
            public void onFail(String failMsg) {
                getView().fail(failMsg);
            }
        });
    }

    @Override
    public void checkTaskWithIn24H(Integer userId) {
        // Only userId is sent; the 24-hour window is not computed here. The result has the same
        // ResponseData<List<FarmTask>> type as page but goes to its own success method.
        getModel().checkTaskWithIn24H(userId, new BaseViewCallBack<ResponseData<List<FarmTask>>, String>() {
            @Override
            public void onSuccess(ResponseData<List<FarmTask>> data) {
                getView().checkTaskWithIn24HSuccess(data);
            }

            @Override
            public void onFail(String failMsg) {
                getView().fail(failMsg);
            }
        });
    }
}
