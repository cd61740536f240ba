/*
 * Contract for comments: adding a Comment, and loading a Comment list by comment id. Both model
 * calls use typed callbacks with String errors. The view has one success method per call and a
 * single onFail.
 */
package com.veltenia.cropguard.service.contract;

import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.base.IBaseModel;
import com.veltenia.cropguard.service.base.IBasePresenter;
import com.veltenia.cropguard.service.base.IBaseView;
import com.veltenia.cropguard.service.entity.Comment;

import java.util.List;

public interface ICommentContract {

    interface ICommentView extends IBaseView {

        void addSuccess(Comment comment);

        void findCommentPageSuccess(List<Comment> commentList);

        void onFail(String msg);
    }

    interface ICommentModel extends IBaseModel {

        void addComment(Comment comment, BaseViewCallBack<Comment, String> baseViewCallBack);

        /**
         * Named as a page query but takes only a comment id, with no page number.
         */
        void findCommentPage(Integer commentId,BaseViewCallBack<List<Comment>, String> baseViewCallBack);

    }

    interface ICommentPresenter extends IBasePresenter {

        void addComment(Comment comment);

        void findCommentPage(Integer commentId);

    }

}
