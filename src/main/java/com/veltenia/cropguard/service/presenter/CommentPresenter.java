/*
 * Relays comment creation and page loading between CommentModel and the ICommentView. Both
 * failures reach the view's onFail with the model's message unchanged.
 */
package com.veltenia.cropguard.service.presenter;

import com.veltenia.cropguard.service.base.BasePresenter;
import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.contract.ICommentContract;
import com.veltenia.cropguard.service.entity.Comment;
import com.veltenia.cropguard.service.model.CommentModel;

import java.util.List;

public class CommentPresenter extends BasePresenter<ICommentContract.ICommentView, CommentModel> implements ICommentContract.ICommentPresenter {

    @Override
    public void addComment(Comment comment) {

        getModel().addComment(comment, new BaseViewCallBack<Comment, String>() {
            @Override
            public void onSuccess(Comment success) {
                // The inner parameter shadows the argument, so the view gets the Comment from the
                // model's reply, not the one passed to addComment.
                getView().addSuccess(success);
            }

            @Override
            public void onFail(String s) {
                getView().onFail(s);
            }
        });
    }

    @Override
    public void findCommentPage(Integer commentId) {
        // commentId goes to findCommentPage unchanged.
        getModel().findCommentPage(commentId, new BaseViewCallBack<List<Comment>, String>() {
            @Override
            public void onSuccess(List<Comment> comments) {

                // The whole list goes to the view in one call, and the presenter keeps no paging
                // state between calls.
                getView().findCommentPageSuccess(comments);
            }

            @Override
            public void onFail(String s) {
                getView().onFail(s);
            }
        });
    }
}
