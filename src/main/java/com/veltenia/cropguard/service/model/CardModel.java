/*
 * Wraps the card endpoints of a Retrofit service in asynchronous calls that report back through a
 * BaseViewCallBack. Each method sends one request and runs it on the RxJava IO scheduler. It then
 * delivers the outcome on the Android main thread, as either the unwrapped ResponseData payload to
 * onSuccess or a message to onFail. Beyond the service proxy, no state is shared between calls, so
 * the methods can be called in any order and each call stands alone.
 */
package com.veltenia.cropguard.service.model;

import com.veltenia.cropguard.service.api.ICardService;
import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.contract.ICardContract;
import com.veltenia.cropguard.service.entity.Card;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.util.CustomObserver;
import com.veltenia.cropguard.util.MyRetrofitHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CardModel implements ICardContract.ICardModel {
    /**
     * Proxy built once per CardModel instance from the ICardService interface; every method below
     * sends its request through it.
     */
    ICardService iCardService = MyRetrofitHelper.getRetrofit().create(ICardService.class);


    @Override
    public void get(Integer id ,BaseViewCallBack<Card,String> baseViewCallBack) {
        // subscribeOn puts the network work on the IO pool and observeOn moves the callbacks to
        // the main thread, so the callback may touch views directly; the method itself returns at
        // once, before any result arrives.
        iCardService.get(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<ResponseData<Card>>() {
            @Override
            public void onCustomNext(ResponseData<Card> data) {
                // Only the payload is passed on, so the caller sees the Card itself, not the
                // envelope around it.
                baseViewCallBack.onSuccess(data.getData());
            }

            @Override
            public void onFailed(String msg) {
                baseViewCallBack.onFail(msg);
            }
        });
    }

    @Override
    public void get(BaseViewCallBack<List<Card>,String> card) {
        // Overload without an id, which asks for the full set of cards; onSuccess receives the
        // List taken out of the envelope.
        iCardService.get().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<ResponseData<List<Card>>>() {
            @Override
            public void onCustomNext(ResponseData<List<Card>> data) {
                card.onSuccess(data.getData());
            }

            @Override
            public void onFailed(String msg) {
                card.onFail(msg);
            }
        });
    }

    @Override
    public void add(Map<String, RequestBody> params, MultipartBody.Part file, BaseViewCallBack<Card, String> callBack) {
        // The field map and one file part go out together in a single request, and the Card from
        // the response reaches onSuccess.
        iCardService.add(params,file).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<ResponseData<Card>>() {
            @Override
            public void onCustomNext(ResponseData<Card> data) {
                callBack.onSuccess(data.getData());
            }

            @Override
            public void onFailed(String msg) {
                callBack.onFail(msg);
            }
        });
    }

    @Override
    public void update(Map<String, RequestBody> params, MultipartBody.Part file, BaseViewCallBack<Card, String> callBack) {
        // Takes the same parameter types as add but goes through the service's update call.
        iCardService.update(params,file).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<ResponseData<Card>>() {
            @Override
            public void onCustomNext(ResponseData<Card> data) {
                callBack.onSuccess(data.getData());
            }

            @Override
            public void onFailed(String msg) {
                callBack.onFail(msg);
            }
        });
    }


    @Override
    public void delete(Integer id, BaseViewCallBack baseViewCallBack) {
        iCardService.delete(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<ResponseData>() {
            @Override
            public void onCustomNext(ResponseData data) {
                // Unlike the other methods, onSuccess here receives the whole ResponseData rather
                // than its payload, and the raw callback type means no type is checked.
                baseViewCallBack.onSuccess(data);
            }

            @Override
            public void onFailed(String msg) {
                baseViewCallBack.onFail(msg);
            }
        });
    }
}
