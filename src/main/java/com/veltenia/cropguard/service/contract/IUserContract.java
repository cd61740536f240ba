/*
 * Declares the user account flow: fetching and verifying an image code, logging in by password or
 * by code, registering, loading, cancelling and updating a user. Most model methods answer with a
 * User. The image code comes as a raw OkHttp ResponseBody, verification as a ResponseData of
 * Integer and cancel as a raw ResponseData. Every failure reaches the view through onFail.
 */
package com.veltenia.cropguard.service.contract;

import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.base.IBaseModel;
import com.veltenia.cropguard.service.base.IBasePresenter;
import com.veltenia.cropguard.service.base.IBaseView;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.service.entity.User;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Part;

public interface IUserContract {
    interface IUserPresenter extends IBasePresenter{
        void imageCode();

        void verifyImageYzm(String key, String code);

        void passwordLogin(String tel, String password);

        /**
         * shareUserId is a boxed Integer and position a String, so both types allow null.
         */
        void register(String tel, String yzm, String password, Integer shareUserId, String position);

        /**
         * Code login takes the same tel, yzm, shareUserId and position as register, drops the
         * password and adds a uuid.
         */
        void login(String tel, String yzm, Integer shareUserId, String position, String uuid);

        void getUserById(Integer id);

        void cancel(Integer userId);

        void updateUserHead(Map<String, RequestBody> params, MultipartBody.Part file);

        void update(Map<String, RequestBody> params, List<MultipartBody.Part> files);
    }


    interface IUserModel extends IBaseModel{
        /**
         * The image arrives as an unread ResponseBody for the view to consume, and OkHttp expects
         * a ResponseBody to be closed once it has been read.
         */
        void imageCode(BaseViewCallBack<ResponseBody,String> callBack);

        void verifyImageYzm(String key, String code,BaseViewCallBack<ResponseData<Integer>,String> callBack);

        void passwordLogin(String tel, String password, BaseViewCallBack<User,String> callBack);

        void register(String tel, String yzm, String password, Integer shareUserId, String position,BaseViewCallBack<User,String> callBack);

        void login(String tel, String yzm, Integer shareUserId, String position, String uuid,BaseViewCallBack<User,String> callBack);

        void getUserById(Integer id,BaseViewCallBack<User,String> callBack);

        void cancel(Integer userId,BaseViewCallBack<ResponseData,String> callBack);

        void updateUserHead(Map<String, RequestBody> params, @Part MultipartBody.Part file, BaseViewCallBack<User,String> callBack);

        void update(Map<String, RequestBody> params, @Part List<MultipartBody.Part> files, BaseViewCallBack<User,String> callBack);
    }


    interface IUserView extends IBaseView{
        void imageCodeSuccess(ResponseBody t);

        void verifyImageYzmSuccess(ResponseData<Integer> res);

        /**
         * passwordLogin and login both yield a User, and the view offers this single login success
         * method.
         */
        void loginSuccess(User user);

        void getUserByIdSuccess(User user);

        void registerSuccess(User user);

        void cancelSuccess(ResponseData responseData);

        void updateUserHeadSuccess(User user);

        void updateSuccess(User user);

        void onFail(String str);
    }
}
