/*
 * Contract for cards. Add and update send multipart form fields plus one file part and return the
 * Card, and delete works by id. Get fetches one Card by id or, with no argument, all of them. Each
 * operation has its own success method on the view, and all operations share one fail method.
 */
package com.veltenia.cropguard.service.contract;

import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.base.IBaseModel;
import com.veltenia.cropguard.service.base.IBasePresenter;
import com.veltenia.cropguard.service.base.IBaseView;
import com.veltenia.cropguard.service.entity.Card;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public interface ICardContract {

    interface ICardView extends IBaseView {
        void addSuccess(Card card);
        void deleteSuccess();
        void updateSuccess(Card card);
        void getSuccess(Card card);
        void getAllSuccess(List<Card> cardList);
        void fail(String msg );
    }

    interface ICardModel extends IBaseModel {

        void add(Map<String, RequestBody> params, MultipartBody.Part file, BaseViewCallBack<Card,String> callBack);

        /**
         * Unlike the other calls, this callback is raw, and the view's deleteSuccess takes no
         * argument.
         */
        void delete(Integer id, BaseViewCallBack callBack);

        void update(Map<String, RequestBody> params, MultipartBody.Part file,BaseViewCallBack<Card,String> callBack);

        void get(Integer cardUserId,BaseViewCallBack<Card,String> callBack);

        /**
         * The no-argument overload yields a Card list, the same type the view's getAllSuccess
         * takes.
         */
        void get(BaseViewCallBack<List<Card> ,String> callBack);
    }

    interface ICardPresenter extends IBasePresenter {
        void add(Map<String, RequestBody> params, MultipartBody.Part file);

        void delete(Integer id);

        void update(Map<String, RequestBody> params, MultipartBody.Part file);

        void get(Integer id);

        void get();
    }
}
