/*
 * Contract for companies: add or edit from form fields plus several file parts, delete by id, and
 * list either all companies or those of one user id. The view has two list callbacks,
 * getAllSuccess and getSuccess, both taking a Company list, along with a bare deleteSuccess and
 * one failed method.
 */
package com.veltenia.cropguard.service.contract;

import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.base.IBaseModel;
import com.veltenia.cropguard.service.base.IBasePresenter;
import com.veltenia.cropguard.service.base.IBaseView;
import com.veltenia.cropguard.service.entity.Company;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public interface ICompanyContract {

    interface ICompanyView extends IBaseView {

        void getAllSuccess(List<Company> companyList);

        void getSuccess(List<Company> companyList);

        void addOrEditSuccess(Company company);

        void deleteSuccess();

        void failed(String msg);

    }

    interface ICompanyModel extends IBaseModel {

        void addOrEditCompany(Map<String, RequestBody> params, List<MultipartBody.Part> fileList,
                              BaseViewCallBack<Company, String> callBack);

        /**
         * Deletion reports a String on success, but the view's deleteSuccess takes no argument.
         */
        void deleteCompanyById(Integer id, BaseViewCallBack<String, String> callBack);

        void getAllCompany(BaseViewCallBack<List<Company>, String> callBack);

        void getCompanyByUserId(Integer userId, BaseViewCallBack<List<Company>, String> callBack);
    }

    interface ICompanyPresenter extends IBasePresenter {

        void addOrEditCompany(Map<String, RequestBody> params, List<MultipartBody.Part> fileList);

        void getCompanyByUserId(Integer userId);

        /**
         * Takes no arguments, like the model's getAllCompany.
         */
        void getAllComapany();

        void deleteCompanyById(Integer id);
    }
}
