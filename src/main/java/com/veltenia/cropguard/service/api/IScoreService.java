package com.veltenia.cropguard.service.api;

import com.veltenia.cropguard.service.entity.Integral;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.service.entity.User;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface IScoreService {
    /**
     * 根据userId修改用户的积分
     *
     * @param id    用户的id
     * @param score 修改的分数
     * @param type  修改的类型
     * @param sign  sign签名
     * @return 数据
     */
    @GET("updateScore")
    Observable<ResponseData<User>> updateScore(@Query("userId") Integer id,
                                               @Query("score") Integer score,
                                               @Query("type") String type,
                                               @Query("sign") String sign);

    /**
     * 查询用户当前的积分信息
     *
     * @param userId userId
     * @return Integral
     */
    @GET("integral/{userId}")
    Observable<ResponseData<List<Integral>>> integral(@Path("userId") Integer userId);


    /**
     * 积分购买功能权限
     *
     * @param userId userId
     * @param score  积分数量
     * @param sign   签名
     * @return User
     */
    @GET("buyVip")
    Observable<ResponseData<User>> buyVip(@Query("userId") Integer userId,
                                          @Query("score") Integer score,
                                          @Query("sign") String sign);
}
