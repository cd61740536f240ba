/*
 * Creates a SuYuan record from a map of fields and fetches a user's SuYuan records page by page.
 * Results and failure messages go to dedicated view methods for each request.
 */
package com.veltenia.cropguard.service.presenter;

import com.veltenia.cropguard.service.base.BasePresenter;
import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.contract.SuYuanContract;
import com.veltenia.cropguard.service.entity.MyPagination;
import com.veltenia.cropguard.service.entity.SuYuan;
import com.veltenia.cropguard.service.model.SuYuanModel;

import java.util.Map;

public class SuYuanPresenter extends BasePresenter<SuYuanContract.ISuYuanView, SuYuanModel> implements SuYuanContract.ISuYuanPresenter{
    /**
     * suYuanMap is a raw Map handed to the model unchanged, so its keys and value types are not
     * checked here; the created SuYuan goes to the view on success.
     */
    @Override
    public void generateSuYuan(Map suYuanMap) {

        getModel().generateSuYuan(suYuanMap, new BaseViewCallBack<SuYuan, String>() {
            @Override
            public void onSuccess(SuYuan data) {
                getView().onGenerateSuYuanSuccess(data);
            }

            @Override
            public void onFail(String message) {
                getView().onGenerateSuYuanFailed(message);
            }
        });
    }

    /**
     * page is forwarded as given, and the presenter does not track the current page between calls.
     */
    @Override
    public void suyuanByUserId(Integer userId, Integer page) {

        getModel().suyuanByUserId(userId, page, new BaseViewCallBack<MyPagination<SuYuan>, String>() {
            @Override
            public void onSuccess(MyPagination<SuYuan> data) {
                // The page's list and page count reach the view. A null page would throw here
                // before the view is called.
                getView().suyuanByUserIdSuccess(data.getList(), data.getTotalPage());
            }

            @Override
            public void onFail(String message) {
                getView().suyuanByUserIdFailed(message);
            }
        });
    }
}
