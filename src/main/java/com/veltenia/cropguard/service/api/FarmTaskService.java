/*
 * Declares Retrofit calls that save a batch of FarmTask entries, page through them, delete one by
 * id and load those for a user. Every value travels in the path, except the saved list, which is
 * the PUT body.
 */
package com.veltenia.cropguard.service.api;

import com.veltenia.cropguard.service.entity.FarmTask;
import com.veltenia.cropguard.service.entity.ResponseData;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface FarmTaskService {

    /**
     * The whole list is serialized as a single request body, and the reply is read back as a list.
     */
    @PUT("farmTask")
    Observable<ResponseData<List<FarmTask>>> saveOrUpdate(@Body List<FarmTask> farmTasks);

    /**
     * The four values fill the path in order, so userId 3, page 1, finish 0 and dikuaiId 9 request
     * farmTask/3/1/0/9; none of them may be null.
     */
    @GET("farmTask/{userId}/{pageNum}/{finish}/{dikuaiId}")
    Observable<ResponseData<List<FarmTask>>> page(@Path("userId") Integer userId, @Path("pageNum") Integer pageNum, @Path("finish") Integer finish, @Path("dikuaiId") Integer dikuaiId);

    @DELETE("farmTask/{id}")
    Observable<ResponseData> delete(@Path("id") Integer id);

    @GET("farmTask/{userId}")
    Observable<ResponseData<List<FarmTask>>> checkTaskWithIn24H(@Path("userId") Integer userId);

}
