/*
 * Asks VersionConfigModel for the version configuration and returns the result to the view. A
 * VersionConfig goes to the view's onSuccess and a failure message goes to its onFail. The
 * presenter holds no state beyond the model and view that BasePresenter supplies.
 */
package com.veltenia.cropguard.service.presenter;

import com.veltenia.cropguard.service.base.BasePresenter;
import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.contract.VersionConfigContract;
import com.veltenia.cropguard.service.entity.VersionConfig;
import com.veltenia.cropguard.service.model.VersionConfigModel;

public class VersionConfigPresenter extends BasePresenter<VersionConfigContract.IVersionConfigView, VersionConfigModel> implements VersionConfigContract.IVersionConfigPresenter {

    /**
     * 查询版本配置
     */
    @Override
    public void versionConfig(){
        getModel().versionConfig(new BaseViewCallBack<VersionConfig, String>() {
            @Override
            public void onSuccess(final VersionConfig data) {
                // The VersionConfig is passed on unchanged, so any comparison with the installed
                // version happens in the view.
                getView().onSuccess(data);
            }

            @Override
            public void onFail(final String msg) {
                getView().onFail(msg);
            }
        });
    }
}
