/*
 * Declares Retrofit calls for price data. Two query-map endpoints return a summary as a fastjson
 * JSONObject and a MyPagination page of PriceInfo, and two @Url endpoints return raw bodies.
 */
package com.veltenia.cropguard.service.api;

import com.alibaba.fastjson.JSONObject;
import com.veltenia.cropguard.service.entity.MyPagination;
import com.veltenia.cropguard.service.entity.PriceInfo;
import com.veltenia.cropguard.service.entity.ResponseData;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface IMrhqService {

    /**
     * The summary has no fixed class, so its fields are read by key from the JSONObject.
     */
    @GET("mrhqPriceSummary")
    Observable<ResponseData<JSONObject>> mrhqPriceSummary(@QueryMap Map<String, Object> query);

    @GET("mrhqPrice")
    Observable<ResponseData<MyPagination<PriceInfo>>> mrhqPrice(@QueryMap Map<String, Object> query);

    /**
     * The caller passes the full address, including the query, and must read and close the raw
     * body itself.
     */
    @GET
    Observable<ResponseBody> chandiPrice(@Url String url);

    @GET
    Observable<ResponseBody> chandiPriceSummary(@Url String url);
}
