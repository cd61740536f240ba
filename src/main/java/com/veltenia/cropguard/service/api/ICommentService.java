/*
 * Declares Retrofit calls to fetch Comment lists by commentId and to add a Comment sent as the
 * POST body.
 */
package com.veltenia.cropguard.service.api;

import com.veltenia.cropguard.service.entity.Comment;
import com.veltenia.cropguard.service.entity.ResponseData;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ICommentService {
    /**
     * commentId goes in the query, and a null value drops it, so the request is sent with no
     * filter.
     */
    @GET("comment/findCommentPage")
    Observable<ResponseData<List<Comment>>> findCommentPage(@Query("commentId") Integer commentId);

    @POST("comment/add")
    Observable<ResponseData<Comment>> add(@Body Comment comment);
}
