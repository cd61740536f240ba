/*
 * Posts a new Comment and loads the comments for a given id. Each is one asynchronous Retrofit
 * request whose payload is unwrapped and handed to a BaseViewCallBack on the Android main thread.
 */
package com.veltenia.cropguard.service.model;

import com.veltenia.cropguard.service.api.ICommentService;
import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.contract.ICommentContract;
import com.veltenia.cropguard.service.entity.Comment;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.util.CustomObserver;
import com.veltenia.cropguard.util.MyRetrofitHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CommentModel implements ICommentContract.ICommentModel {
  /**
   * One proxy per model instance, created when the model is constructed.
   */
  ICommentService iCommentService = MyRetrofitHelper.getRetrofit().create(ICommentService.class);

  @Override
  public void addComment(Comment comment, BaseViewCallBack<Comment,String> baseViewCallBack) {
    // The Comment is passed to the service as given; onSuccess receives the Comment taken from the
    // response, not the object that was sent.
    iCommentService.add(comment).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<ResponseData<Comment>>() {
        @Override
        public void onCustomNext(ResponseData<Comment> data) {
          baseViewCallBack.onSuccess(data.getData());
        }

        @Override
        public void onFailed(String msg) {
            baseViewCallBack.onFail(msg);
        }
        });
  }

  @Override
  public void findCommentPage(Integer commentId, BaseViewCallBack<List<Comment>,String> baseViewCallBack) {
    // No page number is sent despite the method name; only the id reaches the service, and the
    // whole list in the response goes to onSuccess.
    iCommentService.findCommentPage(commentId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<ResponseData<List<Comment>>>() {
      @Override
      public void onCustomNext(ResponseData<List<Comment>> data) {
        baseViewCallBack.onSuccess(data.getData());
      }

      @Override
      public void onFailed(String msg) {
        baseViewCallBack.onFail(msg);
      }
    });
  }
}
