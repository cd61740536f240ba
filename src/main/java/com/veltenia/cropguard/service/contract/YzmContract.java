/*
 * Declares the three roles around one getYzm request keyed by a phone string: the model variant
 * also takes a BaseViewCallBack, the presenter variant takes only the phone, and the view gets
 * onSuccess or onFailed strings.
 */
package com.veltenia.cropguard.service.contract;

import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.base.IBaseModel;
import com.veltenia.cropguard.service.base.IBasePresenter;
import com.veltenia.cropguard.service.base.IBaseView;

public interface YzmContract {
    interface IYzmModel extends IBaseModel {
        void getYzm(String phone, BaseViewCallBack baseViewCallBack);
    }

    interface IYzmPresenter extends IBasePresenter {
        void getYzm(String phone);
    }

    interface IYzmView extends IBaseView{
        void onSuccess(String result);

        void onFailed(String failed);
    }
}
