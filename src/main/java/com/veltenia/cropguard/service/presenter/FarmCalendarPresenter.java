/*
 * Relays farm-calendar lookups from the view to FarmCalendarModel and reports each result back
 * through IFarmCalendarView. Each of the five requests has its own success method and its own fail
 * method on the view, so failures can be told apart by request. loadType returns a list of
 * AgriTask, loadTimeByType and loadProvinceByTypeAndTime return lists of AgriTime, and
 * farmCalendar and farmCalendarVoice each return a single AgriTask. The presenter keeps no state
 * between calls, so any order in which the lookups are made is left to the view.
 */
package com.veltenia.cropguard.service.presenter;

import com.veltenia.cropguard.service.base.BasePresenter;
import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.contract.IFarmCalendar;
import com.veltenia.cropguard.service.entity.AgriTask;
import com.veltenia.cropguard.service.entity.AgriTime;
import com.veltenia.cropguard.service.model.FarmCalendarModel;

import java.util.List;

public class FarmCalendarPresenter extends BasePresenter<IFarmCalendar.IFarmCalendarView, FarmCalendarModel> implements IFarmCalendar.IFarmCalendarPresenter {

    @Override
    public void farmCalendar(String province, String time, String name, String type, String area, String sowingMethod) {
        // All six filters are strings passed through as given. Parsing or defaulting is left to
        // the model.
        getModel().farmCalendar(province, time, name, type, area, sowingMethod, new BaseViewCallBack<AgriTask, String>() {
            @Override
            public void onSuccess(AgriTask data) {
                // One AgriTask comes back for the six filters, not a list, and goes to
                // farmCalendarSuccess unchanged.
                getView().farmCalendarSuccess(data);
            }

            @Override
            public void onFail(String failMsg) {
                getView().farmCalendarFail(failMsg);
            }
        });
    }

    @Override
    public void farmCalendarVoice(String province, String time, String name) {
        // Voice query variant: name is forwarded as given, with province and time as the
        // other two filters.
        getModel().farmCalendarVoice(province, time, name, new BaseViewCallBack<AgriTask, String>() {
            @Override
            public void onSuccess(AgriTask data) {
                getView().farmCalendarVoiceSuccess(data);
            }

            @Override
            public void onFail(String failMsg) {
                getView().farmCalendarVoiceFail(failMsg);
            }
        });
    }

    @Override
    public void loadTimeByType(String typeName) {
        // typeName is the only filter; the AgriTime list is passed straight to
        // loadTimeByTypeSuccess.
        getModel().loadTimeByType(typeName, new BaseViewCallBack<List<AgriTime>, String>() {
            @Override
            public void onSuccess(List<AgriTime> data) {
                getView().loadTimeByTypeSuccess(data);
            }

            @Override
            public void onFail(String failMsg) {
                getView().loadTimeByTypeFail(failMsg);
            }
        });
    }

    @Override
    public void loadProvinceByTypeAndTime(String name, String time) {
        // Takes name and time and returns AgriTime entries, the same element type as
        // loadTimeByType, but reports through its own success and fail methods.
        getModel().loadProvinceByTypeAndTime(name, time, new BaseViewCallBack<List<AgriTime>, String>() {
            @Override
            public void onSuccess(List<AgriTime> data) {
                getView().loadProvinceByTypeAndTimeSuccess(data);
            }

            @Override
            public void onFail(String failMsg) {
                getView().loadProvinceByTypeAndTimeFail(failMsg);
            }
        });
    }

    @Override
    public void loadType() {
        // Takes no arguments; the AgriTask list is handed to loadTypeSuccess without any filtering
        // here.
        getModel().loadType(new BaseViewCallBack<List<AgriTask>, String>() {
            @Override
            public void onSuccess(List<AgriTask> data) {
                getView().loadTypeSuccess(data);
            }

            @Override
            public void onFail(String failMsg) {
                getView().loadTypeFail(failMsg);
            }
        });
    }

}
