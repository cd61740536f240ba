/*
 * Forwards company requests from the view to CompanyModel and routes each result back to the view
 * through an anonymous BaseViewCallBack. Each method makes one model call. Its success branch
 * calls a view method specific to that request, while all four failure branches share the view's
 * failed method, so the failure callback alone does not tell the view which request failed. The
 * view is fetched with getView() only when the callback fires, not when the request starts.
 */
package com.veltenia.cropguard.service.presenter;

import com.veltenia.cropguard.service.base.BasePresenter;
import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.contract.ICompanyContract;
import com.veltenia.cropguard.service.entity.Company;
import com.veltenia.cropguard.service.model.CompanyModel;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CompanyPresenter extends BasePresenter<ICompanyContract.ICompanyView, CompanyModel> implements ICompanyContract.ICompanyPresenter {
    @Override
    public void getCompanyByUserId(Integer userId) {
        // The list returned for this user goes to getSuccess, kept apart from getAllSuccess so the
        // view can tell a per-user load from a full load.
        getModel().getCompanyByUserId(userId, new BaseViewCallBack<List<Company>, String>() {
            @Override
            public void onSuccess(List<Company> companyList) {
                getView().getSuccess(companyList);
            }

            @Override
            public void onFail(String failMsg) {
                getView().failed(failMsg);
            }
        });
    }

    @Override
    public void getAllComapany() {
        getModel().getAllCompany(new BaseViewCallBack<List<Company>, String>() {
            @Override
            public void onSuccess(List<Company> companyList) {
                getView().getAllSuccess(companyList);
            }

            @Override
            public void onFail(String failMsg) {
                getView().failed(failMsg);
            }
        });
    }

    @Override
    public void addOrEditCompany(Map<String, RequestBody> params, List<MultipartBody.Part> multipartBodyList) {
        // Form fields and file parts arrive already wrapped as RequestBody and MultipartBody.Part
        // and are forwarded untouched, so building them is the caller's job.
        getModel().addOrEditCompany(params, multipartBodyList, new BaseViewCallBack<Company, String>() {
            @Override
            public void onSuccess(Company company) {
                getView().addOrEditSuccess(company);
            }

            @Override
            public void onFail(String failMsg) {
                getView().failed(failMsg);
            }
        });
    }

    @Override
    public void deleteCompanyById(Integer id) {
        // The model's response string resStr is dropped; the view only learns that the delete
        // succeeded, through a call with no arguments.
        getModel().deleteCompanyById(id, new BaseViewCallBack<String, String>() {
            @Override
            public void onSuccess(String resStr) {
                getView().deleteSuccess();
            }

            @Override
            public void onFail(String failMsg) {
                getView().failed(failMsg);
            }
        });
    }
}
