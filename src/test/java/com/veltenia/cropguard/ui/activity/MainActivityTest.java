/*
 * Robolectric tests of the main screen. They cover where the located place is stored and whose
 * forecast is shown, the home tab it opens on, the login check, and the update offer and the
 * forced update. Each test builds MainActivity through Robolectric's activity controller. startApp
 * first runs the welcome screen, so the values that screen stores are present before the main
 * screen is built. Fine location is granted before every test, and the fake location is cleared
 * after each one.
 */
package com.veltenia.cropguard.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.ScreenTest;
import com.veltenia.cropguard.service.entity.User;
import com.veltenia.cropguard.ui.fragment.Home1Fragment;
import com.veltenia.cropguard.util.Constant;
import com.veltenia.cropguard.util.MyUtils;
import com.veltenia.utillibrary.Utils.AppUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends ScreenTest {

    /**
     * Application context used for preferences and the notification service; it is the same one
     * the activities write to, so values stored by a screen can be read back here.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** The app's start as a user makes it: consent given, the splash stores the server's config and opens this screen. */
    private void startApp() {
        // commit writes synchronously, so the consent flag is stored before the welcome screen is
        // set up and reads it.
        context.getSharedPreferences("um", Context.MODE_PRIVATE).edit().putString("agree", "yes").commit();
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Fails the calling test at once if the welcome screen started anything other than the
        // main screen, so later assertions never run against a start that did not happen.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    private String notificationText() {
        // getNotification gives null when nothing has been posted with id 1, hence the check on
        // the next line.
        Notification notification = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        // Gives the posted notification's main text, or null when there is none, so a test can
        // poll until a given text appears.
        return notification == null ? null : String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /** The location is allowed: else its request would be one more started activity in each test. */
    @Before
    public void locationAllowed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void noLocation() {
        NearByMapActivityTest.clearLocation();
    }

    @Test
    public void storesTheLocatedPlaceWhoseForecastTheNextHomeTabShows() {
        NearByMapActivityTest.locateInNanjing();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Runs the tasks posted to the main looper, so the work started by the location result is
        // done before the stored values are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("江苏省", AppUtil.getStringPreferencesInfo(context, Constant.SP_PROVINCE));
        assertEquals("南京市", AppUtil.getStringPreferencesInfo(context, Constant.SP_CITY));
        assertEquals("玄武区", AppUtil.getStringPreferencesInfo(context, Constant.SP_DISTRICT));
        // A second MainActivity is built here: its home tab has to show the forecast for the place
        // the first one stored.
        TextView today = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.weatherToday);
        // The forecast arrives asynchronously, so the test waits for any text before comparing the
        // whole line.
        waitFor(() -> today.getText().length() > 0);
        assertEquals("多云,12-21℃,东北风:3级", today.getText().toString());
    }

    @Test
    public void opensWithTheHomeTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof Home1Fragment);
        assertNotNull(activity.findViewById(R.id.viewPager));
    }

    @Test
    public void checkLoginOpensLoginOnlyWithoutStoredUser() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // With no stored user, checkLogin returns false and starts the login screen.
        assertFalse(activity.checkLogin());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        User user = new User();
        user.setId(7);
        // Saved with file and key both "user"; the next assertion shows that this is where
        // checkLogin looks, so a stored user with an id is enough.
        MyUtils.saveBeanByFastJson(RuntimeEnvironment.getApplication(), "user", "user", user);
        assertTrue(activity.checkLogin());
        // null means the second check started no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void offersTheStoredUpdateWithItsMessageOnlyWhenNewer() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // A stored version of 1 is not treated as newer, so neither of these launches may show a
        // dialog.
        AppUtil.saveIntPreferencesInfo(context, Constant.SP_APK_VERSION, 1);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());

        // startApp lets the welcome screen store the server's config, which must hold a newer
        // version with its notes, so the next launch offers it.
        startApp();
        Robolectric.buildActivity(MainActivity.class).setup();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("有新的版本可以更新", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        WebView tip = dialog.findViewById(com.veltenia.utillibrary.R.id.tip);
        // The release notes are loaded into the dialog's WebView as data, not from a URL.
        assertEquals("1.修复已知问题\n2.优化使用体验", shadowOf(tip).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void mustUpdateDownloadsWithoutAskingOnceInstallsAreAllowed() {
        startApp();
        // SP_MUST_UPDATE set to 1 makes the stored update mandatory, so no dialog asks the user
        // first.
        AppUtil.saveIntPreferencesInfo(context, Constant.SP_MUST_UPDATE, 1);
        // Installs from this app are not yet allowed, so the screen must first send the user to
        // the unknown-sources settings page.
        shadowOf(context.getPackageManager()).setCanRequestPackageInstalls(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertNull(ShadowDialog.getLatestDialog());
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.intent.getAction());
        // The request code the screen expects back when the user returns from settings.
        assertEquals(10086, settings.requestCode);
        // No download notification exists while installs are still forbidden.
        assertNull(notificationText());

        shadowOf(context.getPackageManager()).setCanRequestPackageInstalls(true);
        // Returning from settings with installs now allowed starts the download; the test waits
        // until the notification shows the verification-failure text the download ends with.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null);
        waitFor(() -> "安装包校验失败".equals(notificationText()));
    }
}
