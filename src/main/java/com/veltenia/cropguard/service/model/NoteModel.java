/*
 * Creates, deletes and looks up a user's notes through one NoteService proxy built with the model.
 * Notes can be looked up by id, by user and type name, by user and date, or page by page. Each
 * request runs on the IO scheduler and returns on the Android main thread. Every method unwraps
 * ResponseData, so the callback receives only the data or the failure text.
 */
package com.veltenia.cropguard.service.model;

import com.veltenia.cropguard.service.api.NoteService;
import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.contract.INoteContract;
import com.veltenia.cropguard.service.entity.MyPagination;
import com.veltenia.cropguard.service.entity.Note;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.util.CustomObserver;
import com.veltenia.cropguard.util.MyRetrofitHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class NoteModel implements INoteContract.INoteMode {
    /**
     * Created once per model instance at construction and shared by every method below.
     */
    NoteService noteService = MyRetrofitHelper.getRetrofit().create(NoteService.class);


    @Override
    public void add(Note note, BaseViewCallBack<Note, String> baseViewCallBack) {

        // The callback receives the Note from the reply, not the object passed in.
        noteService.add(note).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ResponseData<Note>>() {
                    @Override
                    public void onCustomNext(ResponseData<Note> responseData) {
                        baseViewCallBack.onSuccess(responseData.getData());
                    }

                    @Override
                    public void onFailed(String e) {
                        baseViewCallBack.onFail(e);
                    }
                });
    }

    @Override
    public void delete(Integer id, BaseViewCallBack<String, String> baseViewCallBack) {
        // On success the reply's data is a String and is passed on as is.
        noteService.delete(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ResponseData<String>>() {
                    @Override
                    public void onCustomNext(ResponseData<String> stringResponseData) {
                        baseViewCallBack.onSuccess(stringResponseData.getData());
                    }

                    @Override
                    public void onFailed(String e) {
                        baseViewCallBack.onFail(e);
                    }
                });
    }

    /**
     * There are three find overloads, and the argument types choose the endpoint: (Integer)
     * fetches one note, (Integer, String) filters by type name, and (Integer, Integer) fetches a
     * page.
     */
    @Override
    public void find(Integer id, BaseViewCallBack<Note, String> baseViewCallBack) {
        noteService.find(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ResponseData<Note>>() {
                    @Override
                    public void onCustomNext(ResponseData<Note> responseData) {
                        baseViewCallBack.onSuccess(responseData.getData());
                    }

                    @Override
                    public void onFailed(String e) {
                        baseViewCallBack.onFail(e);
                    }
                });
    }

    @Override
    public void find(Integer userId, String typeName, BaseViewCallBack<List<Note>, String> baseViewCallBack) {
        // userId and typeName go in that order; the result is a plain list, not a page.
        noteService.findNoteByTypeName(userId,typeName).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ResponseData<List<Note>>>() {
                    @Override
                    public void onCustomNext(ResponseData<List<Note>> responseData) {
                        baseViewCallBack.onSuccess(responseData.getData());
                    }

                    @Override
                    public void onFailed(String e) {
                        baseViewCallBack.onFail(e);
                    }
                });

    }

    @Override
    public void findNoteByDate(Integer userId, String noteDate, BaseViewCallBack<Note, String> baseViewCallBack) {
//        根据日期查找当天的笔记
        noteService.findNoteByDate(userId, noteDate).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ResponseData<Note>>() {
                    @Override
                    public void onCustomNext(ResponseData<Note> responseData) {
                        // The reply carries one Note rather than a list; if its data is null,
                        // onSuccess receives null.
                        baseViewCallBack.onSuccess(responseData.getData());
                    }

                    @Override
                    public void onFailed(String e) {
                        baseViewCallBack.onFail(e);
                    }
                });

    }


    /**
     * Both Integers go to findPageNotes in order, id then num, and the result is a
     * MyPagination<Note>.
     */
    @Override
    public void find(Integer id, Integer num, BaseViewCallBack<MyPagination<Note>, String> baseViewCallBack) {
        noteService.findPageNotes(id, num).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ResponseData<MyPagination<Note>>>() {
                    @Override
                    public void onCustomNext(ResponseData<MyPagination<Note>> responseData) {
                        baseViewCallBack.onSuccess(responseData.getData());
                    }

                    @Override
                    public void onFailed(String e) {
                        baseViewCallBack.onFail(e);
                    }
                });
    }
}
