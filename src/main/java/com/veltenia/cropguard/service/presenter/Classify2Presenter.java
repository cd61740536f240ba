/*
 * Forwards classify and category-list requests to ClassifyModel and passes the results to the
 * IClassifyView. Both failure paths end in the same onFailed, so the callback alone does not show
 * which request failed.
 */
package com.veltenia.cropguard.service.presenter;

import com.veltenia.cropguard.service.base.BasePresenter;
import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.contract.ClassifyContract;
import com.veltenia.cropguard.service.entity.PlantDisease;
import com.veltenia.cropguard.service.entity.Recognition;
import com.veltenia.cropguard.service.model.ClassifyModel;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class Classify2Presenter extends BasePresenter<ClassifyContract.IClassifyView, ClassifyModel> implements ClassifyContract.IClassifyPresenter {

    @Override
    public void classify(String category, Map<String, RequestBody> requestBodyMap, MultipartBody.Part part) {
        // category travels beside the multipart data: requestBodyMap holds the text parts by name,
        // and part is the one file part.
        getModel().classify(category, requestBodyMap, part, new BaseViewCallBack<PlantDisease, String>() {
            @Override
            public void onSuccess(PlantDisease plantDisease) {
                getView().onSuccess(plantDisease);
            }

            @Override
            public void onFail(String s) {
                getView().onFailed(s);
            }
        });
    }

    @Override
    public void recognition(String category) {

        // Takes a category, and receives the list already typed from ClassifyModel, with no
        // parsing in the presenter.
        getModel().recognition(category, new BaseViewCallBack<List<Recognition>, String>() {

            @Override
            public void onSuccess(List<Recognition> recognitions) {
                getView().recognitionSuccess(recognitions);
            }

            @Override
            public void onFail(String s) {
                getView().onFailed(s);
            }
        });

    }
}
