/*
 * Declares one Retrofit multipart POST that uploads a TestCertificate's fields and parts and reads
 * back the resulting record.
 */
package com.veltenia.cropguard.service.api;

import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.service.model.TestCertificate;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface ICertificateService {

    /**
     * Map entries become named form fields and each list element becomes its own part, so several
     * parts go out in one request.
     */
    @Multipart
    @POST("certificate/test/add")
    Observable<ResponseData<TestCertificate>> add(@PartMap Map<String, RequestBody> body, @Part List<MultipartBody.Part> parts);

}
