/*
 * Declares two score operations, changing a user's score and buying VIP months, each answered with
 * a User or an error String.
 */
package com.veltenia.cropguard.service.contract;

import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.base.IBaseModel;
import com.veltenia.cropguard.service.base.IBasePresenter;
import com.veltenia.cropguard.service.base.IBaseView;
import com.veltenia.cropguard.service.entity.User;

public interface ScoreContract {

    interface IScorePresenter extends IBasePresenter{
        void updateScore(Integer userId,Integer score,String type,String remark);

        /**
         * Here score is a String, while updateScore takes it as an Integer, so callers convert it
         * before calling.
         */
        void buyVip(Integer userId,Integer months,String score);
    }

    interface IScoreModel extends IBaseModel{
        void updateScore(Integer userId,Integer score,String type,String remark,BaseViewCallBack<User,String> callBack);

        void buyVip(Integer userId,Integer months,String score,BaseViewCallBack<User,String> callBack);
    }

    interface IScoreView extends IBaseView{
        void updateScoreSuccess(User user);

        void buyVipSuccess(User user);

        void failed(String error);
    }
}
