/*
 * Declares week and month price-fluctuation requests for a presenter, model and view. Both kinds
 * take their query as a Map from String keys to Object values and come back as a MyPagination
 * page. Both share one onFailed for errors.
 */
package com.veltenia.cropguard.service.contract;

import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.base.IBaseModel;
import com.veltenia.cropguard.service.base.IBasePresenter;
import com.veltenia.cropguard.service.base.IBaseView;
import com.veltenia.cropguard.service.entity.MyPagination;
import com.veltenia.cropguard.service.entity.Price4Week;
import com.veltenia.cropguard.service.entity.Price4Year;

import java.util.Map;

public interface IFluctuationWarningContract {

    interface IFluctuationWarningPresenter extends IBasePresenter{
        void handlerWeekData(Map<String,Object> map);

        void handlerMonthData(Map<String,Object> map);
    }

    interface IFluctuationWarningView extends IBaseView{
        void onWeekSuccess(MyPagination<Price4Week> myPagination);

        void onMonthSuccess(MyPagination<Price4Year> myPagination);

        void onFailed(String string);
    }

    interface IFluctuationWarningModel extends IBaseModel{
        void loadWeekData(Map<String,Object> map, BaseViewCallBack<MyPagination<Price4Week>,String> callBack);

        /**
         * Month requests come back as pages of Price4Year, the type onMonthSuccess takes.
         */
        void loadMonthData(Map<String,Object> map,BaseViewCallBack<MyPagination<Price4Year>,String> callBack);
    }

}
