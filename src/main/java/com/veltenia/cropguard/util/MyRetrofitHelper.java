/*
 * Builds two lazily made, shared Retrofit instances that differ only in their OkHttp client: a
 * plain one and one with a disk cache. Both parse JSON dates as "yyyy-MM-dd HH:mm:ss" and let
 * services return RxJava 2 types, which CustomObserver then consumes.
 */
package com.veltenia.cropguard.util;

import android.content.Context;

import com.google.gson.GsonBuilder;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the app's server at Constant.HOST; relative paths of the services resolve there.
 */
public class MyRetrofitHelper {

    private static Retrofit retrofit;
    private static Retrofit cacheRetrofit;

    /**
     * Synchronized, so two first calls racing each other cannot build two instances.
     */
    public static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = build(new OkHttpClient());
        }
        return retrofit;
    }

    public static synchronized Retrofit getCacheRetrofit(Context context) {
        if (cacheRetrofit == null) {
            // 10 * 1024 * 1024 = 10,485,760 bytes, kept under the "http" folder of the cache dir.
            // The context of the first call decides that folder for good.
            Cache cache = new Cache(new File(context.getCacheDir(), "http"), 10 * 1024 * 1024);
            cacheRetrofit = build(new OkHttpClient.Builder().cache(cache).build());
        }
        return cacheRetrofit;
    }

    private static Retrofit build(OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(Constant.HOST)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
