/*
 * Declares generating a SuYuan record from a Map of parameters and paging a user's SuYuan records.
 * Each operation has its own success and failure methods in the view.
 */
package com.veltenia.cropguard.service.contract;

import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.base.IBaseModel;
import com.veltenia.cropguard.service.base.IBasePresenter;
import com.veltenia.cropguard.service.base.IBaseView;
import com.veltenia.cropguard.service.entity.MyPagination;
import com.veltenia.cropguard.service.entity.SuYuan;

import java.util.List;
import java.util.Map;

public interface SuYuanContract {
    interface ISuYuanPresenter extends IBasePresenter{
        void generateSuYuan(Map params);

        void suyuanByUserId(Integer userId, Integer page);
    }

    interface ISuYuanModel extends IBaseModel{
        void generateSuYuan(Map params, BaseViewCallBack<SuYuan,String> callBack);

        /**
         * The model yields a page; suyuanByUserIdSuccess takes its list and its page count.
         */
        void suyuanByUserId(Integer userId, Integer page, BaseViewCallBack<MyPagination<SuYuan>,String> callBack);
    }

    interface ISuYuanView extends IBaseView{
        void onGenerateSuYuanSuccess(SuYuan suYuan);

        void onGenerateSuYuanFailed(String message);

        /**
         * totalPage is a primitive int, so the page count must be unboxed or set before this call
         * and cannot reach the view as null.
         */
        void suyuanByUserIdSuccess(List<SuYuan> list, int totalPage);

        void suyuanByUserIdFailed(String message);
    }
}
