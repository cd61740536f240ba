/*
 * Date helpers for membership expiry. calculateTime formats the time left as hours or days, with
 * fixed texts when there is no date or the date has passed.
 */
package com.veltenia.cropguard.util;

import java.util.Calendar;
import java.util.Date;

/**
 * 计算时间
 */
public class TimeUtil {

    /**
     * 计算距离结束时间还剩多少时间
     * @param endTime	要截至的结束日期
     */
    public static String calculateTime(Date endTime) {
        if (endTime == null){
            return "购买会员";
        }
        //得到当前时间
        Calendar calendar = Calendar.getInstance();
        Date nowTime = calendar.getTime();
        //得到时间差长度
        long diff = endTime.getTime() - nowTime.getTime()  ;
        if (diff <= 0){
            return "会员过期";
        }
        long date = 3600 * 1000;
        // Under 24 hours left shows whole hours, e.g. 5,400,000 ms gives 1. Otherwise it shows
        // whole days, e.g. 90,000,000 ms (25 h) gives 1.
        if (diff / date < 24)
            return "" + diff / date + "小时";
        else if (diff / date >= 24){
            //计算距离到期还有多少天
            date = 24 * 3600 * 1000;
            long d = diff/date;
            String strDay = "" + d + "天";
            return strDay;
        }
        return null;
    }

    /**
     * 获取当前的时间（毫秒）
     */
    public static long getCurrentTime(){
        Date date = new Date();
        return date.getTime();
    }

    /**
     * 计算两个时间差，返回的是的天数
     */
    public static int calculateDay(Date date1,Date date2) {
        if (date1 == null || date2 == null){
            return 0;
        }
        // Integer division truncates toward zero, so 36 hours apart gives 1 and a negative gap
        // gives a negative count.
        int days = (int) ((date2.getTime() - date1.getTime()) / (1000 * 60 * 60 * 24));
        return days;
    }
}
