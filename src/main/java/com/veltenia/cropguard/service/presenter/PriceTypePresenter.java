package com.veltenia.cropguard.service.presenter;

import com.veltenia.cropguard.service.base.BasePresenter;
import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.contract.PriceTypeContract;
import com.veltenia.cropguard.service.entity.PriceType;
import com.veltenia.cropguard.service.model.PriceTypeModel;

import java.util.List;

/**
 * Loads every price type in a single call, with no paging or filter.
 */
public class PriceTypePresenter extends BasePresenter<PriceTypeContract.IPriceTypeView, PriceTypeModel>
    implements PriceTypeContract.IPriceTypePresenter{

    @Override
    public void allType() {

        // The list goes to the view exactly as the model returns it. Errors go to the view's
        // onFail.
        getModel().allType(new BaseViewCallBack<List<PriceType>, String>() {
            @Override
            public void onSuccess(List<PriceType> data) {
                getView().onSuccess(data);
            }

            @Override
            public void onFail(String message) {
                getView().onFail(message);
            }
        });
    }
}
