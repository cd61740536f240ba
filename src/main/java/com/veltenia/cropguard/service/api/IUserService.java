package com.veltenia.cropguard.service.api;

import com.veltenia.cropguard.service.entity.RecordUser;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.service.entity.User;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public interface IUserService {

    /**
     * 验证码注册
     *
     * @param tel          手机号
     * @param yzm          验证码
     * @param password     密码
     * @param shareUserId  分享userId
     * @param position     位置
     * @return Observable<User>
     */
    @GET("register")
    Observable<ResponseData<User>> register(@Query("tel") String tel,
                                            @Query("yzm") String yzm,
                                            @Query("password") String password,
                                            @Query("shareUserId") Integer shareUserId,
                                            @Query("position") String position);

    /**
     * 图片验证码验证 限制验证码发送
     *
     * @param tel          手机号
     * @param verification 用户输入图片验证码
     */
    @GET("verifyImageCode")
    Observable<ResponseData<Integer>> verifyImageYzm(@Query("tel") String tel, @Query("imageCode") String verification);

    /**
     * 获取图片验证码
     */
    @GET("getCode")
    Observable<ResponseBody> getImageCode();

    /**
     * 发送验证码
     *
     * @param tel 手机号
     * @return Observable<Integer>
     */
    @GET("yzm")
    Observable<ResponseData<Integer>> yzm(@Query("tel") String tel);

    /**
     * 验证码登录
     *
     * @param tel         手机
     * @param yzm         验证码
     * @param shareUserId 分享userId
     * @param position    位置
     * @param uuid        uuid
     * @return Observable<User>
     */
    @GET("login")
    Observable<ResponseData<User>> login(@Query("tel") String tel,
                                         @Query("yzm") String yzm,
                                         @Query("shareUserId") Integer shareUserId,
                                         @Query("position") String position,
                                         @Query("uuid") String uuid);

    /**
     * 密码登录
     *
     * @param tel      手机
     * @param password 密码
     * @return Observable<User>
     */
    @GET("passwordLogin")
    Observable<ResponseData<User>> passwordLogin(@Query("tel") String tel,
                                                 @Query("password") String password);


    /**
     * 更新用户地址
     *
     * @param id      用户id
     * @param address 地址
     */
    @GET("updateUserAddress")
    Observable<ResponseData<User>> updateUserAddress(@Query("id") Integer id,
                                                     @Query("address") String address);

    /**
     * 更新用户手机号
     *
     * @param id  用户id
     * @param tel 手机号
     * @param yzm 验证码
     */
    @GET("updateUserTel")
    Observable<ResponseData<User>> updateUserTel(@Query("id") Integer id,
                                                 @Query("tel") String tel,
                                                 @Query("yzm") String yzm);

    /**
     * 更新用户名字
     *
     * @param id   用户id
     * @param name 名字
     */
    @GET("updateUserName")
    Observable<ResponseData<User>> updateUserName(@Query("id") Integer id,
                                                  @Query("name") String name);

    /**
     * 根据ID获取用户信息
     *
     * @param id id
     * @return User
     */
    @GET("getUserById")
    Observable<ResponseData<User>> getUserById(@Query("userId") Integer id);

    /**
     * 用户注销
     *
     * @param userId userId
     * @return ResponseData
     */
    @GET("userCancel")
    Observable<ResponseData> userCancel(@Query("userId") Integer userId);

    /**
     * 商铺用户更新上传图片
     *
     * @param params 参数
     * @return User
     */
    @Multipart
    @POST("userUpdate")
    Observable<ResponseData<User>> userUpdate(@PartMap Map<String, RequestBody> params,
                                              @Part() List<MultipartBody.Part> files);

    /**
     * 购买关注类型
     *
     * @param userId  userId
     * @param focus   类型
     * @param gzgjsig 验证
     * @return User
     */
    @GET("buyFocusType")
    Observable<ResponseData<User>> buyFocusType(@Query("userId") Integer userId,
                                                @Query("focus") String focus,
                                                @Query("sign") String gzgjsig);

    /**
     * 上传用户头像
     *
     * @param map   用户信息
     * @param files 文件
     * @return user
     */
    @Multipart
    @POST("updateUserHead")
    Observable<ResponseData<User>> updateUserHead(@PartMap Map<String, RequestBody> map,
                                                  @Part MultipartBody.Part files);

    /**
     * 更新用户当前位置
     *
     * @param userId    用户id
     * @param longitude 经度
     * @param latitude  纬度
     * @return ResponseData
     */
    @GET("updateUserLocation")
    Observable<ResponseData<RecordUser>> updateUserLocation(@Query("userId") Integer userId,
                                                            @Query("longitude") float longitude,
                                                            @Query("latitude") float latitude);
}
