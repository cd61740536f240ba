/*
 * Relays adding a comment note and loading a note's comments between CommentNoteModel and the
 * ICommentNoteView. Both failures go to the view's single failed method with the model's text.
 */
package com.veltenia.cropguard.service.presenter;

import com.veltenia.cropguard.service.base.BasePresenter;
import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.contract.ICommentNoteContract;
import com.veltenia.cropguard.service.entity.CommentNote;
import com.veltenia.cropguard.service.model.CommentNoteModel;

import java.util.List;

public class CommentNotePresenter extends BasePresenter<ICommentNoteContract.ICommentNoteView, CommentNoteModel> implements ICommentNoteContract.ICommentNotePresenter {
    @Override
    public void addCommentNote(CommentNote commentNote) {
        getModel().addCommentNote(commentNote, new BaseViewCallBack<CommentNote, String>() {
            @Override
            public void onSuccess(CommentNote commentNote) {
                // The inner parameter shadows the method argument, so the view receives the note
                // from the model's reply, not the one passed in.
                getView().addCommentNoteSuccess(commentNote);
            }

            @Override
            public void onFail(String s) {
                getView().failed(s);
            }
        });
    }

    @Override
    public void findCommentNotePageSuccess(Integer noteId) {
        // This call starts the page load for noteId; the resulting list goes to the view method of
        // the same name.
        getModel().findCommentNotePage(noteId, new BaseViewCallBack<List<CommentNote>, String>() {

            @Override
            public void onSuccess(List<CommentNote> commentNotes) {
                getView().findCommentNotePageSuccess(commentNotes);
            }

            @Override
            public void onFail(String s) {
                getView().failed(s);
            }
        });
    }
}
