/*
 * Declares saving a UserClick: the model's callback returns a UserClick, which the view receives
 * in onUserClickSuccess. Failures arrive as a message String in onUserClickFailed.
 */
package com.veltenia.cropguard.service.contract;

import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.base.IBaseModel;
import com.veltenia.cropguard.service.base.IBasePresenter;
import com.veltenia.cropguard.service.base.IBaseView;
import com.veltenia.cropguard.service.entity.UserClick;

public interface UserClickContract {

    interface IUserClickPresenter extends IBasePresenter{
        void saveUserClick(UserClick userClick);
    }

    interface IUserClickView extends IBaseView{
        void onUserClickSuccess(UserClick userClick);

        void onUserClickFailed(String message);
    }

    interface IUserClickModel extends IBaseModel{
        void saveUserClick(UserClick userClick, BaseViewCallBack<UserClick,String> callBack);
    }
}
