/*
 * Declares Retrofit calls to create or edit, list and delete Company records, with every result
 * wrapped in ResponseData. The add-or-edit call sends a multipart form, while the per-user read
 * and the delete put the id in the path.
 */
package com.veltenia.cropguard.service.api;

import com.veltenia.cropguard.service.entity.Company;
import com.veltenia.cropguard.service.entity.ResponseData;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;

public interface CompanyService {

    /**
     * The map parts carry form fields by key, and each list element is sent as a separate part; an
     * empty list sends only the map fields.
     */
    @POST("company")
    @Multipart
    Observable<ResponseData<Company>> addOrEditCompany(@PartMap Map<String, RequestBody> bodyMap,
                                              @Part List<MultipartBody.Part> parts);

    @GET("company/{userId}")
    Observable<ResponseData<List<Company>>> getCompanyByUserId(@Path("userId") Integer userId);

    @GET("companyAll")
    Observable<ResponseData<List<Company>>> getAllCompany();

    /**
     * The id fills the {id} segment, so an id of 12 requests company/12, and a null id makes
     * Retrofit throw before any request is made.
     */
    @DELETE("company/{id}")
    Observable<ResponseData<String>> deleteCompanyById(@Path("id") Integer id);

}
