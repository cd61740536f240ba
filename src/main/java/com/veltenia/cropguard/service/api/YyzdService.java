package com.veltenia.cropguard.service.api;

import com.veltenia.cropguard.service.entity.ManufactuerResult;
import com.veltenia.cropguard.service.entity.MyPagination;
import com.veltenia.cropguard.service.entity.PesticideField;
import com.veltenia.cropguard.service.entity.PesticideRel;
import com.veltenia.cropguard.service.entity.Pesticides;
import com.veltenia.cropguard.service.entity.ResponseData;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface YyzdService {

    /**
     * 根据登记证号或名称查询农药
     *
     * @param search 查询内容
     * @return 数据信息
     */
    @GET("yyzd/searchByCodeOrName")
    Observable<ResponseData<List<Pesticides.Pesticide>>> searchByCodeOrName(@Query("search") String search);

    /**
     * 根据农作物查询病害
     *
     * @param search 农作物
     * @return 数据信息
     */
    @GET("yyzd/getPesticideDiseaseByCrop")
    Observable<ResponseData<List<PesticideRel>>> getPesticideDiseaseByCrop(@Query("crop") String search);

    /**
     * 根据农作物查询用药表
     *
     * @param crop       农作物
     * @param disease    病害
     * @param type       农药类型
     * @param province   省份
     * @param pageNumber 页数
     * @return 数据
     */
    @GET("yyzd/pesticide")
    Observable<ResponseData<MyPagination<Pesticides.Pesticide>>> getPesticide(@Query("crop") String crop,
                                                                              @Query("type") String type,
                                                                              @Query("disease") String disease,
                                                                              @Query("province") String province,
                                                                              @Query("pageNum") String pageNumber);


    /**
     * 农药根据农作物查询（分页）
     *
     * @param crop     种植类别
     * @param type     打药目的
     * @param pageSize 页号
     * @return 数据
     */
    @GET("yyzd/pesticideByCrop")
    Observable<ResponseData<MyPagination<Pesticides.Pesticide>>> getPesticideByCrop(@Query("crop") String crop,
                                                                                    @Query("type") String type,
                                                                                    @Query("pageNum") Integer pageSize);

    /**
     * 根据条形码查询农药
     *
     * @param code 农药
     * @return Pesticides.Pesticide
     */
    @GET("yyzd/getPesticideByCode")
    Observable<ResponseData<Pesticides.Pesticide>> getPesticideByCode(@Query("code") String code);

    /**
     * getPesticideByProdAndDisease
     *
     * @param crop    作物
     * @param disease 病害
     * @return List<Pesticides.Pesticide>
     */
    @GET("yyzd/getPesticideByProdAndDisease")
    Observable<ResponseData<List<Pesticides.Pesticide>>> getPesticideByProdAndDisease(@Query("crop") String crop,
                                                                                       @Query("disease") String disease);

    /**
     * 病害和植物分页查询
     *
     * @param crop    作物
     * @param disease 病害
     * @param page    页号
     * @return MyPagination<Pesticides.Pesticide>
     */
    @GET("yyzd/getPesticidePageByProdAndDisease")
    Observable<ResponseData<MyPagination<Pesticides.Pesticide>>> getPesticidePageByProdAndDisease(@Query("crop") String crop,
                                                                                                  @Query("disease") String disease,
                                                                                                  @Query("pageNum") Integer page);

    /**
     * 查询农药分类
     *
     * @param type 分类类型
     * @return List<PesticideField>
     */
    @GET("yyzd/filed")
    Observable<ResponseData<List<PesticideField>>> getPesticideField(@Query("type") Integer type);

    /**
     * 查询厂家
     *
     * @param manufacturerName 条件
     * @return Observable<ManufactuerResult>
     */
    @GET("manufacturer")
    Observable<ManufactuerResult> getManufactuer(@Query("manufacturerName") String manufacturerName);
}
