/*
 * Asks NewsModel for news, with no arguments, and passes the returned string to onNewsSuccess or
 * the failure message to onNewsFailed.
 */
package com.veltenia.cropguard.service.presenter;

import com.veltenia.cropguard.service.base.BasePresenter;
import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.contract.NewsContract;
import com.veltenia.cropguard.service.model.NewsModel;

public class NewsPresenter extends BasePresenter<NewsContract.INewsView, NewsModel> implements NewsContract.INewsPresenter {
    @Override
    public void news() {
        // The string is not parsed here; any parsing is left to the view.
        getModel().news(new BaseViewCallBack<String, String>() {
            @Override
            public void onSuccess(String success) {
                getView().onNewsSuccess(success);
            }

            @Override
            public void onFail(String failMsg) {
                getView().onNewsFailed(failMsg);
            }
        });
    }
}
