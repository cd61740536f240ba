/*
 * Declares two standard lookups keyed by a type code, one for periods and one for the standards of
 * a given growth period, both yielding lists of AgriStandard.
 */
package com.veltenia.cropguard.service.contract;

import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.base.IBaseModel;
import com.veltenia.cropguard.service.base.IBasePresenter;
import com.veltenia.cropguard.service.base.IBaseView;
import com.veltenia.cropguard.service.entity.AgriStandard;

import java.util.List;

public interface IStandardContract {

    interface IStandardPresenter extends IBasePresenter{
        void getPeriod(String typeCode);

        void getAgriStandardByTypeAndGrowthPeriod(String typeCode, String period);
    }

    interface IStandardModel extends IBaseModel{
        void getPeriod(String typeCode, BaseViewCallBack<List<AgriStandard>,String> callBack);

        void getAgriStandardByTypeAndGrowthPeriod(String typeCode, String period,BaseViewCallBack<List<AgriStandard>,String> callBack);
    }

    interface IStandardView extends IBaseView{
        void getPeriodSuccess(List<AgriStandard> list);

        /**
         * Each request has its own failure method, so the view can tell a failed period lookup
         * from a failed standard lookup.
         */
        void getPeriodFailed(String str);

        void getAgriStandardByTypeAndGrowthPeriodSuccess(List<AgriStandard> list);

        void getAgriStandardByTypeAndGrowthPeriodFailed(String str);
    }
}
