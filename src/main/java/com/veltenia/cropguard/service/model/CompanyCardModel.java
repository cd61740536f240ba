/*
 * Reads, saves and deletes company cards through an ICompanyCardService proxy. Every method uses
 * the same chain: the request runs on the IO scheduler and results come back on the Android main
 * thread. There CustomObserver's hooks pass either the ResponseData payload or a failure message
 * to the BaseViewCallBack. A single service call serves both adding and editing.
 */
package com.veltenia.cropguard.service.model;

import com.veltenia.cropguard.service.api.ICompanyCardService;
import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.contract.ICompanyCardContract;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.util.CustomObserver;
import com.veltenia.cropguard.util.MyRetrofitHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CompanyCardModel implements ICompanyCardContract.ICompanyCardModel {
    /**
     * Proxy built per instance and shared by the three methods.
     */
    ICompanyCardService iCompanyCardService = MyRetrofitHelper.getRetrofit().create(ICompanyCardService.class);


    @Override
    public void getCompanyCardByUserId(Integer userId, BaseViewCallBack<List<CompanyCard>, String> callBack) {
        // Calls the service's getCompanyByUserId, and the list of CompanyCard entries in the
        // response goes to onSuccess.
        iCompanyCardService.getCompanyByUserId(userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new CustomObserver<ResponseData<List<CompanyCard>>>() {
                @Override
                public void onCustomNext(ResponseData<List<CompanyCard>> data) {
                    callBack.onSuccess(data.getData());
                }

                @Override
                public void onFailed(String msg) {
                    callBack.onFail(msg);
                }
            });
    }

    @Override
    public void addOrEditCompanyCard(Map<String, RequestBody> params, List<MultipartBody.Part> files, BaseViewCallBack<CompanyCard, String> callBack) {
        // Accepts a list of file parts, unlike CardModel's single part, and sends them with the
        // field map in one request; onSuccess gets the CompanyCard from the response.
        iCompanyCardService.addOrEditCompany(params,files).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ResponseData<CompanyCard>>() {
                    @Override
                    public void onCustomNext(ResponseData<CompanyCard> data) {
                        callBack.onSuccess(data.getData());
                    }

                    @Override
                    public void onFailed(String msg) {
                        callBack.onFail(msg);
                    }
                });

    }

    @Override
    public void deleteCompanyById(Integer id, BaseViewCallBack<String, String> callBack) {
        // A delete yields a String payload, which reaches onSuccess as is.
        iCompanyCardService.deleteCompanyById(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ResponseData<String>>() {
                    @Override
                    public void onCustomNext(ResponseData<String> data) {
                        callBack.onSuccess(data.getData());
                    }

                    @Override
                    public void onFailed(String msg) {
                        // Failure text from CustomObserver is forwarded unchanged.
                        callBack.onFail(msg);
                    }
                });
    }
}
