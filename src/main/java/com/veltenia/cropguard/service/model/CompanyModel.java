/*
 * Handles company records through a CompanyService proxy: lookup by user, listing all, saving and
 * deleting. Each method starts one request on the IO scheduler and returns at once. When the
 * request ends, CustomObserver's hooks run on the Android main thread and pass either the
 * ResponseData payload to onSuccess or a message to onFail. Calls do not depend on each other,
 * since each one subscribes separately and no result is stored in the model.
 */
package com.veltenia.cropguard.service.model;

import com.veltenia.cropguard.service.api.CompanyService;
import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.contract.ICompanyContract;
import com.veltenia.cropguard.service.entity.Company;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.util.CustomObserver;
import com.veltenia.cropguard.util.MyRetrofitHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CompanyModel implements ICompanyContract.ICompanyModel {

    /**
     * Private, unlike the service fields of the sibling models, and created once per CompanyModel.
     */
    private CompanyService companyService = MyRetrofitHelper.getRetrofit().create(CompanyService.class);

    @Override
    public void getCompanyByUserId(Integer userId, BaseViewCallBack<List<Company>, String> callBack) {
        // The user id is the only argument sent; onSuccess receives the List<Company> from the
        // envelope.
        companyService.getCompanyByUserId(userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ResponseData<List<Company>>>() {
                    @Override
                    public void onCustomNext(ResponseData<List<Company>> data) {
                        callBack.onSuccess(data.getData());
                    }

                    @Override
                    public void onFailed(String msg) {
                        callBack.onFail(msg);
                    }
                });
    }

    @Override
    public void getAllCompany(BaseViewCallBack<List<Company>, String> callBack) {
        // Takes no filter and so asks for every company; the callback gets the same List<Company>
        // shape as the user lookup.
        companyService.getAllCompany().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new CustomObserver<ResponseData<List<Company>>>() {
                @Override
                public void onCustomNext(ResponseData<List<Company>> data) {
                    callBack.onSuccess(data.getData());
                }

                @Override
                public void onFailed(String msg) {
                    callBack.onFail(msg);
                }
            });
    }

    @Override
    public void addOrEditCompany(Map<String, RequestBody> params,  List<MultipartBody.Part> files, BaseViewCallBack<Company,String> callBack) {
        // The field map and any number of file parts go out together; the choice between add and
        // edit is not made here, because both use this one call.
        companyService.addOrEditCompany(params,files).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<ResponseData<Company>>() {
            @Override
            public void onCustomNext(ResponseData<Company> data) {
                callBack.onSuccess(data.getData());
            }

            @Override
            public void onFailed(String msg) {
                callBack.onFail(msg);
            }
        });
    }

    @Override
    public void deleteCompanyById(Integer id, BaseViewCallBack<String,String> callBack) {
        // Deletion reports a String payload to onSuccess rather than a Company.
        companyService.deleteCompanyById(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ResponseData<String>>() {
                    @Override
                    public void onCustomNext(ResponseData<String> data) {
                        callBack.onSuccess(data.getData());
                    }

                    @Override
                    public void onFailed(String msg) {
                        callBack.onFail(msg);
                    }
                });
    }
}
