/*
 * Declares the farm task contract: a presenter that accepts requests, a model that handles each
 * one and answers through a BaseViewCallBack, and a view that receives the outcome. Each model
 * method repeats the arguments of its presenter counterpart and adds a callback. That callback's
 * success type is what the matching view method takes, and failures arrive as a String at the
 * single fail method.
 */
package com.veltenia.cropguard.service.contract;

import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.base.IBaseModel;
import com.veltenia.cropguard.service.base.IBaseView;
import com.veltenia.cropguard.service.entity.FarmTask;
import com.veltenia.cropguard.service.entity.ResponseData;

import java.util.List;

public interface IFarmTaskContract {

    interface IFarmTaskPresenter{
        void saveOrUpdate(List<FarmTask> farmTaskList);

        void checkTaskWithIn24H(Integer userId);

        void page(Integer userId, Integer pageNum, Integer finish, Integer dikuaiId);

        void delete(Integer id);
    }

    interface IFarmTaskModel extends IBaseModel{

        /**
         * On success this callback yields the bare list, while the other model methods wrap their
         * results in ResponseData.
         */
        void saveOrUpdate(List<FarmTask> farmTaskList,BaseViewCallBack<List<FarmTask>,String> callBack);

        void checkTaskWithIn24H(Integer userId, BaseViewCallBack<ResponseData<List<FarmTask>>,String> callBack);

        void page(Integer userId, Integer pageNum, Integer finish, Integer dikuaiId, BaseViewCallBack<ResponseData<List<FarmTask>>,String>  callBack);

        void delete(Integer id, BaseViewCallBack<ResponseData,String> callBack);
    }

    interface IFarmTaskView extends IBaseView{
        void saveOrUpdateSuccess(List<FarmTask> farmTaskList);

        void checkTaskWithIn24HSuccess(ResponseData<List<FarmTask>> list);

        void pageSuccess(ResponseData<List<FarmTask>> responseData);

        void fail(String string);

        void deleteSuccess(ResponseData responseData);
    }
}
