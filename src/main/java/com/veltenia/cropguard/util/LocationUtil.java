/*
 * Keeps one location client for the whole app, built on the first getInstance call with GPS on and
 * addresses requested. start and stop drive that client, and each fix goes to whichever listener
 * was set last.
 */
package com.veltenia.cropguard.util;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位，整个应用共用一个实例；定位结果交给当前的 OnLocationListener。
 */
public class LocationUtil {

    private static LocationUtil instance;

    private final LocationClient locationClient;
    private OnLocationListener onLocationListener;

    /**
     * Privacy consent is set before the client is made. Any exception from the client's
     * constructor comes out of getInstance as an IllegalStateException.
     */
    private LocationUtil(Context context) {
        LocationClient.setAgreePrivacy(true);
        try {
            locationClient = new LocationClient(context);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        // The field is read at each fix, so a later setOnLocationListener redirects results and a
        // null listener drops them.
        locationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (onLocationListener != null) {
                    onLocationListener.receiverLocation(location);
                }
            }
        });
    }

    public static synchronized LocationUtil getInstance(Context context) {
        if (instance == null) {
            // The instance lives in a static field, so it keeps the application context rather
            // than the caller's, which may be an Activity.
            instance = new LocationUtil(context.getApplicationContext());
        }
        return instance;
    }

    public void start() {
        locationClient.start();
    }

    public void stop() {
        locationClient.stop();
    }

    public void setOnLocationListener(OnLocationListener onLocationListener) {
        this.onLocationListener = onLocationListener;
    }

    public interface OnLocationListener {
        void receiverLocation(BDLocation location);
    }
}
