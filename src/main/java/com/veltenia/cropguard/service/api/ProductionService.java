package com.veltenia.cropguard.service.api;

import com.veltenia.cropguard.service.entity.Production;
import com.veltenia.cropguard.service.entity.ResponseData;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ProductionService {

    /**
     * 生产记录分页
     *
     * @param userId id值
     * @param page   page数
     * @return data
     */
    @GET("production/{userId}/{page}")
    Observable<ResponseData<List<Production>>> productionPage(@Path("userId") Integer userId,
                                                              @Path("page") Integer page);

    /**
     * 添加或修改生产记录
     *
     * @param production p值
     * @return Production
     */
    @PUT("production")
    Observable<ResponseData<Production>> addOrUpdateProduction(@Body Production production);

    /**
     * 删除生产记录
     *
     * @param url 删除url
     * @param id  id值
     * @return RespData
     */
    @DELETE
    Observable<ResponseData> deleteProduction(@Url String url, @Query("id") Integer id);

    /**
     * 根据id查询生产记录
     *
     * @param ids id值
     */
    @GET("production/{ids}")
    Observable<ResponseData<List<Production>>> findProductionByIds(@Path("ids") String ids);

    /**
     * 根据地块查询田块信息
     */
    @GET("productionList")
    Observable<ResponseData<List<Map>>> findProductionByDikuaiId(@Query("dikuaiId") Integer dikuaiId);

}
