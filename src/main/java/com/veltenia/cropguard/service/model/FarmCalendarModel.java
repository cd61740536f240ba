/*
 * Fetches farm-calendar data from FarmCalendarService: tasks for a crop, the times and provinces
 * for a crop type, and the list of types. Each method builds its own service proxy from
 * MyRetrofitHelper's Retrofit and runs the request on the RxJava IO scheduler. It then switches
 * back to the Android main thread and hands the unwrapped payload or the failure text to the given
 * BaseViewCallBack. No state is kept between calls, so the methods can be called in any order and
 * independently of one another.
 */
package com.veltenia.cropguard.service.model;

import com.veltenia.cropguard.service.api.FarmCalendarService;
import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.contract.IFarmCalendar;
import com.veltenia.cropguard.service.entity.AgriTask;
import com.veltenia.cropguard.service.entity.AgriTime;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.util.CustomObserver;
import com.veltenia.cropguard.util.MyRetrofitHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/*
 * 农事历
 *
 * */
public class FarmCalendarModel implements IFarmCalendar.IFarmCalendarModel {

    /**
     * Requests the farm tasks by province, time and name, then type, area and sowingMethod. All
     * six values go to the service in the order shown with no check here, so null or empty strings
     * are passed on unchanged.
     */
    @Override
    public void farmCalendar(String province, String time, String name, String type, String area, String sowingMethod, BaseViewCallBack<AgriTask, String> baseViewCallBack) {
        // A new proxy is created on every call rather than kept in a field, so nothing is shared
        // between requests made by this model.
        FarmCalendarService farmCalendarService = MyRetrofitHelper.getRetrofit().create(FarmCalendarService.class);
        // subscribeOn(Schedulers.io()) moves the network call off the main thread, and
        // observeOn(mainThread()) makes both callbacks run on the UI thread, so the callback may
        // update views directly.
        farmCalendarService.agriTask(province, time, name, type, area, sowingMethod).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ResponseData<AgriTask>>() {
                    @Override
                    public void onCustomNext(ResponseData<AgriTask> responseData) {
                        // Only the data part of ResponseData reaches the caller, and the code and
                        // message are dropped here; if getData() returns null, onSuccess receives
                        // null.
                        baseViewCallBack.onSuccess(responseData.getData());

                    }

                    @Override
                    public void onFailed(String e) {
                        // The failure text from CustomObserver is passed on unchanged, with no
                        // context added by this class.
                        baseViewCallBack.onFail(e);

                    }
                });


    }

    /**
     * This variant takes only province, time and name, without the type, area and sowingMethod
     * filters, but reports the same AgriTask type.
     */
    @Override
    public void farmCalendarVoice(String province, String time, String name, BaseViewCallBack<AgriTask, String> baseViewCallBack) {
        FarmCalendarService farmCalendarService = MyRetrofitHelper.getRetrofit().create(FarmCalendarService.class);
        farmCalendarService.agriTaskVoice(province, time, name).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ResponseData<AgriTask>>() {
                    @Override
                    public void onCustomNext(ResponseData<AgriTask> responseData) {
                        baseViewCallBack.onSuccess(responseData.getData());
                    }

                    @Override
                    public void onFailed(String e) {
                        baseViewCallBack.onFail(e);
                    }
                });

    }

   /**
    *
    * @param cropTypeId 作物类型
    */
    @Override
    public void loadTimeByType(String cropTypeId, BaseViewCallBack<List<AgriTime>, String> callBack) {
        FarmCalendarService farmCalendarService = MyRetrofitHelper.getRetrofit().create(FarmCalendarService.class);
        // The reply is a list of AgriTime entries for the given crop type; an empty list or a null
        // data field is passed on as it is.
        farmCalendarService.loadTimeByType(cropTypeId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ResponseData<List<AgriTime>>>() {
                    @Override
                    public void onCustomNext(ResponseData<List<AgriTime>> responseData) {
                        callBack.onSuccess(responseData.getData());
                    }

                    @Override
                    public void onFailed(String e) {
                        callBack.onFail(e);
                    }
                });
    }

    /**
     * Follows the same flow as loadTimeByType with a second filter, time, sent after cropTypeId;
     * the result type is still List<AgriTime>.
     */
    @Override
    public void loadProvinceByTypeAndTime(String cropTypeId, String time, BaseViewCallBack<List<AgriTime>, String> callBack) {
        FarmCalendarService farmCalendarService = MyRetrofitHelper.getRetrofit().create(FarmCalendarService.class);
        farmCalendarService.loadProvinceByTypeAndTime(cropTypeId, time).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ResponseData<List<AgriTime>>>() {
                    @Override
                    public void onCustomNext(ResponseData<List<AgriTime>> responseData) {
                        callBack.onSuccess(responseData.getData());
                    }

                    @Override
                    public void onFailed(String e) {
                        callBack.onFail(e);
                    }
                });



    }

    /**
     * Takes no filter and returns a List<AgriTask>; onFailed is declared before onCustomNext here,
     * which has no effect on which one runs.
     */
    @Override
    public void loadType(BaseViewCallBack<List<AgriTask>, String> callBack) {
        FarmCalendarService farmCalendarService = MyRetrofitHelper.getRetrofit().create(FarmCalendarService.class);
        farmCalendarService.loadType().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ResponseData<List<AgriTask>>>() {
                    @Override
                    public void onFailed(String e) {
                        callBack.onFail(e);
                    }

                    @Override
                    public void onCustomNext(ResponseData<List<AgriTask>> listResponseData) {
                        // The list from getData() goes out as is, so callers must handle a null or
                        // empty list.
                        callBack.onSuccess(listResponseData.getData());

                    }
                });
    }
}
