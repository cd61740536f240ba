/*
 * Declares a price summary request by id, keyword and area. It is answered through a raw callback,
 * and the view receives either the summary as a String or an error String.
 */
package com.veltenia.cropguard.service.contract;

import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.base.IBaseModel;
import com.veltenia.cropguard.service.base.IBasePresenter;
import com.veltenia.cropguard.service.base.IBaseView;

public interface PriceSummaryContract {
    interface IPriceSummaryPresenter extends IBasePresenter{
        void loadPriceSummary(Integer id, String keyword,String area);
    }

    interface IPriceSummaryModel extends IBaseModel{
        void loadPriceSummary(Integer id, String keyword,String area, BaseViewCallBack baseViewCallBack);
    }

    interface IPriceSummaryView extends IBaseView{
        void onSuccess(String str);
        void onFailed(String err);
    }
}
