/*
 * Declares read-only Retrofit GET endpoints whose results all arrive as ResponseData lists of
 * AgriStandard records. The filters grow from none, to type, to type with plantingStandard, and
 * then to type, plantingStandard and plantingEnv, so a value picked from one call's results can
 * narrow the next call.
 */
package com.veltenia.cropguard.service.api;

import com.veltenia.cropguard.service.entity.AgriStandard;
import com.veltenia.cropguard.service.entity.ResponseData;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AgriStandardService {
    @GET("getAllAgriStandardCategory")
    Observable<ResponseData<List<com.veltenia.cropguard.service.entity.AgriStandard>>> getAllAgriStandardCategory();

    @GET("getPlantStandard")
    Observable<ResponseData<List<com.veltenia.cropguard.service.entity.AgriStandard>>> getPlantStandard(@Query("type") String type);

    /**
     * Retrofit drops a query entry whose argument is null, so passing null for plantingStandard
     * sends only type.
     */
    @GET("getPlantEnv")
    Observable<ResponseData<List<com.veltenia.cropguard.service.entity.AgriStandard>>> getPlantEnv(@Query("type") String type, @Query("plantingStandard") String plantingStandard);

    @GET("getPeriod")
    Observable<ResponseData<List<com.veltenia.cropguard.service.entity.AgriStandard>>> getPeriod(@Query("type") String type);

    @GET("getAllPeriod")
    Observable<ResponseData<List<com.veltenia.cropguard.service.entity.AgriStandard>>> getAllPeriod(@Query("type") String type, @Query("plantingStandard") String plantingStandard, @Query("plantingEnv") String plantingEnv);

    /**
     * Unlike getPeriod, this call filters by growthPeriod as well as by type.
     */
    @GET("getAgriStandardByTypeAndGrowthPeriod")
    Observable<ResponseData<List<com.veltenia.cropguard.service.entity.AgriStandard>>> getAgriStandardByTypeAndGrowthPeriod(@Query("type") String type, @Query("growthPeriod") String growthPeriod);

}
