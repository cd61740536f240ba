/*
 * Declares two Map-driven price requests, one returning a typed page of PriceInfo and one
 * returning a fastjson JSONObject, with a single fail callback in the view for both.
 */
package com.veltenia.cropguard.service.contract;

import com.alibaba.fastjson.JSONObject;
import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.base.IBaseModel;
import com.veltenia.cropguard.service.base.IBasePresenter;
import com.veltenia.cropguard.service.base.IBaseView;
import com.veltenia.cropguard.service.entity.MyPagination;
import com.veltenia.cropguard.service.entity.PriceInfo;

import java.util.Map;

public interface IMrhqContract {

    interface IMrhqPresenter extends IBasePresenter{
        void mrhqPrice(Map map);

        void priceSummary(Map map);

    }

    interface IMrhqView extends IBaseView{
        void fail(String string);

        void mrhqPriceSuccess(MyPagination<PriceInfo> priceInfoMyPagination);

        void priceSummarySuccess(JSONObject jsonObject);
    }

    interface IMrhqModel extends IBaseModel{
        void mrhqPrice(Map map, BaseViewCallBack<MyPagination<PriceInfo>,String> callBack);

        /**
         * The summary is an untyped JSONObject, so the view must read its fields by key, and the
         * raw Map parameters leave key and value types unchecked.
         */
        void priceSummary(Map map, BaseViewCallBack<JSONObject,String> callBack);
    }

}
