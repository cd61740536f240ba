/*
 * Declares a no-argument version config request whose model callback is raw, leaving its result
 * type unchecked. The view receives a VersionConfig in onSuccess or an error String in onFail.
 */
package com.veltenia.cropguard.service.contract;

import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.base.IBaseModel;
import com.veltenia.cropguard.service.base.IBasePresenter;
import com.veltenia.cropguard.service.base.IBaseView;
import com.veltenia.cropguard.service.entity.VersionConfig;

public interface VersionConfigContract {
    interface IVersionConfigModel extends IBaseModel{
        void versionConfig(BaseViewCallBack callBack);
    }

    interface IVersionConfigView extends IBaseView{
        void onSuccess(VersionConfig versionConfig);

        void onFail(String err);
    }

    interface IVersionConfigPresenter extends IBasePresenter{
        void versionConfig();
    }
}
