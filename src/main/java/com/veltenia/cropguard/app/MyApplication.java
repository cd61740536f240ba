package com.veltenia.cropguard.app;

import android.app.Application;
import android.content.Context;

import com.veltenia.cropguard.util.PushHelper;

/**
 * The application: keeps its context for code without one and pre-initialises push.
 */
public class MyApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        PushHelper.preInit(this);
    }

    public static Context getContext() {
        return context;
    }
}
