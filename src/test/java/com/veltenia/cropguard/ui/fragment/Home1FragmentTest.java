/*
 * Tests for the main screen's home tab, run under Robolectric against the stub server whose log is
 * read from target/stub-server.log. Each test sets up preferences first, either a signed-in user
 * bean or the saved province, city and district, and then starts MainActivity, so the home tab
 * reads that state as it is created. The tests check that the shortcuts open their screens or the
 * login screen, check the date header and the weather ticker, and check that the focused products
 * become tabs. One test swaps in a test main-thread scheduler so that a forecast can arrive after
 * the screen is gone.
 */
package com.veltenia.cropguard.ui.fragment;

import static com.veltenia.cropguard.ui.fragment.userinfo.FormTest.clickItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.ScreenTest;
import com.veltenia.cropguard.service.entity.User;
import com.veltenia.cropguard.service.entity.Weather;
import com.veltenia.cropguard.ui.activity.DiagnosisActivity;
import com.veltenia.cropguard.ui.activity.DiseaseSearchActivity;
import com.veltenia.cropguard.ui.activity.FCActivity;
import com.veltenia.cropguard.ui.activity.FocusActivity;
import com.veltenia.cropguard.ui.activity.ImageClassifyActivity;
import com.veltenia.cropguard.ui.activity.LoginActivity;
import com.veltenia.cropguard.ui.activity.MainActivity;
import com.veltenia.cropguard.ui.activity.Mrhq2Activity;
import com.veltenia.cropguard.ui.activity.NongYaoSearchActivity;
import com.veltenia.cropguard.ui.activity.Price365Activity;
import com.veltenia.cropguard.ui.activity.PriceForecastingActivity;
import com.veltenia.cropguard.ui.activity.PriceTrendActivity;
import com.veltenia.cropguard.ui.activity.Voice1Activity;
import com.veltenia.cropguard.ui.activity.WeatherActivity;
import com.veltenia.cropguard.util.Constant;
import com.veltenia.cropguard.util.MyUtils;
import com.veltenia.utillibrary.Utils.AppUtil;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Home1FragmentTest extends ScreenTest {

    /**
     * The Robolectric application, whose preferences the tests write before starting the screen.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Each shortcut and the screen it opens; the first eight are logged with userClick. */
    private static final Map<Integer, Class<?>> SHORTCUTS = new LinkedHashMap<>();

    static {
        // LinkedHashMap keeps these puts in order, so the click loops run in it, and the "first
        // eight" are the entries up to self_diagnosis.
        SHORTCUTS.put(R.id.jgzs, PriceTrendActivity.class);
        SHORTCUTS.put(R.id.jgjc, Price365Activity.class);
        SHORTCUTS.put(R.id.jgyc, PriceForecastingActivity.class);
        SHORTCUTS.put(R.id.fyzz, NongYaoSearchActivity.class);
        SHORTCUTS.put(R.id.nszd, FCActivity.class);
        SHORTCUTS.put(R.id.mrhq, Mrhq2Activity.class);
        SHORTCUTS.put(R.id.paizhao, ImageClassifyActivity.class);
        SHORTCUTS.put(R.id.self_diagnosis, DiagnosisActivity.class);
        SHORTCUTS.put(R.id.search, DiseaseSearchActivity.class);
        SHORTCUTS.put(R.id.start_voice, Voice1Activity.class);
        SHORTCUTS.put(R.id.weather, WeatherActivity.class);
        SHORTCUTS.put(R.id.add_focus, FocusActivity.class);
    }

    /**
     * Saves the user bean under file "user", key "user", where the screen looks for the signed-in
     * user. Null focused and buyFocus give a user with no focused products. A JSON array string
     * gives one product for each element.
     */
    private void signIn(int id, String type, String focused, String buyFocus) {
        User user = new User();
        user.setId(id);
        user.setType(type);
        user.setFocused(focused);
        user.setBuyFocus(buyFocus);
        user.setScore(100);
        MyUtils.saveBeanByFastJson(context, "user", "user", user);
    }

    /** The main screen as the splash opens it, its home tab shown. */
    private static MainActivity start() {
        // setup() drives create, start and resume, so the home tab is attached and has started
        // loading when this returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Casts to TextView. The weather shortcut is read this way too, so it must stay a TextView.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static long savedClicks() throws Exception {
        // The log keeps growing over the test run, so callers compare counts against a baseline
        // rather than an absolute number. The whole file is read on each call.
        return Files.readAllLines(Paths.get("target/stub-server.log")).stream().filter(l -> l.contains("userClick/save")).count();
    }

    /**
     * Titles in tab order. String.valueOf turns a tab with no text into "null".
     */
    private static List<String> tabs(MainActivity activity) {
        TabLayout tab = activity.findViewById(R.id.tab);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tab.getTabCount(); i++) {
            titles.add(String.valueOf(tab.getTabAt(i).getText()));
        }
        return titles;
    }

    @Test
    public void eachShortcutOpensItsScreenForASignedInUserAndLogsTheLabelledOnes() throws Exception {
        signIn(1, "种植大户", null, null);
        MainActivity activity = start();
        // The ticker is filled before the baseline is taken and before the weather shortcut is
        // tapped, whose intent must already carry the warnings.
        waitFor(() -> text(activity.findViewById(R.id.weather)).startsWith("强对流天气提醒:"));
        long clicks = savedClicks();

        for (Map.Entry<Integer, Class<?>> shortcut : SHORTCUTS.entrySet()) {
            click(activity.findViewById(shortcut.getKey()));
            Intent next = nextStarted();
            assertEquals(shortcut.getValue().getName(), next.getComponent().getClassName());
            // Only the weather screen gets data: the stub's three warnings, passed as a parcelable
            // list under "data".
            if (shortcut.getValue() == WeatherActivity.class) {
                ArrayList<Weather> warnings = next.getParcelableArrayListExtra("data");
                assertEquals(3, warnings.size());
            }
        }
        // The click logging arrives asynchronously, so the loop polls for eight new lines. The
        // lambda rethrows the checked IOException as an AssertionError because the condition
        // cannot throw.
        waitFor(() -> {
            try {
                return savedClicks() - clicks >= 8;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Exactly eight, so a log line from any of the last four shortcuts fails here.
        assertEquals(8, savedClicks() - clicks);
    }

    @Test
    public void withoutUserEachShortcutOpensTheLoginScreen() {
        // No user is saved, and Robolectric resets preferences between tests, so the screen sees
        // nobody signed in.
        MainActivity activity = start();

        // Every shortcut is covered, add_focus and the weather ticker included.
        for (int id : SHORTCUTS.keySet()) {
            click(activity.findViewById(id));
            assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void dateHeaderTickerAndTodaysForecast() {
        // The saved location is what the weather request sends; the next test looks for
        // "/weather?province=" in the server log.
        AppUtil.saveStringPreferencesInfo(context, Constant.SP_PROVINCE, "江苏省");
        AppUtil.saveStringPreferencesInfo(context, Constant.SP_CITY, "南京市");
        AppUtil.saveStringPreferencesInfo(context, Constant.SP_DISTRICT, "玄武区");
        MainActivity activity = start();

        Calendar now = Calendar.getInstance();
        // The day is shown without zero padding. Calendar.MONTH is 0-based, so for example MONTH 4
        // picks the fifth name in the array.
        assertEquals(String.valueOf(now.get(Calendar.DATE)), text(activity.findViewById(R.id.day)));
        assertEquals(new String[] {"一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "十一月", "十二月"}
                [now.get(Calendar.MONTH)], text(activity.findViewById(R.id.month)));
        // The forecast loads asynchronously, so the test waits for any text before comparing the
        // whole string.
        waitFor(() -> text(activity.findViewById(R.id.weatherToday)).length() > 0);
        assertEquals("多云,12-21℃,东北风:3级", text(activity.findViewById(R.id.weatherToday)));
        // The whole ticker string is compared, so any change in how its pieces are joined fails
        // here.
        assertEquals("强对流天气提醒:江淮、江南北部有雷暴大风或冰雹未来三天天气预报未来十天天气预报", text(activity.findViewById(R.id.weather)));
        ImageView icon = activity.findViewById(R.id.weather_icon);
        // The icon is only required to load; which image it shows is not checked.
        waitFor(() -> icon.getDrawable() != null);
    }

    @Test
    public void aForecastComingAfterTheScreenIsLeftIsDropped() {
        AppUtil.saveStringPreferencesInfo(context, Constant.SP_PROVINCE, "江苏省");
        AppUtil.saveStringPreferencesInfo(context, Constant.SP_CITY, "南京市");
        AppUtil.saveStringPreferencesInfo(context, Constant.SP_DISTRICT, "玄武区");
        // The answers wait for the main thread until the screen is gone.
        TestScheduler mainThread = new TestScheduler();
        // Every request for the Android main scheduler now gets the test scheduler, so nothing
        // observed on it runs until triggerActions.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> mainThread);
        try {
            int mark = serverLogMark();
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            serverLogAfter(mark, "/weather?province=");
            // Gives the answers time to come back and queue on the test scheduler while the screen
            // still exists.
            SystemClock.sleep(2000);
            controller.pause().stop().destroy();
            // Runs the queued UI work after destroy. The test has no assertion; it passes as long
            // as nothing throws.
            mainThread.triggerActions();
        } finally {
            // Reset in finally so that later tests get the real main scheduler even when this one
            // fails.
            RxAndroidPlugins.reset();
        }
    }

    @Test
    public void focusedProductsGetATabAndAPageEach() {
        // One product in focused and one in buyFocus, each a one-element JSON array.
        signIn(3, "普通农户", "[{\"id\":12,\"name\":\"玉米\",\"time\":\"\"}]", "[{\"id\":2,\"name\":\"番茄\",\"time\":\"2099-01-01\"}]");
        MainActivity activity = start();

        assertEquals(View.GONE, activity.findViewById(R.id.add_focus).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.myfocus).getVisibility());
        // Focused products come first, then the buyFocus ones.
        assertEquals(List.of("玉米", "番茄"), tabs(activity));
        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // The home fragment sits in R.id.container and keeps one FocusedFragment child for each
        // product.
        assertEquals(2, home.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof FocusedFragment).count());
    }

    @Test
    public void withoutFocusesAddFocusShowsAndTheFocusAddedBuildsThePager() {
        signIn(1, "种植大户", null, null);
        MainActivity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.add_focus).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.myfocus).getVisibility());

        click(activity.findViewById(R.id.add_focus));
        // This consumes the for-result start, so the same intent can be handed back through
        // receiveResult below.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        FocusActivity focus = Robolectric.buildActivity(FocusActivity.class, intent).setup().get();
        // clickItem picks the entry with this label, first the category, then the product in it.
        clickItem(focus.findViewById(R.id.type_product), "粮油");
        clickItem(focus.findViewById(R.id.name_product), "小麦");
        click(focus.findViewById(R.id.toolbar_subtitle));
        // Only the result code is passed back (the data is null). The pager must then show the one
        // product just chosen.
        waitFor(focus::isFinishing);
        shadowOf(activity).receiveResult(intent, shadowOf(focus).getResultCode(), null);

        assertEquals(View.GONE, activity.findViewById(R.id.add_focus).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.myfocus).getVisibility());
        assertEquals(List.of("小麦"), tabs(activity));
    }
}
