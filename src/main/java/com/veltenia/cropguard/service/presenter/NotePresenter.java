/*
 * Handles notes for the view: adding, deleting, and four kinds of lookup, each forwarded to
 * NoteModel with a BaseViewCallBack. The three find overloads differ by argument types: one
 * Integer, an Integer and a String, or two Integers. Their results differ too: a single Note, a
 * List, or a MyPagination. Each request has its own success method, and every failure goes to
 * fail.
 */
package com.veltenia.cropguard.service.presenter;

import com.veltenia.cropguard.service.base.BasePresenter;
import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.contract.INoteContract;
import com.veltenia.cropguard.service.entity.MyPagination;
import com.veltenia.cropguard.service.entity.Note;
import com.veltenia.cropguard.service.model.NoteModel;

import java.util.List;

public class NotePresenter extends BasePresenter<INoteContract.INoteView, NoteModel> implements INoteContract.INotePresenter {
    @Override
    public void add(Note note) {
        getModel().add(note, new BaseViewCallBack<Note, String>() {
            @Override
            public void onSuccess(Note note) {
                getView().addNoteSuccess(note);
            }

            @Override
            public void onFail(String failMsg) {
                getView().fail(failMsg);
            }
        });
    }

    @Override
    public void delete(Integer id) {
        // The model's result string is passed on to deleteNoteSuccess rather than dropped.
        getModel().delete(id, new BaseViewCallBack<String, String>() {
            @Override
            public void onSuccess(String result) {
                getView().deleteNoteSuccess(result);
            }

            @Override
            public void onFail(String failMsg) {
                getView().fail(failMsg);
            }
        });
    }

    @Override
    public void find(Integer id) {
        // Chosen when find is called with one Integer; it looks up a single Note by id.
        getModel().find(id, new BaseViewCallBack<Note, String>() {
            @Override
            public void onSuccess(Note note) {
                getView().findNoteSuccess(note);
            }

            @Override
            public void onFail(String failMsg) {
                getView().fail(failMsg);
            }
        });
    }

    @Override
    public void find(Integer userId, String typeName) {
        // Chosen for find(Integer, String); every matching note comes back as a List rather than a
        // page.
        getModel().find(userId, typeName, new BaseViewCallBack<List<Note>, String>() {
            @Override
            public void onSuccess(List<Note> data) {
                getView().findNoteByTypeName(data);
            }

            @Override
            public void onFail(String failMsg) {
                getView().fail(failMsg);
            }
        });
    }

    @Override
    public void find(Integer pageNum, Integer pageSize) {
        // Overloads are resolved by static argument types: find(2, 10) lands here and asks for
        // page 2 with 10 notes per page, whereas find(2, typeName) with a String picks the List
        // lookup instead.
        getModel().find(pageNum, pageSize, new BaseViewCallBack<MyPagination<Note>, String>() {
            @Override
            public void onSuccess(MyPagination<Note> data) {
                getView().findNotePageSuccess(data);
            }

            @Override
            public void onFail(String failMsg) {
                getView().fail(failMsg);
            }
        });
    }

    @Override
    public void findNoteByDate(Integer userId, String dateStr) {
        // dateStr is forwarded as a String with no parsing or format check here, and the result is
        // one Note rather than a list.
        getModel().findNoteByDate(userId, dateStr, new BaseViewCallBack<Note, String>() {
            @Override
            public void onSuccess(Note data) {
                getView().findNoteByDateSuccess(data);
            }

            @Override
            public void onFail(String failMsg) {
                getView().fail(failMsg);
            }
        });
    }
}
