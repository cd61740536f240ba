/*
 * Wraps the user endpoints of IUserService: each method takes its form values and a
 * BaseViewCallBack, starts one request, and routes the reply to onSuccess or onFail. Most methods
 * unwrap ResponseData and pass on only getData(). imageCode passes the raw body, and
 * verifyImageYzm and cancel pass the whole envelope so the caller can read its status. The only
 * shared state is the service proxy, and the methods can be called in any order because each
 * subscription stands alone.
 */
package com.veltenia.cropguard.service.model;

import com.veltenia.cropguard.service.api.IUserService;
import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.contract.IUserContract;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.service.entity.User;
import com.veltenia.cropguard.util.CustomObserver;
import com.veltenia.cropguard.util.MyRetrofitHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Each method here sends one request through IUserService, runs it on the io scheduler and
 * delivers the result on the Android main thread, so callbacks may touch views directly. Failures
 * reach the callback only as the message string that CustomObserver passes to onFailed.
 */
public class UserModel implements IUserContract.IUserModel {

    /**
     * Built once when the model is constructed, from the Retrofit instance that MyRetrofitHelper
     * returns; every method below sends its request through this proxy.
     */
    IUserService iUserService = MyRetrofitHelper.getRetrofit().create(IUserService.class);

    @Override
    public void imageCode(BaseViewCallBack<ResponseBody, String> baseViewCallBack) {
        // The callback receives the ResponseBody as is, with no ResponseData envelope and no
        // parsing, so reading the bytes and closing the body is left to the caller.
        iUserService.getImageCode().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<ResponseBody>() {

            @Override
            public void onCustomNext(ResponseBody body) {

                baseViewCallBack.onSuccess(body);
            }

            @Override
            public void onFailed(String msg) {
                baseViewCallBack.onFail(msg);

            }
        });
    }

    @Override
    public void getUserById(Integer id, BaseViewCallBack<User, String> baseViewCallBack) {
        iUserService.getUserById(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<ResponseData<User>>() {
            @Override
            public void onCustomNext(ResponseData<User> stringResponseData) {

                // Only the data field goes on; the envelope's code and message are dropped, so
                // onSuccess gets whatever getData() holds.
                baseViewCallBack.onSuccess(stringResponseData.getData());
            }

            @Override
            public void onFailed(String msg) {
                baseViewCallBack.onFail(msg);
            }
        });
    }

    @Override
    public void verifyImageYzm(String phone, String imageYzm, BaseViewCallBack<ResponseData<Integer>, String> baseViewCallBack) {
        // Unlike the User calls, the whole ResponseData<Integer> goes to onSuccess, so the caller
        // reads the status and the Integer from the envelope itself.
        iUserService.verifyImageYzm(phone, imageYzm).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<ResponseData<Integer>>() {
            @Override
            public void onCustomNext(ResponseData<Integer> stringResponseData) {

                baseViewCallBack.onSuccess(stringResponseData);
            }

            @Override
            public void onFailed(String msg) {
                baseViewCallBack.onFail(msg);
            }
        });
    }

    @Override
    public void login(String tel, String yzm, Integer shareUserId, String position, String uuid, BaseViewCallBack<User, String> baseViewCallBack) {
        // Arguments must stay in IUserService.login order: tel, yzm, shareUserId, position,
        // uuid.
        iUserService.login(tel, yzm, shareUserId, position, uuid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<ResponseData<User>>() {
            @Override
            public void onCustomNext(ResponseData<User> stringResponseData) {

                // The envelope is not checked here: whatever CustomObserver delivers to
                // onCustomNext counts as success, and only the User inside reaches the callback.
                User user = stringResponseData.getData();

                baseViewCallBack.onSuccess(user);

            }

            @Override
            public void onFailed(String msg) {
                baseViewCallBack.onFail(msg);

            }
        });
    }

    @Override
    public void register(String tel, String yzm, String password, Integer shareUserId, String position, BaseViewCallBack<User, String> baseViewCallBack) {

        // Here password comes between yzm and shareUserId, which is not the order
        // login uses.
        iUserService.register(tel, yzm, password, shareUserId, position).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<ResponseData<User>>() {
            @Override
            public void onCustomNext(ResponseData<User> stringResponseData) {

                // Same unwrapping as login; the envelope's message is not passed on after a
                // successful reply.
                baseViewCallBack.onSuccess(stringResponseData.getData());

            }

            @Override
            public void onFailed(String msg) {
                baseViewCallBack.onFail(msg);

            }
        });

    }

    @Override
    public void passwordLogin(String tel, String password, BaseViewCallBack<User, String> baseViewCallBack) {
        // Sends only the phone and password, then unwraps the User the same way as login.
        iUserService.passwordLogin(tel, password).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<ResponseData<User>>() {
            @Override
            public void onCustomNext(ResponseData<User> stringResponseData) {

                User user = stringResponseData.getData();

                baseViewCallBack.onSuccess(user);
            }

            @Override
            public void onFailed(String msg) {
                baseViewCallBack.onFail(msg);

            }
        });
    }

    @Override
    public void updateUserHead(Map<String, RequestBody> user, MultipartBody.Part iconFile, BaseViewCallBack<User, String> baseViewCallBack) {

        // Multipart upload: the map supplies the text parts by field name, and iconFile is the
        // single file part.
        iUserService.updateUserHead(user, iconFile).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<ResponseData<User>>() {
            @Override
            public void onCustomNext(ResponseData<User> stringResponseData) {

                User temp = stringResponseData.getData();

                baseViewCallBack.onSuccess(temp);

            }

            @Override
            public void onFailed(String msg) {
                baseViewCallBack.onFail(msg);

            }
        });
    }


    @Override
    public void update(Map<String, RequestBody> user, List<MultipartBody.Part> iconFile, BaseViewCallBack<User, String> baseViewCallBack) {

        // Differs from updateUserHead in taking a list of file parts and calling userUpdate; the
        // User is unwrapped the same way.
        iUserService.userUpdate(user, iconFile).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<ResponseData<User>>() {
            @Override
            public void onCustomNext(ResponseData<User> stringResponseData) {

                User temp = stringResponseData.getData();

                baseViewCallBack.onSuccess(temp);

            }

            @Override
            public void onFailed(String msg) {
                baseViewCallBack.onFail(msg);

            }
        });
    }


    @Override
    public void cancel(Integer id, BaseViewCallBack<ResponseData, String> baseViewCallBack) {
        // Raw ResponseData with no type argument, passed on whole, so the callback gets the
        // envelope but no typed data.
        iUserService.userCancel(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<ResponseData>() {
            @Override
            public void onCustomNext(ResponseData o) {
                baseViewCallBack.onSuccess(o);
            }

            @Override
            public void onFailed(String msg) {
                baseViewCallBack.onFail(msg);
            }
        });
    }

}
