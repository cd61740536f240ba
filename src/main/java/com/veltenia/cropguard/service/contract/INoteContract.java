/*
 * Declares note operations: adding, deleting, several lookups and a lookup by date. Each is
 * mirrored by a model method that adds a callback, and its outcome goes to a view success method
 * or to fail.
 */
package com.veltenia.cropguard.service.contract;

import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.base.IBaseModel;
import com.veltenia.cropguard.service.base.IBasePresenter;
import com.veltenia.cropguard.service.base.IBaseView;
import com.veltenia.cropguard.service.entity.MyPagination;
import com.veltenia.cropguard.service.entity.Note;

import java.util.List;

public interface INoteContract {

    interface INotePresenter extends IBasePresenter{
        void add(Note note);

        /**
         * find is overloaded by argument types: two Integers ask for a page, an Integer and a
         * String for a list, and one Integer for a single note. A call such as find(id, null)
         * matches both two-argument forms and will not compile without a cast.
         */
        void find(Integer userId, Integer pageNum);

        void find(Integer id, String date);

        void find(Integer id);

        void delete(Integer id);

        void findNoteByDate(Integer id, String date);
    }

    interface INoteMode extends IBaseModel{

        void add(Note note, BaseViewCallBack<Note,String> callBack);

        void find(Integer userId, Integer pageNum, BaseViewCallBack<MyPagination<Note>,String> callBack);

        void find(Integer id, String date, BaseViewCallBack<List<Note>,String> callBack);

        void find(Integer id, BaseViewCallBack<Note,String> callBack);

        void delete(Integer id, BaseViewCallBack<String,String> callBack);

        /**
         * This has the same parameters as the dated find, but it yields a single Note rather than
         * a list.
         */
        void findNoteByDate(Integer id, String date, BaseViewCallBack<Note,String> callBack);
    }


    interface INoteView extends IBaseView{
        void findNotePageSuccess(MyPagination<Note> t);

        void findNoteSuccess(Note note);

        void addNoteSuccess(Note note);

        void deleteNoteSuccess(String str);

        void findNoteByTypeName(List<Note> notes);

        void findNoteByDateSuccess(Note note);

        void fail(String string);
    }
}
