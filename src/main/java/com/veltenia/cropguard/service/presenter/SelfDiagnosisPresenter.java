/*
 * Offers four diagnosis requests whose arguments build on one another. They return a product list,
 * the positions for one product id, the features for a product and position pair, and finally
 * diseases matching chosen features. Each request has its own success method on the view, and all
 * four share fail() for errors. The presenter stores nothing between requests, so every id a later
 * request needs must be supplied by the caller.
 */
package com.veltenia.cropguard.service.presenter;

import com.veltenia.cropguard.service.base.BasePresenter;
import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.contract.ISelfDiagnosisContract;
import com.veltenia.cropguard.service.entity.AgriProduct;
import com.veltenia.cropguard.service.entity.DiseaseFeature;
import com.veltenia.cropguard.service.entity.DiseasePosition;
import com.veltenia.cropguard.service.entity.PlantDisease;
import com.veltenia.cropguard.service.model.SelfDiagnosisModel;

import java.util.List;

public class SelfDiagnosisPresenter extends BasePresenter<ISelfDiagnosisContract.ISelfDiagnosisView, SelfDiagnosisModel>
        implements ISelfDiagnosisContract.ISelfDiagnosisPresenter {
    /**
     * Takes no input and forwards the full AgriProduct list to the view.
     */
    @Override
    public void selfDiagnosisProducts() {

        getModel().selfDiagnosisProducts(new BaseViewCallBack<List<AgriProduct>, String>() {
            @Override
            public void onSuccess(List<AgriProduct> data) {
                getView().onSelfDiagnosisProductsSuccess(data);
            }

            @Override
            public void onFail(String message) {
                getView().fail(message);
            }
        });
    }

    /**
     * id goes straight to the model, and the view receives the DiseasePosition list returned for
     * it.
     */
    @Override
    public void selfDiagnosisProductPosition(Integer id) {

        getModel().selfDiagnosisProductPosition(id, new BaseViewCallBack<List<DiseasePosition>, String>() {
            @Override
            public void onSuccess(List<DiseasePosition> data) {
                getView().selfDiagnosisProductPositionSuccess(data);
            }

            @Override
            public void onFail(String message) {
                getView().fail(message);
            }
        });
    }

    @Override
    public void selfDiagnosisProductFeature(Integer productId, Integer positionId) {

        // Product id comes first, then position id. Swapping them still compiles because both are
        // Integer.
        getModel().selfDiagnosisProductFeature(productId, positionId, new BaseViewCallBack<List<DiseaseFeature>, String>() {
            @Override
            public void onSuccess(List<DiseaseFeature> data) {
                getView().selfDiagnosisProductFeatureSuccess(data);
            }

            @Override
            public void onFail(String message) {
                getView().fail(message);
            }
        });
    }

    /**
     * features is a single String rather than a list, so any combining of the chosen features
     * happens before this call; the result is a list of PlantDisease.
     */
    @Override
    public void searchDiseaseByFeatures(String productId, String features) {

        // This search takes its ids as strings, so the strings must match exactly what the
        // model expects.
        getModel().searchDiseaseByFeatures(productId, features, new BaseViewCallBack<List<PlantDisease>, String>() {
            @Override
            public void onSuccess(List<PlantDisease> data) {
                getView().searchDiseaseByFeaturesSuccess(data);
            }

            @Override
            public void onFail(String message) {
                getView().fail(message);
            }
        });
    }
}
