/*
 * Connects the card screen to CardModel. Each method forwards its arguments to the model and turns
 * the reply into the matching ICardContract view call. getView() and getModel() come from
 * BasePresenter, and getView() is looked up when each callback runs, not when the request starts.
 */
package com.veltenia.cropguard.service.presenter;

import com.veltenia.cropguard.service.base.BasePresenter;
import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.contract.ICardContract;
import com.veltenia.cropguard.service.entity.Card;
import com.veltenia.cropguard.service.model.CardModel;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CardPresenter extends BasePresenter<ICardContract.ICardView, CardModel> implements ICardContract.ICardPresenter {


    @Override
    public void get(Integer userId) {

        getModel().get(userId, new BaseViewCallBack<Card, String>() {
            @Override
            public void onSuccess(Card card) {
                getView().getSuccess(card);
            }

            @Override
            public void onFail(String s) {
                // The model's message is discarded and a fixed text is shown instead; get() below
                // passes the model's text through unchanged.
                getView().fail("获取名片失败");
            }
        });
    }

    @Override
    public void get() {
        getModel().get(new BaseViewCallBack<List<Card>, String>() {
            @Override
            public void onSuccess(List<Card> cards) {
                getView().getAllSuccess(cards);
            }

            @Override
            public void onFail(String s) {
                getView().fail(s);
            }
        });
    }

    @Override
    public void add(Map<String, RequestBody> body, MultipartBody.Part iconFile) {
        getModel().add(body, iconFile, new BaseViewCallBack<Card, String>() {
            @Override
            public void onSuccess(Card card) {
                getView().addSuccess(card);
            }

            @Override
            public void onFail(String s) {
                // The model's message is appended after a fixed prefix and the "==" separator, so
                // both show in the view.
                getView().fail("添加名片失败==" + s);
            }
        });
    }

    @Override
    public void update(Map<String, RequestBody> body, MultipartBody.Part iconFile) {

        getModel().update(body, iconFile, new BaseViewCallBack<Card, String>() {
            @Override
            public void onSuccess(Card card) {
                // A successful update is reported through addSuccess, the same view method that
                // add uses, so the view handles both results in one place.
                getView().addSuccess(card);
            }

            @Override
            public void onFail(String s) {
                getView().fail("修改名片失败==" + s);
            }
        });
    }

    @Override
    public void delete(Integer cardId) {
        // Raw BaseViewCallBack: both results are typed Object and ignored, so the view learns only
        // success, or a fixed failure text.
        getModel().delete(cardId, new BaseViewCallBack() {
            @Override
            public void onSuccess(Object o) {
                getView().deleteSuccess();
            }

            @Override
            public void onFail(Object o) {
                getView().fail("删除名片失败");
            }
        });
    }
}
