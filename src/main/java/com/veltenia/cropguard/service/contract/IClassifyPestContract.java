/*
 * Contract for pest identification. Classify uploads form fields and one file part to the given
 * url, recognition loads a ClassifyPest list from a url, and getPestByName looks up one pest by
 * name. Every model call takes its url from the caller, and the view has a separate success and
 * failure method for each of the three.
 */
package com.veltenia.cropguard.service.contract;

import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.base.IBaseModel;
import com.veltenia.cropguard.service.base.IBasePresenter;
import com.veltenia.cropguard.service.base.IBaseView;
import com.veltenia.cropguard.service.entity.ClassifyPest;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public interface IClassifyPestContract {

    interface IClassifyModel extends IBaseModel {

        /**
         * The classification result is typed as a String, not a ClassifyPest.
         */
        void classify(String url, Map<String, RequestBody> map, MultipartBody.Part part, BaseViewCallBack<String,String>callBack);

        void recognition(String url, BaseViewCallBack<List<ClassifyPest>, String>callBack);

        /**
         * The argument order here is name then url, while classify and recognition take the url
         * first.
         */
        void getPestByName(String name,String url,BaseViewCallBack<ClassifyPest,String>callBack);
    }


    interface IClassifyPestPresenter extends IBasePresenter {
        void classify(String url, Map<String, RequestBody> map, MultipartBody.Part part);

        void recognition(String url);

        void getPestByName(String name,String url);

    }

    interface IClassifyPestView extends IBaseView {

        void classifySuccess(String classifyPest);
        void classifyFailed(String msg);

        void recognitionPestSuccess(List<ClassifyPest>  classifyPests);
        void recognitionPestFailed(String  classifyPests);

        void getPestByNameSuccess(ClassifyPest classifyPests);
        void getPestByNameFailed(String classifyPests);
    }
}
