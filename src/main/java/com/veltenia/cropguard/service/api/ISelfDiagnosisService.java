package com.veltenia.cropguard.service.api;

import com.veltenia.cropguard.service.entity.AgriProduct;
import com.veltenia.cropguard.service.entity.DiseaseFeature;
import com.veltenia.cropguard.service.entity.DiseasePosition;
import com.veltenia.cropguard.service.entity.PlantDisease;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.service.entity.SelfDisease;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ISelfDiagnosisService {
    /**
     * 获取手动诊断菜单
     */
    @GET("selfDiagnosisProducts")
    Observable<ResponseData<List<AgriProduct>>> selfDiagnosis();

    /**
     * 获取手动诊断病害症状
     *
     * @param productId 作物id
     * @param position  病害位置
     */
    @GET("selfDiagnosisProductFeature")
    Observable<ResponseData<List<DiseaseFeature>>> selfDiagnosisProductFeature(@Query("productId") int productId,
                                                                               @Query("position") int position);

    /**
     * 获取手动诊断病害位置
     *
     * @param productId 作物id
     */
    @GET("selfDiagnosisProductPosition")
    Observable<ResponseData<List<DiseasePosition>>> selfDiagnosisProductPosition(@Query("productId") int productId);

    /**
     * 根据病害特征显示病害列表
     *
     * @param productId 作物id
     * @param features  病害特征
     */
    @GET("searchDiseaseByFeaturesNew3")
    Observable<ResponseData<List<PlantDisease>>> searchDiseaseByFeatures(@Query("productId") String productId,
                                                                         @Query("features") String features);

    /**
     * 查询除草剂
     *
     * @param url   请求地址
     * @param param 查询参数
     * @return Observable<>
     */
    @GET
    Observable<ResponseData<List<SelfDisease>>> searchBH(@Url String url, @QueryMap HashMap<String, String> param);

    /**
     * 病害查询除草剂（ncss）
     *
     * @param url  ncss url
     * @param data ncss data 参数
     * @return Observable
     */
    @GET
    Observable<ResponseBody> searchBHNew(@Url String url, @QueryMap HashMap<String, String> data);

    /**
     * 根据语音查询病害
     *
     * @param name     病害名称
     * @param position 病害位置
     * @param list     作物
     * @return Observable<>
     */
    @GET("searchDiseaseByFeaturesVoice")
    Observable<ResponseData<List<PlantDisease>>> searchDiseaseByFeaturesVoice(@Query("name") String name,
                                                                              @Query("position") String position,
                                                                              @Query("list") String list);

}
