/*
 * Checks how the launch screen routes on the "agree" value in the "um" shared preferences. With
 * "yes", it stores the welcome image, app version and download link from the server config and
 * starts MainActivity. Without a stored value, it starts XieYiActivity2 and finishes. The start
 * button opens MainActivity at once, and a uuid saved on the first open must be kept by a later
 * open.
 */
package com.veltenia.cropguard.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.ScreenTest;
import com.veltenia.cropguard.util.Constant;
import com.veltenia.cropguard.util.MyUtils;
import com.veltenia.utillibrary.Utils.AppUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class WelcomeActivityTest extends ScreenTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void withConsentStoresConfigAndOpensMainScreen() {
        // commit writes the preference synchronously, so the value is in place when setup runs the
        // activity's onCreate.
        context.getSharedPreferences("um", Context.MODE_PRIVATE).edit().putString("agree", "yes").commit();
        Robolectric.buildActivity(WelcomeActivity.class).setup();

        // The main screen is started only after consent is found; the config values below are
        // checked after that start.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("https://cropguard.example/file/cropguard/img/welcome.png",
                AppUtil.getStringPreferencesInfo(context, Constant.SP_WELCOME_IMAGE_KEY));
        assertEquals(2, AppUtil.getIntPreferencesInfo(context, Constant.SP_APK_VERSION));
        // Only the suffix of the download link is checked, so any link ending in .apk passes.
        assertTrue(AppUtil.getStringPreferencesInfo(context, Constant.SP_APK_DOWNLOAD_URL).endsWith(".apk"));
    }

    @Test
    public void startOpensMainScreenAtOnce() {
        context.getSharedPreferences("um", Context.MODE_PRIVATE).edit().putString("agree", "yes").commit();
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

        click(activity.findViewById(R.id.start));

        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Tapping start must also finish the welcome screen, so back does not return to it.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutConsentOpensConsentScreenAndCloses() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

        assertEquals(XieYiActivity2.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void openingRecordsClickAndKeepsTheReturnedUuid() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // The uuid is saved only when an asynchronous reply arrives, so the test waits for it
        // before opening the screen a second time.
        waitFor(() -> MyUtils.getUuid(context) != null);
        String uuid = MyUtils.getUuid(context);

        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // The second open's started screen is consumed here; the check that follows shows the
        // second open did not replace the stored uuid.
        nextStarted();
        assertNotNull(uuid);
        assertEquals(uuid, MyUtils.getUuid(context));
    }
}
