/*
 * Relays each user-account request from the view to UserModel and sends the outcome back to the
 * view. Every method passes its arguments to the model method of the same name, together with an
 * anonymous BaseViewCallBack. On success, that callback forwards the data to one view method for
 * that operation. On failure, it forwards the message to the shared view onFail. The presenter
 * keeps no state of its own: the model and view come from getModel() and getView() in
 * BasePresenter. Both login paths report to the same loginSuccess view method, so the view cannot
 * tell them apart by callback.
 */
package com.veltenia.cropguard.service.presenter;

import com.veltenia.cropguard.service.base.BasePresenter;
import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.contract.IUserContract;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.service.entity.User;
import com.veltenia.cropguard.service.model.UserModel;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class UserPresenter extends BasePresenter<IUserContract.IUserView, UserModel> implements IUserContract.IUserPresenter {

    @Override
    public void register(String tel, String yzm, String password, Integer shareUserId, String position) {
        // The code uses tel, yzm, password, shareUserId and position only by passing them through
        // to the model in this order. The User returned by the model goes to registerSuccess, and
        // any failure text goes to the shared onFail.
        getModel().register(tel, yzm, password, shareUserId, position, new BaseViewCallBack<User, String>() {
            @Override
            public void onSuccess(final User data) {
                getView().registerSuccess(data);
            }

            @Override
            public void onFail(final String msg) {
                getView().onFail(msg);
            }
        });
    }

    @Override
    public void getUserById(Integer id) {
        getModel().getUserById(id, new BaseViewCallBack<User, String>() {
            @Override
            public void onSuccess(final User data) {
                getView().getUserByIdSuccess(data);
            }

            @Override
            public void onFail(final String msg) {
                getView().onFail(msg);
            }
        });
    }

    @Override
    public void update(Map<String, RequestBody> params, List<MultipartBody.Part> params1) {
        // params holds named text parts and params1 holds any number of file parts for a multipart
        // request. Both go to the model unchanged, and the updated User comes back through
        // updateSuccess.
        getModel().update(params, params1, new BaseViewCallBack<User, String>() {
            @Override
            public void onSuccess(final User data) {
                getView().updateSuccess(data);
            }

            @Override
            public void onFail(final String msg) {
                getView().onFail(msg);
            }
        });
    }


    @Override
    public void updateUserHead(Map<String, RequestBody> params, MultipartBody.Part params1) {
        // Unlike update, this takes exactly one file part. It reports through
        // updateUserHeadSuccess instead of updateSuccess, so the view can treat the two results
        // differently.
        getModel().updateUserHead(params, params1, new BaseViewCallBack<User, String>() {
            @Override
            public void onSuccess(final User data) {
                getView().updateUserHeadSuccess(data);
            }

            @Override
            public void onFail(final String msg) {
                getView().onFail(msg);
            }
        });
    }

    @Override
    public void verifyImageYzm(String phone, String code) {
        // The model's ResponseData<Integer> wrapper is passed to the view as-is, not unwrapped.
        // This leaves reading its fields to verifyImageYzmSuccess.
        getModel().verifyImageYzm(phone, code, new BaseViewCallBack<ResponseData<Integer>, String>() {
            @Override
            public void onSuccess(ResponseData<Integer> data) {
                getView().verifyImageYzmSuccess(data);
            }

            @Override
            public void onFail(final String msg) {
                getView().onFail(msg);
            }
        });
    }

    @Override
    public void imageCode() {
        // The raw ResponseBody reaches the view unread, so imageCodeSuccess is responsible for
        // consuming and closing the body.
        getModel().imageCode(new BaseViewCallBack<ResponseBody, String>() {
            @Override
            public void onSuccess(ResponseBody data) {
                getView().imageCodeSuccess(data);
            }

            @Override
            public void onFail(final String msg) {
                getView().onFail(msg);
            }
        });
    }

    @Override
    public void login(String tel, String yzm, Integer shareUserId, String position, String uuid) {
        getModel().login(tel, yzm, shareUserId, position, uuid, new BaseViewCallBack<User, String>() {
            @Override
            public void onSuccess(final User data) {
                getView().loginSuccess(data);
            }

            @Override
            public void onFail(final String msg) {
                getView().onFail(msg);
            }
        });
    }

    @Override
    public void passwordLogin(String tel, String password) {
        // Shares loginSuccess with login, so the view handles a password login and a code login
        // the same way.
        getModel().passwordLogin(tel, password, new BaseViewCallBack<User, String>() {
            @Override
            public void onSuccess(final User data) {
                getView().loginSuccess(data);
            }

            @Override
            public void onFail(final String msg) {
                getView().onFail(msg);
            }
        });
    }

    @Override
    public void cancel(Integer id) {
        // Uses the raw ResponseData type with no type argument, so cancelSuccess gets the wrapper
        // without a typed payload.
        getModel().cancel(id, new BaseViewCallBack<ResponseData, String>() {
            @Override
            public void onSuccess(final ResponseData data) {
                getView().cancelSuccess(data);
            }

            @Override
            public void onFail(final String msg) {
                getView().onFail(msg);
            }
        });
    }
}
