/*
 * Contract for loading a farming list: the presenter's farmList takes no arguments, the model
 * reports through a raw BaseViewCallBack, and the view receives the result as a plain String or a
 * failure message.
 */
package com.veltenia.cropguard.service.contract;

import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.base.IBaseModel;
import com.veltenia.cropguard.service.base.IBasePresenter;
import com.veltenia.cropguard.service.base.IBaseView;

public interface FarmingContract {

     interface IFarmingView extends IBaseView{

         void onSuccess(String result);

         void onFail(String msg);
     }

     interface IFarmingModel extends IBaseModel{
         void farmList(BaseViewCallBack baseViewCallBack);
     }

     interface IFarmingPresenter extends IBasePresenter{

         void farmList();
     }
}
