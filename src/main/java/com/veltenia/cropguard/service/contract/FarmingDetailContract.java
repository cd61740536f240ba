/*
 * Contract for loading one farming detail from a map of query parameters. The view receives the
 * detail as a String or a failure message, and the model reports through a raw BaseViewCallBack.
 */
package com.veltenia.cropguard.service.contract;

import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.base.IBaseModel;
import com.veltenia.cropguard.service.base.IBasePresenter;
import com.veltenia.cropguard.service.base.IBaseView;

import java.util.Map;

public interface FarmingDetailContract {

     interface IFarmingDetailView  extends IBaseView{
         void onSuccessDetail(String farmingDetail);

         void onFailDetail(String msg);
     }

     interface IFarmingDetailModel extends IBaseModel{
         /**
          * Keys and value types in params are not checked at compile time.
          */
         void farmDetail(Map<String,Object> params, BaseViewCallBack baseViewCallBack);
     }

     interface IFarmingDetailPresenter extends IBasePresenter{
         void farmDetail(Map<String,Object> params);
     }
}
