/*
 * Static helpers shared across the app. checkNotNull treats null and empty text, collections and
 * maps the same way. All preference helpers read and write one private file and return fixed
 * defaults for missing keys. The camera constants are the result code and extra name that the
 * camera screen uses.
 */
package com.veltenia.utillibrary.Utils;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.veltenia.utillibrary.R;

import java.util.Collection;
import java.util.Map;

/**
 * Helpers shared by the app: empty checks, logging, toasts, the loading dialog and preferences.
 */
public class AppUtil {

    /**
     * The result code CameraActivity returns, with the photo path stored under CAMERA_RESULT_NAME.
     */
    public static final int CAMERA_RESULT_CODE = 101;
    public static final String CAMERA_RESULT_NAME = "imagePath";

    private static final String TAG = "cropguard";
    private static final String SP_NAME = "app";

    /**
     * Returns false for null and for an empty CharSequence, Collection or Map. Any other object,
     * including an empty array or the number zero, counts as present.
     */
    public static boolean checkNotNull(Object o) {
        if (o == null) {
            return false;
        }
        if (o instanceof CharSequence) {
            // A string of spaces has a positive length, so " " counts as present.
            return ((CharSequence) o).length() > 0;
        }
        if (o instanceof Collection) {
            return !((Collection) o).isEmpty();
        }
        if (o instanceof Map) {
            return !((Map) o).isEmpty();
        }
        return true;
    }

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when no network is active, which counts as unavailable.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static Dialog createJustLoadingDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.loading_dialog);
        dialog.setContentView(R.layout.progressdialog_just);
        // Not cancelable, so the back key cannot close it; whoever shows it has to dismiss it.
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Every getter and setter below goes through this one "app" file, opened in private mode.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getStringPreferencesInfo(Context context, String key) {
        // Missing keys give "" for strings and 0 for ints and floats, so a stored empty or zero
        // value looks the same as an absent one.
        return sp(context).getString(key, "");
    }

    public static void saveStringPreferencesInfo(Context context, String key, String value) {
        // commit writes synchronously on the calling thread and returns a success flag, which
        // these setters drop.
        sp(context).edit().putString(key, value).commit();
    }

    public static int getIntPreferencesInfo(Context context, String key) {
        return sp(context).getInt(key, 0);
    }

    public static void saveIntPreferencesInfo(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).commit();
    }

    public static float getFloatPreferencesInfo(Context context, String key) {
        return sp(context).getFloat(key, 0);
    }

    public static void saveFloatPreferencesInfo(Context context, String key, float value) {
        sp(context).edit().putFloat(key, value).commit();
    }

    public static String getAppName(Context context) {
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // The version code is 0 if the package lookup fails.
            return 0;
        }
    }

    /** A province's short name, without its administrative suffix: "江苏省" gives "江苏", "广西壮族自治区" "广西". */
    public static String changeProvince(String province) {
        // The search takes the leftmost position from which a listed suffix reaches the end, so
        // "宁夏回族自治区" loses all of "回族自治区" rather than just "自治区". One suffix is removed ("北京市"
        // gives "北京", "香港特别行政区" gives "香港"), and a name with no listed suffix comes back
        // unchanged.
        return province.replaceAll("(省|市|壮族自治区|回族自治区|维吾尔自治区|自治区|特别行政区)$", "");
    }
}
