package com.veltenia.cropguard.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.veltenia.cropguard.service.api.IUserService;
import com.veltenia.cropguard.service.entity.PriceType;
import com.veltenia.cropguard.service.entity.RecordUser;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.service.entity.User;
import com.veltenia.utillibrary.Utils.AppUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.io.File;
import java.io.IOException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.io.FileUtils;

/**
 * The signed-in user and the device's click uuid, kept in SharedPreferences, with the user's seeds and
 * focused products; dates and sizes; and a blocking image download.
 */
public class MyUtils {

    private static final String SP_USER = "user";
    private static final String SP_UUID = "uuid";

    public static <T> T getBeanByFastJson(Context context, String spFile, String key, Class<T> cls) {
        String json = context.getSharedPreferences(spFile, Context.MODE_PRIVATE).getString(key, null);
        return json == null ? null : JSON.parseObject(json, cls);
    }

    public static void saveBeanByFastJson(Context context, String spFile, String key, Object bean) {
        context.getSharedPreferences(spFile, Context.MODE_PRIVATE).edit().putString(key, JSON.toJSONString(bean)).commit();
    }

    public static boolean isLogin(Context context) {
        return getBeanByFastJson(context, SP_USER, SP_USER, User.class) != null;
    }

    public static int getUserId(Context context) {
        User user = getBeanByFastJson(context, SP_USER, SP_USER, User.class);
        return user == null || user.getId() == null ? 0 : user.getId();
    }

    public static String getUuid(Context context) {
        return context.getSharedPreferences(SP_UUID, Context.MODE_PRIVATE).getString(SP_UUID, null);
    }

    public static void saveUuid(Context context, String uuid) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SP_UUID, Context.MODE_PRIVATE).edit();
        editor.putString(SP_UUID, uuid).commit();
    }

    public static String dateToStr(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /** Downloads url into dst, blocking; a failed download is only printed. */
    public static void saveNetImageToLocal(String url, File dst) {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (response.isSuccessful() && response.body() != null) {
                FileUtils.writeByteArrayToFile(dst, response.body().bytes());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The user's seeds, 0 without a user or a count. */
    public static int getScore(Context context) {
        User user = getBeanByFastJson(context, SP_USER, SP_USER, User.class);
        return user == null || user.getScore() == null ? 0 : user.getScore();
    }

    /** The products the user focuses on: the plain focuses, then the bought ones ({id, name, time} each). */
    public static List<PriceType> getAllFocused(Context context) {
        List<PriceType> list = new ArrayList<>();
        User user = getBeanByFastJson(context, SP_USER, SP_USER, User.class);
        if (user != null) {
            addFocused(list, user.getFocused());
            addFocused(list, user.getBuyFocus());
        }
        return list;
    }

    private static void addFocused(List<PriceType> list, String json) {
        if (json == null || json.trim().isEmpty()) {
            return;
        }
        JSONArray array = JSON.parseArray(json);
        for (int i = 0; i < array.size(); i++) {
            JSONObject focus = array.getJSONObject(i);
            PriceType type = new PriceType();
            type.setId(focus.getInteger("id"));
            type.setType(focus.getString("name"));
            type.setTime(focus.getString("time"));
            list.add(type);
        }
    }

    /** True when the user focuses on the product type. */
    public static boolean canSee(Context context, PriceType type) {
        for (PriceType focused : getAllFocused(context)) {
            if (focused.getId() != null && focused.getId().equals(type.getId())) {
                return true;
            }
        }
        return false;
    }

    /** Whole days from from to to. */
    public static long calculateTimeDifference(Date from, Date to) {
        return TimeUnit.MILLISECONDS.toDays(to.getTime() - from.getTime());
    }

    /** A "yyyy-MM-dd" date, or null when it doesn't read as one. */
    public static Date stringToDate(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(text);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Dark status bar icons when lightMode is not 0, light ones (over a dark picture) when it is. */
    public static void setStatusBarLightMode(android.app.Activity activity, int lightMode) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            android.view.View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(lightMode != 0 ? flags | android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /** True while the user's membership runs: its end time is still ahead. */
    public static boolean isVip(Context context) {
        User user = getBeanByFastJson(context, SP_USER, SP_USER, User.class);
        return user != null && user.getVipEndTime() != null && user.getVipEndTime().after(new Date());
    }

    /** Tells the server where the signed-in user is now; the answer is only logged. */
    public static void updateUserLocation(Context context, float longitude, float latitude) {
        MyRetrofitHelper.getRetrofit().create(IUserService.class)
                .updateUserLocation(getUserId(context), longitude, latitude)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ResponseData<RecordUser>>() {
                    @Override
                    public void onCustomNext(ResponseData<RecordUser> data) {
                    }

                    @Override
                    public void onFailed(String msg) {
                        AppUtil.log(msg);
                    }
                });
    }

    /** True with a signed-in user; else opens the login screen and answers false, as BaseActivity.checkLogin() does. */
    public static boolean checkLogin(android.app.Activity activity) {
        if (isLogin(activity)) {
            return true;
        }
        activity.startActivity(new android.content.Intent(activity, com.veltenia.cropguard.ui.activity.LoginActivity.class));
        return false;
    }
}
