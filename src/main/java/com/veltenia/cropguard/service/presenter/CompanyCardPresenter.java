/*
 * Relays company card reads, saves and deletes between CompanyCardModel and the ICompanyCardView.
 * Every failure is sent to the view's failed method with the model's text unchanged.
 */
package com.veltenia.cropguard.service.presenter;

import com.veltenia.cropguard.service.base.BasePresenter;
import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.contract.ICompanyCardContract;
import com.veltenia.cropguard.service.model.CompanyCard;
import com.veltenia.cropguard.service.model.CompanyCardModel;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CompanyCardPresenter extends BasePresenter<ICompanyCardContract.ICompanyCardView, CompanyCardModel> implements ICompanyCardContract.ICompanyCardPresenter {
    @Override
    public void getCompanyCardByUserId(Integer id) {
        // One user id can yield several cards, so the view receives a list.
        getModel().getCompanyCardByUserId(id, new BaseViewCallBack<List<CompanyCard>, String>() {

            @Override
            public void onSuccess(List<CompanyCard> companyCards) {
                getView().getSuccess(companyCards);
            }

            @Override
            public void onFail(String s) {
                getView().failed(s);
            }
        });
    }

    @Override
    public void addOrEditCompanyCard(Map<String, RequestBody> requestBodyMap, List<MultipartBody.Part> parts) {
        // One call serves both create and edit: the text fields in requestBodyMap and the file
        // parts are passed through, and the saved CompanyCard comes back to the view.
        getModel().addOrEditCompanyCard(requestBodyMap, parts, new BaseViewCallBack<CompanyCard, String>() {
            @Override
            public void onSuccess(CompanyCard companyCard) {
                getView().addOrEditSuccess(companyCard);
            }

            @Override
            public void onFail(String s) {
                getView().failed(s);
            }
        });
    }

    @Override
    public void deleteCompanyCardById(Integer id) {
        // The model method is named deleteCompanyById; its String result is dropped, and the view
        // is told only that the delete succeeded.
        getModel().deleteCompanyById(id, new BaseViewCallBack<String, String>() {
            @Override
            public void onSuccess(String s) {
                getView().deleteSuccess();
            }

            @Override
            public void onFail(String s) {
                getView().failed(s);
            }
        });
    }
}
