/*
 * Checks the About screen. It shows the intro and installed version, offers an update only when a
 * newer version is stored, and then downloads the server's package or opens the install-permission
 * setting. It also closes the offer on 稍后 and opens the agreement screen. startApp must run before
 * any test that needs an offer: it stores the consent preference and runs WelcomeActivity, whose
 * config request stores the version and download URL that AboutActivity reads.
 */
package com.veltenia.cropguard.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.ScreenTest;
import com.veltenia.cropguard.util.Constant;
import com.veltenia.utillibrary.Utils.AppUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

public class AboutActivityTest extends ScreenTest {

    /**
     * The application context, shared by the preferences, the package manager and the notification
     * service used below.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private static String text(AboutActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The app's start as a user makes it: consent given, the welcome screen stores what the server's config offers. */
    private void startApp() {
        // commit() writes before WelcomeActivity is built, so its consent check already sees
        // "agree".
        context.getSharedPreferences("um", Context.MODE_PRIVATE).edit().putString("agree", "yes").commit();
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // nextStarted keeps running the looper until the welcome screen starts an activity, so its
        // stored config is in place when the About screen is built.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * Taps the version line and returns the update offer, first checking that it is showing with
     * its message.
     */
    private AlertDialog tapUpdate(AboutActivity activity) {
        click(activity.findViewById(R.id.versionInfo));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's text sits in the framework's android.R.id.message view, not in an app view.
        assertEquals("有新的版本可以更新", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    /**
     * Reads notification id 1 and gives null if none was posted. String.valueOf turns a missing
     * text into "null", so such a case fails the text comparisons.
     */
    private String notificationText() {
        ShadowNotificationManager notifications = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        Notification notification = notifications.getNotification(1);
        return notification == null ? null : String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    @Test
    public void showsIntroAndInstalledVersion() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();

        assertEquals("关于我们", text(activity, R.id.toolbar_title));
        assertTrue(text(activity, R.id.intro).startsWith("庄稼卫士是一款集农事记录"));
        // The installed version name that the screen reads.
        assertEquals("1.0", text(activity, R.id.version));
    }

    @Test
    public void updateDownloadsServersApkAndRefusesItsUnsignedPackage() throws Exception {
        startApp();
        // With install requests allowed, confirming the offer downloads the package instead of
        // opening the setting.
        shadowOf(context.getPackageManager()).setCanRequestPackageInstalls(true);
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("有新版本可更新", text(activity, R.id.versionInfo));

        AlertDialog dialog = tapUpdate(activity);
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));

        // The notification text appears only after the download has finished and the downloaded
        // package was refused.
        waitFor(() -> "安装包校验失败".equals(notificationText()));
        byte[] served;
        // Fetches the same URL that the app stored, so the file can be compared with what the
        // server actually serves.
        try (InputStream in = new URL(AppUtil.getStringPreferencesInfo(context, Constant.SP_APK_DOWNLOAD_URL)).openStream()) {
            served = in.readAllBytes();
        }
        File apk = new File(context.getExternalCacheDir(), "庄稼卫士.apk");
        // Waits until the file has the full length, then compares it byte for byte.
        waitFor(() -> apk.length() == served.length);
        assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
        // A refused package starts no install screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void updateWithoutInstallPermissionOpensItsSettingAndDownloadsNothing() {
        startApp();
        // Without permission to request installs, confirming the offer must go to the system
        // setting for this package.
        shadowOf(context.getPackageManager()).setCanRequestPackageInstalls(false);
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();

        click(tapUpdate(activity).getButton(AlertDialog.BUTTON_POSITIVE));

        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.intent.getAction());
        assertEquals("package:com.veltenia.cropguard", settings.intent.getDataString());
        assertEquals(10086, settings.requestCode);
        // No notification was posted, so no download started.
        assertNull(notificationText());
    }

    @Test
    public void laterClosesTheOfferWithoutDownloading() {
        startApp();
        shadowOf(context.getPackageManager()).setCanRequestPackageInstalls(true);
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();

        AlertDialog dialog = tapUpdate(activity);
        // The negative button only closes the dialog.
        click(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));

        assertFalse(dialog.isShowing());
        assertNull(notificationText());
    }

    @Test
    public void noUpdateIsOfferedUnlessTheStoredVersionIsNewer() {
        // A fresh run has no stored version, so no update is offered.
        AboutActivity fresh = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("已经是最新版本", text(fresh, R.id.versionInfo));

        AppUtil.saveIntPreferencesInfo(context, Constant.SP_APK_VERSION, 1);
        AboutActivity same = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("已经是最新版本", text(same, R.id.versionInfo));
        // With a stored version of 1 there is still no offer, and tapping the line opens no
        // dialog.
        click(same.findViewById(R.id.versionInfo));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void agreementOpensThePolicyScreen() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();

        // The agreement line starts the policy screen without any extras.
        click(activity.findViewById(R.id.xieyi));

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(XieYiActivity.class.getName(), intent.getComponent().getClassName());
        assertNull(intent.getExtras());
    }
}
