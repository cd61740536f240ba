/*
 * Declares a news request with no arguments whose model callback is a raw BaseViewCallBack, so its
 * result types go unchecked. The view receives the news as a String, or an error String.
 */
package com.veltenia.cropguard.service.contract;

import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.base.IBaseModel;
import com.veltenia.cropguard.service.base.IBasePresenter;
import com.veltenia.cropguard.service.base.IBaseView;

public interface NewsContract {
    interface INewsPresenter extends IBasePresenter{
        void news();
    }

    interface INewsModel extends IBaseModel{
        void news(BaseViewCallBack callBack);
    }

    interface INewsView extends IBaseView{
        void onNewsSuccess(String result);
        void onNewsFailed(String err);
    }
}
