/*
 * Declares Retrofit calls for CompanyCard records: a multipart add-or-edit, a list by user, a
 * delete by id, and a read of the CompanyCardTemplate list.
 */
package com.veltenia.cropguard.service.api;

import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.service.model.CompanyCard;
import com.veltenia.cropguard.service.model.CompanyCardTemplate;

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

public interface ICompanyCardService {

    /**
     * Each map entry becomes a named form field and each list element a separate part, and the
     * reply carries one CompanyCard.
     */
    @POST("companyCard")
    @Multipart
    Observable<ResponseData<CompanyCard>> addOrEditCompany(@PartMap Map<String, RequestBody> bodyMap,
                                                       @Part List<MultipartBody.Part> parts);

    @GET("companyCard/{userId}")
    Observable<ResponseData<List<CompanyCard>>> getCompanyByUserId(@Path("userId") Integer userId);

    @DELETE("companyCard/{id}")
    Observable<ResponseData<String>> deleteCompanyById(@Path("id") Integer id);

    /**
     * Takes no parameters and returns the template list exactly as the server sends it.
     */
    @GET("cardTemplate")
    Observable<ResponseData<List<CompanyCardTemplate>>> getTemplate();

}
