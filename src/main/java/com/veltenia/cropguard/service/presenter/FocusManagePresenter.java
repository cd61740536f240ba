/*
 * Uploads a user's focus selection and loads it back through FocusManageModel, reporting to
 * IFocusManageView. uploadFocus sends focusIds as one string rather than a list, and its response
 * is a User object. loadFocused returns a list of PriceType. Both requests report failures to the
 * same onFailed method.
 */
package com.veltenia.cropguard.service.presenter;

import com.veltenia.cropguard.service.base.BasePresenter;
import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.contract.FocusManageContract;
import com.veltenia.cropguard.service.entity.PriceType;
import com.veltenia.cropguard.service.entity.User;
import com.veltenia.cropguard.service.model.FocusManageModel;

import java.util.List;

public class FocusManagePresenter extends BasePresenter<FocusManageContract.IFocusManageView, FocusManageModel> implements FocusManageContract.IFocusManagePresenter {
    @Override
    public void uploadFocus(String focusIds, Integer userId, String sign) {
        // focusIds, userId and sign are forwarded unchanged. On success the view receives the
        // User object the model returns.
        getModel().upload(focusIds, userId, sign, new BaseViewCallBack<User, String>() {
            @Override
            public void onSuccess(User data) {
                getView().onUploadFocusSuccess(data);
            }

            @Override
            public void onFail(String failMsg) {
                getView().onFailed(failMsg);
            }
        });
    }

    @Override
    public void loadFocused(Integer userId) {
        // Only the user id is sent; the PriceType list from the model goes to onLoadFocusSuccess
        // unchanged.
        getModel().loadFocused(userId, new BaseViewCallBack<List<PriceType>, String>() {
            @Override
            public void onSuccess(List<PriceType> data) {
                getView().onLoadFocusSuccess(data);
            }

            @Override
            public void onFail(String failMsg) {
                getView().onFailed(failMsg);
            }
        });
    }
}
