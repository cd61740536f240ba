/*
 * Builds a check with build(...).permissions(...).check(...) and tests each permission against the
 * activity. If all are granted, the callback is answered at once. Otherwise the missing ones go to
 * a view-less fragment that is added to the activity. That fragment asks the system, sorts
 * refusals into denied and never-ask lists, removes itself and then reports to the callback.
 */
package com.veltenia.utillibrary.PermissionUtil;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks runtime permissions for an activity: the callback hears at once when all are granted,
 * else after the user has answered the system's request for the missing ones.
 */
public class PermissionManager {

    private static final String TAG = "PermissionManager";

    private final Activity activity;
    /**
     * Empty by default, so check() without permissions(...) reports all granted at once.
     */
    private String[] permissions = new String[0];

    private PermissionManager(Activity activity) {
        this.activity = activity;
    }

    public static PermissionManager build(Activity activity) {
        return new PermissionManager(activity);
    }

    public PermissionManager permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void check(CheckCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onAllGranted();
            return;
        }
        RequestFragment request = new RequestFragment();
        request.callback = callback;
        // commitNow attaches the fragment synchronously, so it is added before requestPermissions
        // runs on it. The system then delivers the answer to that fragment.
        activity.getFragmentManager().beginTransaction().add(request, TAG).commitNow();
        // Only missing permissions are requested: asking for CAMERA and RECORD_AUDIO with CAMERA
        // already granted requests only RECORD_AUDIO. The result handler does not look at request
        // code 1.
        request.requestPermissions(missing.toArray(new String[0]), 1);
    }

    /** A fragment without a view that receives the answer of the system's permission request. */
    public static class RequestFragment extends Fragment {

        /**
         * Set directly by check. A fragment created any other way has no callback, and its result
         * handler just removes the fragment.
         */
        CheckCallback callback;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            List<String> denied = new ArrayList<>();
            List<String> neverAsk = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                // After a refusal, shouldShowRequestPermissionRationale is true when the system
                // would still ask again, so the permission goes to denied. False puts it in
                // neverAsk.
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    (shouldShowRequestPermissionRationale(permissions[i]) ? denied : neverAsk).add(permissions[i]);
                }
            }
            // The fragment removes itself before calling back. commitAllowingStateLoss lets the
            // removal go through even after the activity's state has been saved.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (callback == null) {
                return;
            }
            if (denied.isEmpty() && neverAsk.isEmpty()) {
                callback.onAllGranted();
            } else {
                callback.onDenied(denied, neverAsk);
            }
        }
    }
}
