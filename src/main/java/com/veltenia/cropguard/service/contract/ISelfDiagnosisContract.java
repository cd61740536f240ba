/*
 * Declares self-diagnosis lookups: the product list, the positions for a product, the features for
 * a product and position, and a search for plant diseases by features. Each model method adds a
 * callback whose success type is the list the matching view method takes. All failures go to the
 * one fail method.
 */
package com.veltenia.cropguard.service.contract;

import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.base.IBaseModel;
import com.veltenia.cropguard.service.base.IBasePresenter;
import com.veltenia.cropguard.service.base.IBaseView;
import com.veltenia.cropguard.service.entity.AgriProduct;
import com.veltenia.cropguard.service.entity.DiseaseFeature;
import com.veltenia.cropguard.service.entity.DiseasePosition;
import com.veltenia.cropguard.service.entity.PlantDisease;

import java.util.List;

public interface ISelfDiagnosisContract {

    interface ISelfDiagnosisPresenter extends IBasePresenter{

        void selfDiagnosisProducts();

        void selfDiagnosisProductPosition(Integer agriProductId);

        /**
         * Features take both the product and positionId. Positions take the product alone.
         */
        void selfDiagnosisProductFeature(Integer agriProductId,Integer positionId);

        /**
         * Unlike the earlier lookups, the product id here is a String and the features arrive as
         * one String, so a caller holding Integer ids must convert them. The contract leaves the
         * format of the features String open.
         */
        void searchDiseaseByFeatures(String productId, String features);
    }

    interface ISelfDiagnosisModel extends IBaseModel{
        void selfDiagnosisProducts(BaseViewCallBack<List<AgriProduct>,String> callBack);

        void selfDiagnosisProductPosition(Integer agriProductId,BaseViewCallBack<List<DiseasePosition>,String> callBack);

        void selfDiagnosisProductFeature(Integer agriProductId, Integer positionId,BaseViewCallBack<List<DiseaseFeature>,String> callBack);

        public void searchDiseaseByFeatures(String productId, String features,BaseViewCallBack<List<PlantDisease>,String> callBack);

    }

    interface ISelfDiagnosisView extends IBaseView{
        void onSelfDiagnosisProductsSuccess(List<AgriProduct> list);

        void selfDiagnosisProductPositionSuccess(List<DiseasePosition> list);

        void selfDiagnosisProductFeatureSuccess(List<DiseaseFeature> list);

        void searchDiseaseByFeaturesSuccess(List<PlantDisease> list);

        void fail(String string);
    }
}
