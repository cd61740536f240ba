/*
 * Adds a CommentNote and lists the notes tied to an id through an ICommentNoteService proxy. Each
 * call runs on the IO scheduler and returns immediately. Later it delivers either the unwrapped
 * payload or a failure message to the BaseViewCallBack on the main thread.
 */
package com.veltenia.cropguard.service.model;

import com.veltenia.cropguard.service.api.ICommentNoteService;
import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.contract.ICommentNoteContract;
import com.veltenia.cropguard.service.entity.CommentNote;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.util.CustomObserver;
import com.veltenia.cropguard.util.MyRetrofitHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CommentNoteModel implements ICommentNoteContract.ICommentNoteModel {
  /**
   * Created at construction time; every request this model makes goes through it.
   */
  ICommentNoteService commentNoteService = MyRetrofitHelper.getRetrofit().create(ICommentNoteService.class);


  @Override
  public void addCommentNote(CommentNote commentNote,BaseViewCallBack<CommentNote, String> baseViewCallBack) {
    // onSuccess gets the CommentNote from the response envelope rather than the argument that was
    // passed in.
    commentNoteService.addCommentNote(commentNote).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<ResponseData<CommentNote>>() {
      @Override
      public void onCustomNext(ResponseData<CommentNote> data) {
        baseViewCallBack.onSuccess(data.getData());
      }

      @Override
      public void onFailed(String msg) {
        baseViewCallBack.onFail(msg);
      }
    });
  }

  @Override
  public void findCommentNotePage(Integer id,BaseViewCallBack<List<CommentNote>,String> baseViewCallBack) {
    // Only the id is sent, and the list from the response is passed whole to onSuccess; no paging
    // happens on this side.
    commentNoteService.findCommentNotePage(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<ResponseData<List<CommentNote>>>() {
      @Override
      public void onCustomNext(ResponseData<List<CommentNote>> data) {
        baseViewCallBack.onSuccess(data.getData());
      }

      @Override
      public void onFailed(String msg) {
        baseViewCallBack.onFail(msg);
      }
    });
  }
}
