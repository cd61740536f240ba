/*
 * Retrofit endpoints for market prices. They cover the category list and the province list, paged
 * prices and price averages filtered by a caller-built query map, and origin prices fetched from a
 * caller-supplied address.
 */
package com.veltenia.cropguard.service.api;

import com.alibaba.fastjson.JSONObject;
import com.veltenia.cropguard.service.entity.MyPagination;
import com.veltenia.cropguard.service.entity.PriceInfo;
import com.veltenia.cropguard.service.entity.Province;
import com.veltenia.cropguard.service.entity.ResponseData;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface MrhqService {
    /**
     * 行情分类
     */
    @GET("mrhqType")
    Observable<ResponseBody> mrhqType();

    /**
     * 行情省份
     */
    @GET("province")
    Observable<ResponseData<List<Province>>> province();

    /**
     * 行情分页
     *
     * @param map 查询参数
     */
    @GET("mrhqPrice")
    Observable<ResponseData<MyPagination<PriceInfo>>> mrhqPrice(@QueryMap Map<String, Object> map);

    /**
     * 行情均值
     *
     * @param map 查询参数
     */
    @GET("mrhqPriceSummary")
    Observable<ResponseData<JSONObject>> mrhqPriceSummary(@QueryMap Map<String, Object> map);

    /**
     * 产地价格
     *
     * @param url 请求地址
     */
    @GET
    Observable<ResponseBody> chandiPrice(@Url String url);

    /**
     * 产地均价
     *
     * @param url 请求地址
     */
    @GET
    Observable<ResponseBody> chandiPriceSummary(@Url String url);
}
