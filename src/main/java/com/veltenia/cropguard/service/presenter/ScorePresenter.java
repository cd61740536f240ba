/*
 * Sends score updates and VIP purchases to the model and hands the returned User to the matching
 * success method on the view. Both operations report failures through the same failed() method, so
 * apart from the message text the view gets no sign of which operation failed.
 */
package com.veltenia.cropguard.service.presenter;

import com.veltenia.cropguard.service.base.BasePresenter;
import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.contract.ScoreContract;
import com.veltenia.cropguard.service.entity.User;
import com.veltenia.cropguard.service.model.ScoreModel;

public class ScorePresenter extends BasePresenter<ScoreContract.IScoreView, ScoreModel> implements ScoreContract.IScorePresenter{
    /**
     * changeTo and remainingTimes reach the model as Strings, with no parsing or checks here.
     */
    @Override
    public void updateScore(Integer userId, Integer type, String changeTo, String remainingTimes) {

        getModel().updateScore(userId, type, changeTo, remainingTimes, new BaseViewCallBack<User, String>() {
            @Override
            public void onSuccess(User data) {
                getView().updateScoreSuccess(data);
            }

            @Override
            public void onFail(String message) {
                getView().failed(message);
            }
        });
    }

    /**
     * price also travels as an unchecked String, together with the user and vip ids.
     */
    @Override
    public void buyVip(Integer userId, Integer vipId, String price) {

        getModel().buyVip(userId, vipId, price, new BaseViewCallBack<User, String>() {
            @Override
            public void onSuccess(User data) {
                getView().buyVipSuccess(data);
            }

            @Override
            public void onFail(String message) {
                getView().failed(message);
            }
        });
    }
}
