/*
 * Declares Retrofit GET calls that look up PlantDisease, DiseaseGreen and AgriZbdqCaohai records.
 * Some return a plain list, while the paged ones take pageNum and return a MyPagination page.
 * Every filter is a query parameter, and any passed as null is left out.
 */
package com.veltenia.cropguard.service.api;

import com.veltenia.cropguard.service.entity.AgriZbdqCaohai;
import com.veltenia.cropguard.service.entity.DiseaseGreen;
import com.veltenia.cropguard.service.entity.MyPagination;
import com.veltenia.cropguard.service.entity.PlantDisease;
import com.veltenia.cropguard.service.entity.ResponseData;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IPlantService {


    /**
     * The prod and province values are sent as query parameters under the same names.
     */
    @GET("plantProtectionByTitleAndPlace")
    Observable<ResponseData<List<PlantDisease>>> plantProtectionByTitleAndPlace(@Query(value = "prod") String prod, @Query(value = "province") String province);

    @GET("plantProtectionCaoHai")
    Observable<ResponseData<List<AgriZbdqCaohai>>> plantProtectionCaoHai(@Query(value = "sign") String sign);

    /**
     * The Java parameter type is sent under the query name types, so the method argument and the
     * name on the wire differ.
     */
    @GET("plantProtectionCaoHaiDetail")
    Observable<ResponseData<List<PlantDisease>>> plantProtectionCaoHaiDetail(@Query(value = "types") String type,@Query(value = "sign") String sign);

    @GET("plantProtection24List")
    Observable<ResponseData<MyPagination<DiseaseGreen>>> plantProtection24List(@Query("pageNum") Integer pageNum);

    /**
     * The argument named prod is sent as the type query parameter.
     */
    @GET("plantDiseaseProtection")
    Observable<ResponseData<List<PlantDisease>>> plantDiseaseProtection(@Query(value = "type") String prod);

    @GET("plantListByDiseaseType")
    Observable<ResponseData<MyPagination<PlantDisease>>> plantListByDiseaseType(@Query(value = "type") String type, @Query("pageNum") Integer pageNum);

    @GET("plantListByProdType")
    Observable<ResponseData<MyPagination<PlantDisease>>> plantListByProdType(@Query(value = "type") String type, @Query(value = "diseaseType") String diseaseType, @Query("pageNum") Integer pageNum);

    /**
     * This is the only call here that lets the caller choose pageSize; the other paged calls send
     * just pageNum and leave the page size to the server.
     */
    @GET("zbdqSearch")
    Observable<ResponseData<MyPagination<PlantDisease>>> zbdqSearch(@Query(value = "searchText") String searchText, @Query("pageNum") Integer pageNum, @Query("pageSize") Integer pageSize);
}
