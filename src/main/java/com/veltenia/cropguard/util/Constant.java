package com.veltenia.cropguard.util;

import android.content.Context;

/**
 * Hosts, keys and preference names shared by the screens.
 */
public class Constant {

    public static final String HOST = "https://cropguard.example/";
    public static final String HOST_IMAGE = HOST;

    public static final String umengAppKey = "cropguard";
    public static final String Umeng_Message_Secret = "cropguard";

    public static final String SP_PROVINCE = "province";
    public static final String SP_CITY = "SP_CITY";
    public static final String SP_DISTRICT = "SP_DISTRICT";
    public static final String SP_ADDRESS = "SP_ADDRESS";
    public static final String SP_DETAULT_TYPE = "SP_DETAULT_TYPE";
    public static final String SP_DETAULT_ID = "SP_DETAULT_ID";
    public static final String SP_latitude = "SP_latitude";
    public static final String SP_longitude = "SP_longitude";
    public static final String SP_APK_VERSION = "SP_APK_VERSION";
    public static final String SP_APK_DOWNLOAD_URL = "SP_APK_DOWNLOAD_URL";
    public static final String SP_MUST_UPDATE = "SP_MUST_UPDATE";
    public static final String SP_UPDATE_MSG = "SP_UPDATE_MSG";
    public static final String SP_WELCOME_IMAGE_KEY = "SP_WELCOME_IMAGE_KEY";
    public static final String SP_AD_IMAGE_KEY = "SP_AD_IMAGE_KEY";

    /** The image recognition service: its detect/... paths. */
    public static final String classify = "https://diagnosis.example/classify/";

    /** The crop picked for disease recognition, and the photo file of the latest recognition. */
    public static String classifyCategory;
    public static String classifyImageFilePath;
    /** Whether the camera tip still shows before the disease photo; closing it once clears it. */
    public static boolean TIP_CAMERA = true;

    /** The photo that the classifier reads: the one taken last. */
    public static String getClassifierImage(Context context) {
        return classifyImageFilePath;
    }
}
