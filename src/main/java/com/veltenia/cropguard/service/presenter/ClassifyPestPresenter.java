/*
 * Relays three ClassifyPestModel calls to the IClassifyPestView: the category list, a lookup by
 * name and code, and image classification. Each request has its own success and failure view
 * methods, and the model's messages pass through unchanged, so the view knows which step failed.
 */
package com.veltenia.cropguard.service.presenter;

import com.veltenia.cropguard.service.base.BasePresenter;
import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.contract.IClassifyPestContract;
import com.veltenia.cropguard.service.entity.ClassifyPest;
import com.veltenia.cropguard.service.model.ClassifyPestModel;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ClassifyPestPresenter extends BasePresenter<IClassifyPestContract.IClassifyPestView, ClassifyPestModel> implements IClassifyPestContract.IClassifyPestPresenter {


    @Override
    public void recognition(String category) {
        getModel().recognition(category, new BaseViewCallBack<List<ClassifyPest>, String>() {
            @Override
            public void onSuccess(List<ClassifyPest> classifyPests) {
                getView().recognitionPestSuccess(classifyPests);
            }

            @Override
            public void onFail(String s) {
                getView().recognitionPestFailed(s);
            }
        });
    }

    @Override
    public void getPestByName(String name, String code) {
        // name and code go to the model in that order, and the lookup yields a single
        // ClassifyPest.
        getModel().getPestByName(name, code, new BaseViewCallBack<ClassifyPest, String>() {
            @Override
            public void onSuccess(ClassifyPest classifyPest) {
                getView().getPestByNameSuccess(classifyPest);
            }

            @Override
            public void onFail(String s) {
                getView().getPestByNameFailed(s);
            }
        });
    }

    @Override
    public void classify(String category, Map<String, RequestBody> requestBodyMap, MultipartBody.Part part) {
        // Classification here yields a plain String rather than an entity as in
        // Classify2Presenter, and the view receives it unchanged.
        getModel().classify(category, requestBodyMap, part, new BaseViewCallBack<String, String>() {
            @Override
            public void onSuccess(String s) {
                getView().classifySuccess(s);
            }

            @Override
            public void onFail(String s) {
                getView().classifyFailed(s);
            }
        });
    }
}
