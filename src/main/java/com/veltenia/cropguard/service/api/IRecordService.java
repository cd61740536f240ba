/*
 * Retrofit endpoints for the app's feedback records and diagnosis records, plus lookups of a
 * disease or pesticide entry by id. Each method returns an RxJava Observable that sends its HTTP
 * request when subscribed. Every reply is wrapped in ResponseData. The two POST methods serialize
 * the given object as the request body and read back a raw ResponseData, so their payload type is
 * not checked.
 */
package com.veltenia.cropguard.service.api;

import com.veltenia.cropguard.service.entity.Disease;
import com.veltenia.cropguard.service.entity.PlantDisease;
import com.veltenia.cropguard.service.entity.RecordClassify;
import com.veltenia.cropguard.service.entity.RecordShow;
import com.veltenia.cropguard.service.entity.RecordUser;
import com.veltenia.cropguard.service.entity.ResponseData;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface IRecordService {

    /**
     * 反馈记录信息保存
     *
     * @param userRecord 反馈记录对象
     * @return Observable<ResponseData>
     */
    @POST("userRecord")
    Observable<ResponseData> addUserRecord(@Body RecordUser userRecord);

    /**
     * 反馈记录信息查询（根据用户类型）
     *
     * @param userType 用户类型
     * @return Observable<List<RecordUser>>
     */
    @GET("userRecord")
    Observable<ResponseData<List<RecordUser>>> recordUser(@Query("userType") String userType);

    /**
     * 病害记录信息保存
     *
     * @param classifyRecord 病害记录对象
     * @return Observable<ResponseData>
     */
    @POST("classifyRecord")
    Observable<ResponseData> addClassifyRecord(@Body RecordClassify classifyRecord);

    /**
     * 病害记录信息查询（根据用户ID）
     *
     * @param userId 用户ID
     * @return Observable<List<RecordClassify>>
     */
    @GET("classifyRecord")
    Observable<ResponseData<List<RecordClassify>>> getClassifyRecord(@Query("userId") Integer userId);

    /**
     * 病害记录信息查询展示
     *
     * @return Observable<List<RecordShow>>
     */

    @GET("showRecord")
    Observable<ResponseData<List<RecordShow>>> recordShow();

    /**
     * 病害信息查询（根据病害ID）
     *
     * @return Observable<Disease>
     */

    @GET("record/disease/{diseaseId}")
    Observable<ResponseData<Disease>> getDiseaseById(@Path("diseaseId") Integer id);

    /**
     * 农药信息查询（根据ID）
     *
     * @return Observable<PlantDisease>
     */
    @GET("record/agriZbdq/{id}")
    Observable<ResponseData<PlantDisease>> getAgriZbdqById(@Path("id") Integer id);
}
