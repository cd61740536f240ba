/*
 * Contract for DiKuai records: add one, page them by user id and page number, or delete one by id.
 * The view receives each result as the full ResponseData wrapper: a single DiKuai for add, a list
 * for paging and an untyped wrapper for delete. The model reports through raw callbacks.
 */
package com.veltenia.cropguard.service.contract;

import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.base.IBaseModel;
import com.veltenia.cropguard.service.base.IBasePresenter;
import com.veltenia.cropguard.service.base.IBaseView;
import com.veltenia.cropguard.service.entity.DiKuai;
import com.veltenia.cropguard.service.entity.ResponseData;

import java.util.List;

public interface IDiKuaiContract {


     interface IDiKuaiView extends IBaseView{

          void onSuccess(ResponseData<DiKuai> responseData);

          void onPageSuccess(ResponseData<List<DiKuai>> responseData);

          void onDeleteSuccess(ResponseData responseData);

          void onFailed(String msg);
     }

     interface IDiKuaiAddModel extends IBaseModel{

          void addDiKuai(DiKuai diKuai, BaseViewCallBack baseViewCallBack);

          void diKuaiPage(Integer userId, Integer page, BaseViewCallBack baseViewCallBack);

          void deleteDikuai(Integer id, BaseViewCallBack baseViewCallBack);
     }

     interface IDiKuaiAddPresenter extends IBasePresenter{

          void addDiKuai(DiKuai diKuai);

          void diKuaiPage(Integer userId, Integer page);

          void deleteDikuai(Integer id);
     }
}
