/*
 * Sends a multipart upload to the model, passing the named RequestBody values and the
 * MultipartBody parts through unchanged. It then reports the response or the error message to the
 * view.
 */
package com.veltenia.cropguard.service.presenter;

import com.veltenia.cropguard.service.base.BasePresenter;
import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.contract.IUploadContract;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.service.model.UploadModel;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadPresenter extends BasePresenter<IUploadContract.IUploadView, UploadModel>
        implements IUploadContract.IUplaodPrensenter {
    @Override
    public void uploadFiles(Map<String, RequestBody> params, List<MultipartBody.Part> parts) {

        // The response arrives as a raw ResponseData and goes to the view without a success-flag
        // check, so a reply marked unsuccessful still reaches onUploadSuccess.
        getModel().uploadFiles(params, parts, new BaseViewCallBack<ResponseData, String>() {
            @Override
            public void onSuccess(ResponseData data) {
                getView().onUploadSuccess(data);
            }

            @Override
            public void onFail(String message) {
                getView().onUploadFail(message);
            }
        });
    }
}
