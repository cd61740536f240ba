package com.veltenia.cropguard.service.api;

import com.veltenia.cropguard.service.entity.MyPagination;
import com.veltenia.cropguard.service.entity.Note;
import com.veltenia.cropguard.service.entity.ResponseData;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface NoteService {

    /**
     * 分页获取笔记列表
     *
     * @param userId  用户id
     * @param pageNum 页号
     * @return 返回数据
     */
    @GET("note/findPage/{userId}/{pageNum}")
    Observable<ResponseData<MyPagination<Note>>> findPageNotes(@Path("userId") Integer userId,
                                                               @Path("pageNum") Integer pageNum);

    /**
     * 删除笔记
     *
     * @param id 笔记id
     */
    @DELETE("note/delete/{noteId}")
    Observable<ResponseData<String>> delete(@Path("noteId") Integer id);

    /**
     * 查询笔记
     *
     * @param id 笔记id
     */
    @GET("note/find/{noteId}")
    Observable<ResponseData<Note>> find(@Path("noteId") Integer id);

    /**
     * 添加或者修改笔记
     *
     * @param note 笔记对象
     */
    @POST("note/add")
    Observable<ResponseData<Note>> add(@Body Note note);

    /**
     * 根据日期查询当天的笔记
     *
     * @param userId 用户id
     * @param date   查询日期
     * @return 笔记
     */
    @GET("note/findNoteByDate")
    Observable<ResponseData<Note>> findNoteByDate(@Query("userId") Integer userId,
                                                  @Query("date") String date);

    /**
     * 根据笔记类型查询笔记列表
     *
     * @param userId     用户id
     * @param noteType   笔记类型
     * @return 数据
     */
    @GET("note/findNoteByTypeName")
    Observable<ResponseData<List<Note>>> findNoteByTypeName(@Query("userId") Integer userId,
                                                            @Query("typeName") String noteType);

}
