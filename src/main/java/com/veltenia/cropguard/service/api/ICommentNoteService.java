/*
 * Declares Retrofit calls to load the CommentNote list for one note and to post a new CommentNote
 * as the request body.
 */
package com.veltenia.cropguard.service.api;

import com.veltenia.cropguard.service.entity.CommentNote;
import com.veltenia.cropguard.service.entity.ResponseData;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ICommentNoteService {
    /**
     * noteId fills the path, so note 5 requests note/findCommentNotePage/5.
     */
    @GET("note/findCommentNotePage/{noteId}")
    Observable<ResponseData<List<CommentNote>>> findCommentNotePage(@Path("noteId") Integer noteId);

    @POST("note/commentNote")
    Observable<ResponseData<CommentNote>> addCommentNote(@Body CommentNote commentNote);
}
