/*
 * Declares a no-argument request for all price types. The model's callback is raw, so nothing
 * checks that its result is the List<PriceType> that onSuccess takes, and errors arrive at onFail
 * as a String.
 */
package com.veltenia.cropguard.service.contract;

import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.base.IBaseModel;
import com.veltenia.cropguard.service.base.IBasePresenter;
import com.veltenia.cropguard.service.base.IBaseView;
import com.veltenia.cropguard.service.entity.PriceType;

import java.util.List;

public interface PriceTypeContract {
    interface IPriceTypePresenter extends IBasePresenter{
        void allType();
    }

    interface IPriceTypeModel extends IBaseModel{
        void allType(BaseViewCallBack callBack);
    }

    interface IPriceTypeView extends IBaseView{
        void onSuccess(List<PriceType> list);

        void onFail(String str);
    }
}
