/*
 * Declares a multipart upload: text fields go as a Map of OkHttp RequestBody values and files as a
 * list of MultipartBody.Part. The answer is a ResponseData or an error String.
 */
package com.veltenia.cropguard.service.contract;

import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.base.IBaseModel;
import com.veltenia.cropguard.service.base.IBasePresenter;
import com.veltenia.cropguard.service.base.IBaseView;
import com.veltenia.cropguard.service.entity.ResponseData;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public interface IUploadContract {

    interface IUplaodPrensenter extends IBasePresenter{

        void uploadFiles(Map<String, RequestBody> params, List<MultipartBody.Part> files);
    }

    interface IUploadModel extends IBaseModel{
        /**
         * The result is a raw ResponseData, so its payload type is unchecked where the view reads
         * it.
         */
        void uploadFiles(Map<String, RequestBody> params, List<MultipartBody.Part> files, BaseViewCallBack<ResponseData,String> baseViewCallBack);
    }

    interface IUploadView extends IBaseView{
        void onUploadSuccess(ResponseData responseData);
        void onUploadFail(String str);
    }
}
