/*
 * Loads price data by month or by week from FluctuationWarningModel and delivers it to
 * IFluctuationWarningView. Both requests take a map of query parameters and return a MyPagination
 * page, of Price4Year for months and Price4Week for weeks. Each has its own success method, while
 * failures from either share onFailed, so the failure callback alone does not tell the view which
 * load failed.
 */
package com.veltenia.cropguard.service.presenter;

import com.veltenia.cropguard.service.base.BasePresenter;
import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.contract.IFluctuationWarningContract;
import com.veltenia.cropguard.service.entity.MyPagination;
import com.veltenia.cropguard.service.entity.Price4Week;
import com.veltenia.cropguard.service.entity.Price4Year;
import com.veltenia.cropguard.service.model.FluctuationWarningModel;

import java.util.Map;

public class FluctuationWarningPresenter extends BasePresenter<IFluctuationWarningContract.IFluctuationWarningView, FluctuationWarningModel> implements IFluctuationWarningContract.IFluctuationWarningPresenter {
    @Override
    public void handlerMonthData(Map<String, Object> map) {
        // The presenter and model names differ: handlerMonthData calls loadMonthData, passing the
        // map unchanged.
        getModel().loadMonthData(map, new BaseViewCallBack<MyPagination<Price4Year>, String>() {
            @Override
            public void onSuccess(MyPagination<Price4Year> data) {
                getView().onMonthSuccess(data);
            }

            @Override
            public void onFail(String failMsg) {
                getView().onFailed(failMsg);
            }
        });
    }

    @Override
    public void handlerWeekData(Map<String, Object> map) {
        // Same shape as the month path, but the page holds Price4Week items and goes to
        // onWeekSuccess.
        getModel().loadWeekData(map, new BaseViewCallBack<MyPagination<Price4Week>, String>() {
            @Override
            public void onSuccess(MyPagination<Price4Week> data) {
                getView().onWeekSuccess(data);
            }

            @Override
            public void onFail(String failMsg) {
                getView().onFailed(failMsg);
            }
        });
    }
}
