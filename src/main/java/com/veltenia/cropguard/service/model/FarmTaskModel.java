/*
 * Sends farm-task requests through one FarmTaskService proxy created when the model is
 * constructed: saving or updating a batch, deleting by id, paging a user's tasks, and checking for
 * tasks within 24 hours. Each call runs on the IO scheduler and reports on the Android main thread
 * through BaseViewCallBack. saveOrUpdate unwraps the payload. delete, page and checkTaskWithIn24H
 * pass the whole ResponseData, so the caller can read the code and message as well as the data.
 */
package com.veltenia.cropguard.service.model;

import com.veltenia.cropguard.service.api.FarmTaskService;
import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.contract.IFarmTaskContract;
import com.veltenia.cropguard.service.entity.FarmTask;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.util.CustomObserver;
import com.veltenia.cropguard.util.MyRetrofitHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class FarmTaskModel implements IFarmTaskContract.IFarmTaskModel {


    /**
     * getRetrofit() is called during field initialization, so the proxy is built once per model
     * instance when the model is constructed.
     */
    FarmTaskService farmTaskService = MyRetrofitHelper.getRetrofit().create(FarmTaskService.class);


    @Override
    public void saveOrUpdate(List<FarmTask> tasks, BaseViewCallBack<List<FarmTask>, String> baseViewCallBack) {
        // The whole list goes in one request; the callback receives the list from the reply, not
        // the list passed in.
        farmTaskService.saveOrUpdate(tasks).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ResponseData<List<FarmTask>>>() {
            @Override
            public void onCustomNext(ResponseData<List<FarmTask>> responseData) {
                baseViewCallBack.onSuccess(responseData.getData());
            }

            @Override
            public void onFailed(String e) {
                baseViewCallBack.onFail(e);
            }
        });


    }

    @Override
    public void delete(Integer id, BaseViewCallBack<ResponseData, String> baseViewCallBack) {

        // The callback gets the raw ResponseData with no typed data, so the caller reads whatever
        // code and message it needs from the wrapper.
        farmTaskService.delete(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ResponseData>() {
                    @Override
                    public void onCustomNext(ResponseData responseData) {
                        baseViewCallBack.onSuccess(responseData);
                    }

                    @Override
                    public void onFailed(String e) {
                        baseViewCallBack.onFail(e);
                    }
                });
    }

    @Override
    public void page(Integer userId, Integer pageNum, Integer finish, Integer dikuaiId, BaseViewCallBack<ResponseData<List<FarmTask>>, String> baseViewCallBack) {
        // Arguments go in the order userId, pageNum, finish, dikuaiId; swapping any of these
        // Integers still compiles, so keep the order in step with the service signature.
        farmTaskService.page(userId,pageNum,finish,dikuaiId)                .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new CustomObserver<ResponseData<List<FarmTask>>>() {
            @Override
            public void onCustomNext(ResponseData<List<FarmTask>> responseData) {
                // The whole ResponseData goes out rather than getData(), so the caller keeps the
                // wrapper around the page of tasks.
                baseViewCallBack.onSuccess(responseData);
            }

            @Override
            public void onFailed(String e) {
                baseViewCallBack.onFail(e);
            }
        });
    }

    @Override
    public void checkTaskWithIn24H(Integer userId,
                                   BaseViewCallBack<ResponseData<List<FarmTask>>,
                                           String> baseViewCallBack) {
        // Only userId is sent. Nothing in this method computes the 24-hour window.
        farmTaskService.checkTaskWithIn24H(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ResponseData<List<FarmTask>>>() {
                    @Override
                    public void onCustomNext(ResponseData<List<FarmTask>> responseData) {
                        baseViewCallBack.onSuccess(responseData);
                    }

                    @Override
                    public void onFailed(String e) {
                        baseViewCallBack.onFail(e);
                    }
                });
    }
}
