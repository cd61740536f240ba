/*
 * A single Retrofit GET that fetches soil fertility records for a province, city and county.
 */
package com.veltenia.cropguard.service.api;

import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.service.entity.TbSoilFertility;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The three strings go out as query parameters, for example
 * tbSoilFertility?province=P&city=C&county=X. Any argument passed as null is dropped from the
 * query.
 */
public interface TbSoilFertilityService {

    /**
     * 根据省、市、县查询土壤肥力信息
     *
     * @param province 省
     * @param city     市
     * @param county   县
     * @return Observable 土壤肥力信息
     */
    @GET("tbSoilFertility")
    Observable<ResponseData<List<TbSoilFertility>>> tbSoilFertility(@Query("province") String province,
                                                                    @Query("city") String city,
                                                                    @Query("county") String county);

}
