/*
 * Declares a single Retrofit DELETE call that puts the id in the path and returns an untyped
 * ResponseData.
 */
package com.veltenia.cropguard.service.api;

import com.veltenia.cropguard.service.entity.ResponseData;

import io.reactivex.Observable;

import retrofit2.http.DELETE;
import retrofit2.http.Path;

public interface DikuaiService {
    @DELETE("deleteDiKuaiById/{id}")
    Observable<ResponseData> deleteDikuai(@Path("id") Integer id);
}
