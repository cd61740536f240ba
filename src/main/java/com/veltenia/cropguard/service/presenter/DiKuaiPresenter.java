/*
 * Passes DiKuai add, page and delete requests from the view to DiKuaiAddModel and reports each
 * outcome back to IDiKuaiView through a BaseViewCallBack. Success results arrive wrapped in
 * ResponseData and are handed over whole, so unwrapping the payload and checking it is up to the
 * view. Add, page and delete each have their own success method, while every failure goes to the
 * single onFailed method.
 */
package com.veltenia.cropguard.service.presenter;

import com.veltenia.cropguard.service.base.BasePresenter;
import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.contract.IDiKuaiContract;
import com.veltenia.cropguard.service.entity.DiKuai;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.service.model.DiKuaiAddModel;

import java.util.List;

public class DiKuaiPresenter extends BasePresenter<IDiKuaiContract.IDiKuaiView, DiKuaiAddModel> implements IDiKuaiContract.IDiKuaiAddPresenter {
    @Override
    public void addDiKuai(DiKuai diKuai) {
        // The view's onSuccess receives the full ResponseData around the added DiKuai, not just
        // the entity.
        getModel().addDiKuai(diKuai, new BaseViewCallBack<ResponseData<DiKuai>, String>() {
            @Override
            public void onSuccess(ResponseData<DiKuai> responseData) {
                getView().onSuccess(responseData);
            }

            @Override
            public void onFail(String failMsg) {
                getView().onFailed(failMsg);
            }
        });
    }

    @Override
    public void diKuaiPage(Integer userId, Integer pageNum) {
        // userId and pageNum go to the model unchanged, with no range or null check here.
        getModel().diKuaiPage(userId, pageNum, new BaseViewCallBack<ResponseData<List<DiKuai>>, String>() {
            @Override
            public void onSuccess(ResponseData<List<DiKuai>> responseData) {
                getView().onPageSuccess(responseData);
            }

            @Override
            public void onFail(String failMsg) {
                getView().onFailed(failMsg);
            }
        });
    }

    @Override
    public void deleteDikuai(Integer diKuaiId) {
        // The callback uses the raw ResponseData type, so onDeleteSuccess gets the response
        // without a typed payload.
        getModel().deleteDikuai(diKuaiId, new BaseViewCallBack<ResponseData,String>(){
            @Override
            public void onSuccess(ResponseData data) {
                getView().onDeleteSuccess(data);
            }
            @Override
            public void onFail(String failMsg) {
                getView().onFailed(failMsg);
            }
        });
    }
}
