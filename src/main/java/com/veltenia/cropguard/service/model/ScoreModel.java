/*
 * Changes a user's score and records a VIP purchase through IScoreService, returning the updated
 * User to the caller. The service proxy is created once per model and shared by both methods. Each
 * request runs on the IO scheduler and its result is observed on the main thread. CustomObserver
 * then chooses between onCustomNext, which unwraps ResponseData to the User, and onFailed, which
 * forwards the message.
 */
package com.veltenia.cropguard.service.model;

import com.veltenia.cropguard.service.api.IScoreService;
import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.contract.ScoreContract;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.service.entity.User;
import com.veltenia.cropguard.util.CustomObserver;
import com.veltenia.cropguard.util.MyRetrofitHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ScoreModel implements ScoreContract.IScoreModel{
    IScoreService apiService = MyRetrofitHelper.getRetrofit().create(IScoreService.class);
    @Override
    public void updateScore(Integer userId, Integer score, String reason, String remark, BaseViewCallBack<User, String> baseViewCallBack) {
        // score, reason and remark are forwarded without checks; nothing here limits the range or
        // sign of score.
        apiService.updateScore(userId,score,reason,remark).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ResponseData<User>>() {
                    @Override
                    public void onCustomNext(ResponseData<User> data) {
                        baseViewCallBack.onSuccess(data.getData());
                    }

                    @Override
                    public void onFailed(String msg) {
                        baseViewCallBack.onFail(msg);
                    }
                });
    }

    @Override
    public void buyVip(Integer userId, Integer months, String tradeNo, BaseViewCallBack<User, String> baseViewCallBack) {
        // months and tradeNo are passed as given; nothing here checks that months is positive.
        apiService.buyVip(userId,months,tradeNo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ResponseData<User>>() {
                    @Override
                    public void onCustomNext(ResponseData<User> data) {
                        baseViewCallBack.onSuccess(data.getData());
                    }

                    @Override
                    public void onFailed(String msg) {
                        baseViewCallBack.onFail(msg);
                    }
                });
    }
}
