/*
 * Contract for the price types a user focuses on. Uploading focus ids with a sign for a user
 * yields the updated User, and loading yields that user's PriceType list. Both model calls report
 * errors as a String, and the view has a single onFailed for both.
 */
package com.veltenia.cropguard.service.contract;

import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.base.IBaseModel;
import com.veltenia.cropguard.service.base.IBasePresenter;
import com.veltenia.cropguard.service.base.IBaseView;
import com.veltenia.cropguard.service.entity.PriceType;
import com.veltenia.cropguard.service.entity.User;

import java.util.List;

public interface FocusManageContract {
  interface IFocusManageView extends IBaseView{

      void onUploadFocusSuccess(User user);
      void onLoadFocusSuccess(List<PriceType> priceTypeList);

      void onFailed(String msg);
  }


  interface IFocusManageModel extends IBaseModel{

  /**
   * All ids travel in the single focusIds String, so the caller decides how they are joined.
   */
  void upload(String focusIds, Integer userId, String sign, BaseViewCallBack<User,String> baseViewCallBack);

  void loadFocused(Integer userId,BaseViewCallBack<List<PriceType>,String> baseViewCallBack);
  }

  interface IFocusManagePresenter extends IBasePresenter{

      void uploadFocus(String focusIds,Integer userId, String sign);
      void loadFocused(Integer userId);
  }
}
