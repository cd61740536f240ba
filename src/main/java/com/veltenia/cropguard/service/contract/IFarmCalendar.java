/*
 * Contract for a farm calendar built from lookups that narrow step by step: the types as AgriTask
 * entries, the times for a type, and the provinces for a type and time. A full or a voice calendar
 * query then yields one AgriTask. The view has a separate success and failure method for each of
 * the five lookups, with failures carrying a text message, and the presenter methods take the
 * model arguments without the callback.
 */
package com.veltenia.cropguard.service.contract;

import com.veltenia.cropguard.service.base.BaseViewCallBack;
import com.veltenia.cropguard.service.base.IBaseModel;
import com.veltenia.cropguard.service.base.IBaseView;
import com.veltenia.cropguard.service.entity.AgriTask;
import com.veltenia.cropguard.service.entity.AgriTime;

import java.util.List;

public interface IFarmCalendar {

     interface IFarmCalendarView extends IBaseView{

          void loadTypeSuccess(List<AgriTask> agriTaskList);
          void loadTypeFail(String txt);

          void loadTimeByTypeSuccess(List<AgriTime> agriTimeList);
          void loadTimeByTypeFail(String txt);


          /**
           * Provinces arrive as AgriTime entries, the same type as the times list.
           */
          void loadProvinceByTypeAndTimeSuccess(List<AgriTime> agriTimeList);
          void loadProvinceByTypeAndTimeFail(String txt);


          void farmCalendarSuccess(AgriTask agriTask);
          void farmCalendarFail(String txt);


          void farmCalendarVoiceSuccess(AgriTask agriTask);
          void farmCalendarVoiceFail(String txt);


     }

     interface IFarmCalendarModel extends IBaseModel{

          void loadType(BaseViewCallBack<List<AgriTask>,String> baseViewCallBack);

          void loadTimeByType(String type,BaseViewCallBack<List<AgriTime>,String> baseViewCallBack);

          void loadProvinceByTypeAndTime(String type, String time,BaseViewCallBack<List<AgriTime>,String> baseViewCallBack);

          /**
           * The full query adds type, area and sowingMethod to province, time and name.
           */
          void farmCalendar(String province, String time, String name,String type,String area,String sowingMethod,BaseViewCallBack<AgriTask,String> baseViewCallBack);

          /**
           * The voice variant takes only province, time and name.
           */
          void farmCalendarVoice(String province, String time, String name,BaseViewCallBack<AgriTask,String> baseViewCallBack);

     }

     /**
      * Extends no base interface, so it declares no attach or detach, unlike the presenters in the
      * other contracts.
      */
     interface IFarmCalendarPresenter{

          void loadType();

          void loadTimeByType(String type);

          void loadProvinceByTypeAndTime(String type, String time);

          void farmCalendar(String province, String time, String name,String type,String area,String sowingMethod);

          void farmCalendarVoice(String province, String time, String name);

     }
}
