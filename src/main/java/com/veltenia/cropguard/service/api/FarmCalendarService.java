/*
 * Declares Retrofit GET calls under the calendar path that load AgriTime lists and AgriTask
 * results. loadTimeByType yields times, loadProvinceByTypeAndTime narrows the results by type and
 * one time, and agriTask combines province and time with name, type, area and sowingMethod.
 */
package com.veltenia.cropguard.service.api;

import com.veltenia.cropguard.service.entity.AgriTask;
import com.veltenia.cropguard.service.entity.AgriTime;
import com.veltenia.cropguard.service.entity.ResponseData;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface FarmCalendarService {
    @GET("calendar/loadTimeByType")
    Observable<ResponseData<List<AgriTime>>> loadTimeByType(@Query("type") String type);

    @GET("calendar/loadProvinceByTypeAndTime")
    Observable<ResponseData<List<AgriTime>>> loadProvinceByTypeAndTime(@Query("type") String type, @Query("time") String time);

    /**
     * This call takes six query parameters, and any passed as null is dropped from the URL, so
     * callers can send only the filters they have.
     */
    @GET("calendar/agriTask")
    Observable<ResponseData<AgriTask>> agriTask(@Query("province") String province, @Query("time") String time,@Query("name") String name,@Query("type") String type, @Query("area") String area, @Query("sowingMethod") String sowingMethod);

    /**
     * This call takes only province, time and name out of the six agriTask filters.
     */
    @GET("calendar/agriTaskVoice")
    Observable<ResponseData<AgriTask>> agriTaskVoice(@Query("province") String province, @Query("time") String time,@Query("name") String name);

    @GET("calendar/loadType")
    Observable<ResponseData<List<AgriTask>>> loadType();


}
