/*
 * Groups the model, view and presenter interfaces for plant disease classification. Each presenter
 * method takes the model method's arguments minus the BaseViewCallBack the model reports through.
 * Classification reaches the view as a PlantDisease or a failure string, and recognition as a list
 * of Recognition.
 */
package com.veltenia.cropguard.service.contract;

import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.base.IBaseModel;
import com.veltenia.cropguard.service.base.IBasePresenter;
import com.veltenia.cropguard.service.base.IBaseView;
import com.veltenia.cropguard.service.entity.PlantDisease;
import com.veltenia.cropguard.service.entity.Recognition;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public interface ClassifyContract {
    interface IClassifyModel extends IBaseModel{

        /**
         * The callback is raw, so its result and error types go unchecked, unlike the typed
         * callback in recognition.
         */
        void classify(String url,Map<String, RequestBody> map, MultipartBody.Part part,BaseViewCallBack callBack);
        void recognition(String url,BaseViewCallBack<List<Recognition>,String> baseViewCallBack);
    }

    interface IClassifyView extends IBaseView{
        void onSuccess(PlantDisease plantDisease);
        void onFailed(String plantDisease);
        void recognitionSuccess(List<Recognition> recognitionList);
    }


    interface IClassifyPresenter extends IBasePresenter{
        void classify(String url,Map<String, RequestBody> map, MultipartBody.Part part);
        void recognition(String url);
    }
}
