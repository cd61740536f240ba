/*
 * Requests a price summary and a paged price list from MrhqModel and hands them to IMrhqView.
 * priceSummary yields a fastjson JSONObject, leaving field access to the view, while mrhqPrice
 * yields a MyPagination of PriceInfo. Both take a raw Map of query parameters and share the view's
 * fail method.
 */
package com.veltenia.cropguard.service.presenter;

import com.alibaba.fastjson.JSONObject;
import com.veltenia.cropguard.service.base.BasePresenter;
import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.contract.IMrhqContract;
import com.veltenia.cropguard.service.entity.MyPagination;
import com.veltenia.cropguard.service.entity.PriceInfo;
import com.veltenia.cropguard.service.model.MrhqModel;

import java.util.Map;

public class MrhqPresenter extends BasePresenter<IMrhqContract.IMrhqView, MrhqModel> implements IMrhqContract.IMrhqPresenter {
    @Override
    public void priceSummary(Map map) {
        // With the raw Map type, keys and values are not type-checked here; whatever the caller
        // puts in reaches the model as is.
        getModel().priceSummary(map, new BaseViewCallBack<JSONObject, String>() {
            @Override
            public void onSuccess(JSONObject data) {
                getView().priceSummarySuccess(data);
            }

            @Override
            public void onFail(String failMsg) {
                getView().fail(failMsg);
            }
        });
    }

    @Override
    public void mrhqPrice(Map map) {
        getModel().mrhqPrice(map, new BaseViewCallBack<MyPagination<PriceInfo>, String>() {
            @Override
            public void onSuccess(MyPagination<PriceInfo> data) {
                getView().mrhqPriceSuccess(data);
            }

            @Override
            public void onFail(String failMsg) {
                getView().fail(failMsg);
            }
        });
    }
}
