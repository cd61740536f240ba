/*
 * Tests the screens that show one disease or pest: the warning screen, opened with a JSON string,
 * and two record screens, opened with a RecordClassify parcel in a Bundle. shown() waits for the
 * fragment placed in the container and for its view, so tests can check which fragment class was
 * chosen and read its sections. Some tests take over RxAndroid's main-thread scheduler. The
 * rotation tests hold it with an untriggered TestScheduler, so what shows after recreate must be
 * restored state. leftBeforeThePesticidesCome queues main-thread tasks in a list and releases them
 * in steps, the last step after the screen is destroyed.
 */
package com.veltenia.cropguard.ui.activity;

import static com.veltenia.cropguard.ui.activity.DiseaseSearchActivityTest.section;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.ScreenTest;
import com.veltenia.cropguard.service.entity.RecordClassify;
import com.veltenia.cropguard.ui.fragment.DiseaseDetailNewFragment;
import com.veltenia.cropguard.ui.fragment.DiseaseDetailOldFragment;
import com.veltenia.cropguard.ui.fragment.ZbdqFragment;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DiseaseWarnActivityTest extends ScreenTest {

    /** A warning as the focused products' list opens it: the warning's JSON under "data". */
    private static DiseaseWarnActivity warn(String json) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiseaseWarnActivity.class).putExtra("data", json);
        // The JSON decides which fragment shows: a known name gives the new detail fragment, while
        // an unknown one with its own fields gives the old fragment.
        return Robolectric.buildActivity(DiseaseWarnActivity.class, intent).setup().get();
    }

    /** A recognition record's screen as the map opens it: the record in a Bundle under "data". */
    private static <T extends Activity> T record(Class<T> screen, String type, String name, int diseaseId) {
        return recorded(screen, type, name, diseaseId).setup().get();
    }

    /**
     * Returns the controller without running setup. Callers can then set it up at once, or hand it
     * to leftBeforeThePesticidesCome, which runs setup under its own scheduler.
     */
    private static <T extends Activity> ActivityController<T> recorded(Class<T> screen, String type, String name, int diseaseId) {
        RecordClassify record = new RecordClassify();
        record.setType(type);
        record.setName(name);
        record.setDiseaseId(diseaseId);
        record.setUserImg("https://images.example/zbdq/18.png");
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", record);
        // The record sits under "data" in the Bundle, and the Bundle itself sits under "data" in
        // the intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("data", bundle);
        return Robolectric.buildActivity(screen, intent);
    }

    private static Fragment shown(FragmentActivity activity) {
        // The fragment is added after setup and its view exists only once it is created, so both
        // waits must pass before getView() is used.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) != null);
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        waitFor(() -> fragment.getView() != null);
        return fragment;
    }

    /**
     * Opens screen with the answers for the main thread held, hands them on until it shows its entry and no further,
     * then leaves it once its pesticide list has been asked for, and hands on what came since.
     */
    private static void leftBeforeThePesticidesCome(ActivityController<? extends FragmentActivity> screen) {
        // CopyOnWriteArrayList lets handOn remove entries while iterating, and lets new tasks be
        // added during that loop without a ConcurrentModificationException.
        List<Runnable> held = new CopyOnWriteArrayList<>();
        // Schedulers.from turns held::add into an Executor, so each main-thread task is only
        // recorded, not run, until handOn releases it.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.from(held::add));
        try {
            int mark = serverLogMark();
            FragmentActivity activity = screen.setup().get();
            // Each poll releases the held tasks and stops at the first poll that finds the
            // container fragment, so tasks queued after that stay held.
            waitFor(() -> {
                if (activity.getSupportFragmentManager().findFragmentById(R.id.container) != null) {
                    return true;
                }
                handOn(held);
                return false;
            });
            // The pesticide request is confirmed to have reached the server before the screen is
            // left.
            serverLogAfter(mark, "/yyzd/getPesticideByProdAndDisease");
            SystemClock.sleep(2000);
            // The screen is destroyed while the pesticide answer is still held. The handOn after
            // it delivers that answer to the destroyed screen, and the test passes only if nothing
            // throws.
            screen.pause().stop().destroy();
            handOn(held);
        } finally {
            // Reset in finally so the recording scheduler cannot reach other tests.
            RxAndroidPlugins.reset();
        }
    }

    /** Hands on the answers held so far; one that comes while they run waits for the next call. */
    private static void handOn(List<Runnable> held) {
        for (Runnable answer : held) {
            // Each task is removed before it runs, so one that throws is not run again on the next
            // call.
            held.remove(answer);
            answer.run();
        }
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString();
    }

    @Test
    public void warningOfAKnownDiseaseShowsItsEntry() {
        DiseaseWarnActivity activity = warn("{\"name\":\"番茄灰霉病\"}");

        assertEquals("番茄灰霉病", title(activity));
        Fragment detail = shown(activity);
        assertEquals(DiseaseDetailNewFragment.class, detail.getClass());
        // A known disease name gives DiseaseDetailNewFragment, whose sections come from the
        // encyclopedia entry rather than from the warning's JSON.
        assertEquals("控湿防结露，及时清除病果；喷施嘧霉胺。", section(detail.getView().findViewById(R.id.container), "防治方法"));
    }

    @Test
    public void warningOfAnUnknownDiseaseShowsItsOwnTextUpToTheChemicalControl() {
        // An unknown name falls back to the old fragment, filled from the JSON's own fields.
        // control_methods holds two numbered lines, and only the first, which comes before the
        // chemical control line, is shown.
        DiseaseWarnActivity activity = warn("{\"name\":\"番茄叶斑病\",\"pathogen_name\":\"番茄匍柄霉\",\"pathogenic_factors\":\"高温高湿\","
                + "\"control_methods\":\"1、农业防治：清除病残体，加强通风。\\n2、化学防治：发病初期喷施百菌清。\"}");

        View detail = shown(activity).getView();
        assertEquals(DiseaseDetailOldFragment.class, activity.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
        assertEquals("番茄匍柄霉", ((TextView) detail.findViewById(R.id.pathogenName)).getText().toString());
        assertEquals("高温高湿", ((TextView) detail.findViewById(R.id.pathogenicFactors)).getText().toString());
        assertEquals("1、农业防治：清除病残体，加强通风。", ((TextView) detail.findViewById(R.id.controlMethods)).getText().toString());
    }

    @Test
    public void aRotatedWarningOfAnUnknownDiseaseStillShowsItsText() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiseaseWarnActivity.class)
                .putExtra("data", "{\"name\":\"番茄叶斑病\",\"pathogen_name\":\"番茄匍柄霉\",\"control_methods\":\"清除病残体。\"}");
        ActivityController<DiseaseWarnActivity> controller = Robolectric.buildActivity(DiseaseWarnActivity.class, intent).setup();
        shown(controller.get());
        // The recreated screen's own request waits: what shows is the page restored.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> new TestScheduler());
        try {
            View detail = shown(controller.recreate().get()).getView();
            assertEquals("番茄匍柄霉", ((TextView) detail.findViewById(R.id.pathogenName)).getText().toString());
        } finally {
            RxAndroidPlugins.reset();
        }
    }

    @Test
    public void pesticidesComingAfterAWarningIsLeftAreDropped() {
        leftBeforeThePesticidesCome(Robolectric.buildActivity(DiseaseWarnActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DiseaseWarnActivity.class).putExtra("data", "{\"name\":\"番茄灰霉病\"}")));
    }

    @Test
    public void recordsDiseaseShowsItsPage() {
        DiseaseActivity activity = record(DiseaseActivity.class, "图像识别", "水稻稻瘟病", 1);
        WebView page = activity.findViewById(R.id.webview);

        // The name goes into the collapsing toolbar, and the page is loaded into the WebView by
        // loadDataWithBaseURL, which the shadow records.
        assertEquals("水稻稻瘟病", ((CollapsingToolbarLayout) activity.findViewById(R.id.collapsing)).getTitle().toString());
        waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("破口期喷施三环唑"));
    }

    @Test
    public void recordsDiseaseShowsItsEncyclopediaEntry() {
        DiseaseNewActivity activity = record(DiseaseNewActivity.class, "图像识别病害", "稻瘟病", 18);

        Fragment entry = shown(activity);
        assertEquals(ZbdqFragment.class, entry.getClass());
        assertEquals("水稻稻瘟病", title(activity));
        assertEquals("叶片生梭形病斑，穗颈变褐枯死形成白穗。", section(entry.getView().findViewById(R.id.container), "症状"));
        // The pesticide section becomes VISIBLE only after its list has loaded.
        waitFor(() -> entry.getView().findViewById(R.id.yyzd).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aRotatedEncyclopediaEntryStillShowsTheDisease() {
        ActivityController<DiseaseNewActivity> controller = recorded(DiseaseNewActivity.class, "图像识别病害", "稻瘟病", 18).setup();
        shown(controller.get());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> new TestScheduler());
        try {
            // Recreated with its request held, the entry still shows its symptom section from
            // restored state.
            Fragment entry = shown(controller.recreate().get());
            assertEquals("叶片生梭形病斑，穗颈变褐枯死形成白穗。", section(entry.getView().findViewById(R.id.container), "症状"));
        } finally {
            RxAndroidPlugins.reset();
        }
    }

    @Test
    public void pesticidesComingAfterTheEntryIsLeftAreDropped() {
        leftBeforeThePesticidesCome(recorded(DiseaseNewActivity.class, "图像识别病害", "稻瘟病", 18));
    }

    @Test
    public void recordsPestShowsWhatTheRecognitionServiceKnows() {
        // A pest record with diseaseId 0 fills three rows in the activity's own container instead
        // of showing an encyclopedia fragment.
        DiseaseNewActivity activity = record(DiseaseNewActivity.class, "虫害", "褐飞虱", 0);
        LinearLayout rows = activity.findViewById(R.id.container);

        waitFor(() -> rows.getChildCount() == 3);
        assertEquals("褐飞虱", title(activity));
        assertEquals("选用抗虫品种，喷施吡蚜酮。", section(rows, "防治方法"));
    }

    @Test
    public void recordOfAMissingDiseaseIsToldByTheServer() {
        record(DiseaseNewActivity.class, "病害", "稻瘟病", 99);

        // diseaseId 99 matches no disease, and the server's answer is shown as a toast.
        waitFor(() -> "病害不存在".equals(toastText()));
    }
}
