/*
 * Declares Retrofit calls whose address is always supplied by the caller through @Url, so they can
 * target a server other than the base URL. Two calls upload an image with form fields, one looks
 * up a ClassifyPest by name, and two fetch lists from a full address.
 */
package com.veltenia.cropguard.service.api;

import com.veltenia.cropguard.service.entity.ClassifyPest;
import com.veltenia.cropguard.service.entity.PlantDisease;
import com.veltenia.cropguard.service.entity.Recognition;
import com.veltenia.cropguard.service.entity.ResponseData;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface IClassifyService {

    /**
     * The address replaces the whole request URL, and the map parts are sent as fields beside the
     * single image part.
     */
    @Multipart
    @POST
    Observable<ResponseData<PlantDisease>> classify(@Url String address,
                                                    @PartMap Map<String, RequestBody> bodyMap,
                                                    @Part MultipartBody.Part image
    );

    /**
     * The name query parameter is appended to any query that the supplied address already carries.
     */
    @GET
    Observable<ResponseData<ClassifyPest>> getPestByName(@Url String address, @Query("name") String name);


    @Multipart
    @POST
    Observable<ResponseData<String>> classifyPest(@Url String address,
                                                  @PartMap Map<String, RequestBody> bodyMap,
                                                  @Part MultipartBody.Part image);

    /**
     * No other parameters are declared, so the caller builds the entire URL, including any query.
     */
    @GET
    Observable<ResponseData<List<ClassifyPest>>> recognitionPest(@Url String address);

    @GET
    Observable<ResponseData<List<Recognition>>> recognition(@Url String address);

}
