/*
 * Checks for a newer APK, downloads it with Retrofit and RxJava into a local file, shows progress
 * in a notification, and opens the system installer once the archive's signature matches the
 * installed app. A Builder collects settings, and the private constructor fills in defaults for
 * the base URL, icon, dialog title, timeout and target file. startDownload compares version codes
 * and either downloads at once when mustUpdate is set or asks first through a dialog. download
 * checks the install-unknown-apps permission before start. start creates the listener whose
 * callbacks drive the three notification methods, which share one builder, manager and id.
 */
package com.veltenia.utillibrary.UpdateApkUtil;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.veltenia.utillibrary.R;
import com.veltenia.utillibrary.RetrofitUtil.ApiService;
import com.veltenia.utillibrary.Utils.AppUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class Download {

    String baseUrl = "http://update.example/";

    Activity activity;
    int remoteApkVersion;
    String downloadApkUrl;
    boolean mustUpdate;
    String updateMsg;
    int notificationIcon;
    String dialogTitle;
    int connectionTimeout;
    File dstFile;

    /**
     * Assigned in start and read by writeFile, which runs inside start's request chain.
     */
    DownloadListener downloadListener;
    int localApkVersion;
    public static String CHANNEL_ID = "com.veltenia.devuser.UpdateApkUtil";
    /**
     * Both are created by showNotification and reused by updateNotification and
     * showErrorNotification, so showNotification has to run before either.
     */
    Notification.Builder notificationBuilder;
    NotificationManager mNotificationManager;


    /**
     * Only the activity, remote version code and download URL are required. Fields left at 0 or
     * null receive defaults in Download's constructor.
     */
    public static class Builder {
        boolean mustUpdate = false;
        Activity activity;
        int remoteApkVersion;
        String downloadApkUrl;
        String updateMsg;
        int notificationIcon;
        String baseUrl;
        int connectionTimeout;
        String dialogTitle;
        File dstFile;

        public Builder(@NonNull Activity activity,@NonNull int remoteApkVersion,@NonNull String downloadApkUrl) {
            this.activity = activity;
            this.remoteApkVersion = remoteApkVersion;
            this.downloadApkUrl = downloadApkUrl;
        }

        public Builder setMustUpdate(boolean mustUpdate) {
            this.mustUpdate = mustUpdate;
            return this;
        }

        public Builder setUpdateMsg(@NonNull String updateMsg) {
            this.updateMsg = updateMsg;
            return this;
        }

        public Builder setNotificationIcon(@NonNull int notificationIcon) {
            this.notificationIcon = notificationIcon;
            return this;
        }

        public Builder setBaseUrl(@NonNull String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setConnectionTimeout(@NonNull int connectionTimeout) {
            this.connectionTimeout = connectionTimeout;
            return this;
        }

        public Builder setDialogTitle(@NonNull String dialogTitle) {
            this.dialogTitle = dialogTitle;
            return this;
        }

        public Builder setFile(@NonNull File dstFile) {
            this.dstFile = dstFile;
            return this;
        }

        public Download build() {
            return new Download(this);
        }

    }

    private Download(Builder builder) {
        this.activity = builder.activity;
        this.remoteApkVersion = builder.remoteApkVersion;
        this.downloadApkUrl = builder.downloadApkUrl;
        this.mustUpdate = builder.mustUpdate;
        this.updateMsg = builder.updateMsg;
        if (builder.baseUrl != null) {
            this.baseUrl = builder.baseUrl;
        }
        // A zero icon counts as unset; without a setNotificationIcon call the library logo is
        // used.
        if (builder.notificationIcon == 0) {
            builder.notificationIcon = R.drawable.logo;
        }
        this.notificationIcon = builder.notificationIcon;
        if (builder.dialogTitle == null) {
            this.dialogTitle = "有新的版本可以更新";
        } else {
            this.dialogTitle = builder.dialogTitle;
        }
        // Zero counts as unset. The value is later passed to connectTimeout in seconds, so the
        // default is 10 seconds.
        if (builder.connectionTimeout == 0) {
            this.connectionTimeout = 10;
        } else {
            connectionTimeout = builder.connectionTimeout;
        }
        // Without a target file the APK goes to the external cache as the app name plus ".apk". A
        // leftover file from an earlier run is deleted so the new download starts at an empty
        // path.
        if (builder.dstFile == null) {
            String appName = AppUtil.getAppName(activity);
            File dstFile = new File(activity.getExternalCacheDir().getAbsoluteFile() + File.separator + appName + ".apk");
            if (dstFile.exists()) {
                dstFile.delete();
            }
            this.dstFile = dstFile;
        } else {
            this.dstFile = builder.dstFile;
        }
    }

    public void startDownload() {
        Log.i("dev",activity.getPackageName());
        int localApkVersion = AppUtil.getVersionCode(activity);
        // When the remote version code is not greater than the local one, neither branch runs. For
        // example, remote 5 against local 5 does nothing. Remote 6 against local 5 downloads at
        // once if mustUpdate is set, and otherwise shows the dialog.
        if (remoteApkVersion > localApkVersion && mustUpdate) {
            download();
        } else if (remoteApkVersion > localApkVersion && !mustUpdate) {
            showNoticeDialog();
        }
    }

    public void download() {
        // Without install permission the user is sent to this app's unknown-sources settings page,
        // and this branch does not start the download.
        if (!checkPermission()) {
            Uri packageURI = Uri.parse("package:" + activity.getPackageName());
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);

            activity.startActivityForResult(intent, 10086);
        } else {
            start();
        }
    }


    /**
     * Order matters: the listener is stored, and onStartDownload builds the notification before
     * any request is made, so progress and error callbacks find notificationBuilder set. The
     * interceptor gets the same listener.
     */
    public void start() {
        DownloadListener downloadListener = new DownloadListener() {
            @Override
            public void onStartDownload() {
                showNotification() ;
            }

            @Override
            public void onProgress(int currentLength) {
                updateNotification(currentLength);
            }

            @Override
            public void onFinishDownload() {
            }

            @Override
            public void onFail(String errorInfo) {
                showErrorNotification(errorInfo) ;
            }
        };

        this.downloadListener = downloadListener;
        downloadListener.onStartDownload();
        DownloadInterceptor interceptor = new DownloadInterceptor(downloadListener);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .retryOnConnectionFailure(true)
                .connectTimeout(connectionTimeout, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(baseUrl).client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        // The request runs on an IO thread and the body stream is copied to dstFile on a
        // computation thread. The final observer runs on the main thread, where it only logs and
        // shows errors.
        retrofit.create(ApiService.class)
                .downloadFile(downloadApkUrl)
                .subscribeOn(Schedulers.io())
                .map(new Function<ResponseBody, InputStream>() {
                    @Override
                    public InputStream apply(ResponseBody responseBody) throws Exception {
                        return responseBody.byteStream();
                    }
                })
                .observeOn(Schedulers.computation())
                .doOnNext(new Consumer<InputStream>() {
                    @Override
                    public void accept(InputStream inputStream) throws Exception {
                        writeFile(inputStream);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<InputStream>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.i("dev","11111");
                    }

                    @Override
                    public void onNext(InputStream inputStream) {
                        Log.i("dev","22222");
                    }

                    @Override
                    public void onError(Throwable e) {
                        showErrorNotification(e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.i("dev","33333");
                    }
                });


    }

    /**
     * Back and outside taps cannot dismiss the dialog. The positive button goes through download,
     * so the permission check still applies; the negative button only closes the dialog.
     */
    public void showNoticeDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(dialogTitle)
                .setCancelable(false)
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download();
                    }
                })
                .setNegativeButton("下次再说", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_update, null);

        WebView tip = view.findViewById(R.id.tip);
        // updateMsg is rendered as HTML; when it is null, the WebView stays empty.
        if (updateMsg != null) {
            tip.loadDataWithBaseURL(null, updateMsg, "text/html", "utf-8", null);
        }
        builder.setView(view);
        AlertDialog dialog = builder.show();
        // getButton is called after show because AlertDialog creates its buttons only when it is
        // shown.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(activity.getResources().getColor(R.color.colorPrimary));
    }

    public boolean checkPermission() {
        //如果是8.0及以上版本，需要重新申请权限
        boolean isGrant = true;
        // Below API 26 there is no per-app install grant to check, so the result stays true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            isGrant = activity.getPackageManager().canRequestPackageInstalls();
        }
        return isGrant;
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, then reports finish. Each
     * IOException, including one raised while closing, becomes an onFail call that replaces the
     * notification text.
     */
    private void writeFile(InputStream inputStream) {
        byte[] buffer = new byte[1024];
        int length = 0;
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(dstFile);
            while ((length = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, length);
            }
            fileOutputStream.flush();
            // The listener built in start does nothing here; installation is triggered from
            // updateNotification instead.
            downloadListener.onFinishDownload();
        } catch (FileNotFoundException e) {
            downloadListener.onFail("FileNotFoundException");
        } catch (IOException e) {
            downloadListener.onFail("IOException");
        } finally {
            try {
                if (inputStream != null)
                    inputStream.close();
                if (fileOutputStream != null)
                    fileOutputStream.close();
            } catch (IOException e) {
                downloadListener.onFail("IOException");
            }

        }
    }

    public void showErrorNotification(String errorInfo) {
        notificationBuilder.setSmallIcon(notificationIcon)
                .setContentText(errorInfo);
        Log.i("dev",errorInfo) ;
        mNotificationManager.notify(1, notificationBuilder.build());
    }

    public void showNotification() {
        mNotificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // On API 26 and above the channel is created with sound and vibration off, so repeated
        // progress updates stay silent. Older versions get a silent vibration pattern on the
        // builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder = new Notification.Builder(activity, CHANNEL_ID);
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID,
                    activity.getResources().getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.enableVibration(false);
            mChannel.setSound(null, null);
            mChannel.setVibrationPattern(new long[]{0});
            mNotificationManager.createNotificationChannel(mChannel);
        } else {
            notificationBuilder = new Notification.Builder(activity)
                    .setVibrate(new long[]{0});
        }

        notificationBuilder.setTicker("开始下载")
                .setSmallIcon(notificationIcon)
                .setContentTitle(AppUtil.getAppName(activity));

        // Every method here posts under id 1, so each start, progress or error update replaces the
        // same notification.
        mNotificationManager.notify(1, notificationBuilder.build());
    }

    /**
     * currentLength is treated as a percentage against a bar maximum of 100. For example, 42 shows
     * 42% with the bar at 42 of 100. Exactly 100 removes the notification and starts install; a
     * sequence that never reports 100 never installs.
     */
    public void updateNotification(int currentLength) {
        notificationBuilder.setSmallIcon(notificationIcon)
                .setContentText("已下载:" + currentLength + "%")
                .setProgress(100, currentLength, false);
        mNotificationManager.notify(1, notificationBuilder.build());
        if (currentLength == 100) {
            mNotificationManager.cancel(1);
            install();
        }
    }

    public void install() {
        if (!isSignedLikeInstalledApp(dstFile)) {
            showErrorNotification("安装包校验失败");
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        // From API 24 a FileProvider content URI is used, with the package name as its authority
        // and a read grant. Older versions pass a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(activity, activity.getPackageName(), dstFile);
            install.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            install.setDataAndType(Uri.fromFile(dstFile), "application/vnd.android.package-archive");
        }

        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(install);
    }

    /**
     * Returns true only if the archive parses, declares this app's package name, has at least one
     * signature, and its signature array equals the installed one element by element in the same
     * order. An installed package that cannot be found gives false.
     */
    private boolean isSignedLikeInstalledApp(File apk) {
        PackageManager pm = activity.getPackageManager();
        try {
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            return archive != null
                    && activity.getPackageName().equals(archive.packageName)
                    && archive.signatures != null && archive.signatures.length > 0
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


}
