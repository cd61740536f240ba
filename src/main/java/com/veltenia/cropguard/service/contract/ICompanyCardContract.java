/*
 * Contract for company cards, using CompanyCard from the model package. One call both adds and
 * edits, from form fields plus a list of file parts; another deletes by id; a third lists the
 * cards of a user id. The view gets the list, the saved card or a bare delete notice, plus one
 * failed method for errors.
 */
package com.veltenia.cropguard.service.contract;

import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.base.IBaseModel;
import com.veltenia.cropguard.service.base.IBasePresenter;
import com.veltenia.cropguard.service.base.IBaseView;
import com.veltenia.cropguard.service.model.CompanyCard;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public interface ICompanyCardContract {

    interface ICompanyCardView extends IBaseView {


        void getSuccess(List<CompanyCard> companyList);

        void addOrEditSuccess(CompanyCard company);

        void deleteSuccess();


        void failed(String msg );

    }

    interface ICompanyCardModel extends IBaseModel {

        void addOrEditCompanyCard(Map<String, RequestBody> params, List<MultipartBody.Part> fileList,
                                  BaseViewCallBack<CompanyCard, String> callBack);

        void deleteCompanyById(Integer id, BaseViewCallBack<String, String> callBack);

        void getCompanyCardByUserId(Integer userId, BaseViewCallBack<List<CompanyCard>, String> callBack);
    }

    interface ICompanyCardPresenter extends IBasePresenter {

        void addOrEditCompanyCard(Map<String, RequestBody> params, List<MultipartBody.Part> fileList);

        void getCompanyCardByUserId(Integer userId);

        /**
         * Named deleteCompanyCardById here, while the model method is deleteCompanyById.
         */
        void deleteCompanyCardById(Integer id);

    }

}
