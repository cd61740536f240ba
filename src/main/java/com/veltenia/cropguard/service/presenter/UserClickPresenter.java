/*
 * Saves a UserClick record through the model and passes the returned record, or the failure
 * message, to the view.
 */
package com.veltenia.cropguard.service.presenter;

import com.veltenia.cropguard.service.base.BasePresenter;
import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.contract.UserClickContract;
import com.veltenia.cropguard.service.entity.UserClick;

/**
 * The model type parameter here is the contract's own IUserClickModel rather than a type from the
 * model package.
 */
public class UserClickPresenter extends BasePresenter<UserClickContract.IUserClickView, UserClickContract.IUserClickModel>
        implements UserClickContract.IUserClickPresenter {
    @Override
    public void saveUserClick(UserClick userClick) {

        getModel().saveUserClick(userClick, new BaseViewCallBack<UserClick, String>() {
            @Override
            public void onSuccess(UserClick data) {
                getView().onUserClickSuccess(data);
            }

            @Override
            public void onFail(String message) {
                getView().onUserClickFailed(message);
            }
        });
    }
}
