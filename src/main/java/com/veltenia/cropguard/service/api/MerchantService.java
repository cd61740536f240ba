/*
 * Retrofit endpoints that fetch merchants one page at a time, either by merchant type or by a
 * free-form search. Both return ResponseData wrapping a MyPagination of Merchant.
 */
package com.veltenia.cropguard.service.api;

import com.veltenia.cropguard.service.entity.Merchant;
import com.veltenia.cropguard.service.entity.MyPagination;
import com.veltenia.cropguard.service.entity.ResponseData;

import io.reactivex.Observable;

import java.util.SortedMap;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * searchMerchant sends each map entry as a query parameter. Because the map is sorted, the
 * parameters go out in key order, so {b=2, a=1} becomes ?a=1&b=2.
 */
public interface MerchantService {
    /**
     * 根据商家类型获取商家
     *
     * @param type    商家类型
     * @param pageNum 页号
     * @return data
     */
    @GET("getMerchantByType")
    Observable<ResponseData<MyPagination<Merchant>>> getMerchantByType(@Query("type") String type,
                                                                       @Query("pageNum") Integer pageNum);

    /**
     * 查询商家
     *
     * @param sortedMap 参数
     * @return Merchant
     */
    @GET("searchMerchantWithSign")
    Observable<ResponseData<MyPagination<Merchant>>> searchMerchant(@QueryMap SortedMap<String, Object> sortedMap);

}
