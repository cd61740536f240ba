package com.veltenia.cropguard.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.veltenia.cropguard.service.entity.User;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.io.File;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.io.FileUtils;

/**
 * The signed-in user and the device's click uuid, kept in SharedPreferences; and a blocking image download.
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
}
