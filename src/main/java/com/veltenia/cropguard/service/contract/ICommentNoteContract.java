/*
 * Contract for comments on notes: adding a CommentNote and loading the CommentNote list for a note
 * id. Both use typed callbacks with String errors, and the view has a single failed method.
 */
package com.veltenia.cropguard.service.contract;

import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.base.IBaseModel;
import com.veltenia.cropguard.service.base.IBasePresenter;
import com.veltenia.cropguard.service.base.IBaseView;
import com.veltenia.cropguard.service.entity.CommentNote;

import java.util.List;

public interface ICommentNoteContract {

    interface ICommentNoteView extends IBaseView {

        void addCommentNoteSuccess(CommentNote comment);

        void findCommentNotePageSuccess(List<CommentNote> commentNoteList);

        void failed(String msg);
    }

    interface ICommentNoteModel extends IBaseModel {

        void addCommentNote(CommentNote commentNote, BaseViewCallBack<CommentNote, String> baseViewCallBack);

        void findCommentNotePage(Integer noteId,BaseViewCallBack<List<CommentNote>, String> baseViewCallBack);

    }

    interface ICommentNotePresenter extends IBasePresenter {

        void addCommentNote(CommentNote commentNote);

        /**
         * Takes the note id that the model's findCommentNotePage needs. It shares its name with
         * the view's success callback, which receives the list instead.
         */
        void findCommentNotePageSuccess(Integer noteId);

    }
}
