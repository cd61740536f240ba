/*
 * Tests the three-page self-diagnosis screen. Page 0 turns a held voice button into recognised
 * text and opens VoiceNewActivity with it. Page 1 is a form of province, month, crop and part that
 * opens TuPuResultActivity and then its detail. Page 2 walks symptom choices through child
 * fragments to PlantProtectionDetailActivity. Recognised speech is supplied through the system
 * property speech.utterance, and two tests swap RxJava's main-thread scheduler or error handler to
 * check that answers arriving after the screen is destroyed raise nothing.
 */
package com.veltenia.cropguard.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.entity.PlantDisease;
import com.veltenia.cropguard.ui.fragment.VoiceNewFragment;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

public class DiagnosisActivityTest extends SelfDiagnosisTest {

    @After
    public void quiet() {
        // Cleared after every test. holdAndSay sets the property only for non-null said, so a
        // value left over would make the silence test hear speech.
        System.clearProperty("speech.utterance");
    }

    /** The screen as the home tab's 智能自诊 opens it, on the tab position. */
    private static View tab(int position) {
        DiagnosisActivity activity = Robolectric.buildActivity(DiagnosisActivity.class, new Intent()).setup().get();
        assertEquals("智能自诊", title(activity));
        // The position picks the pager page: 0 is voice, 1 is the graph form and 2 is symptoms, as
        // the tests below use them.
        return page(activity.getWindow().getDecorView(), R.id.viewPager, position);
    }

    /** The user holds the voice button while saying said (null: silence), then lets go. */
    private static View holdAndSay(String said) {
        // The permissions are granted before tab(0) builds the screen, so they are already held
        // when the button is pressed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET);
        // When said is null nothing is set, and the press hears no speech.
        if (said != null) {
            System.setProperty("speech.utterance", said);
        }
        View page = tab(0);
        View voice = page.findViewById(R.id.voice);
        long now = SystemClock.uptimeMillis();
        // Press, then wait until the prompt text is replaced, by either the recognised phrase or
        // the no-speech message, before releasing. The up event shares downTime now and comes 100
        // ms later.
        voice.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        waitFor(() -> !text(page, R.id.voiceText).equals("请开始说话"));
        voice.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 0, 0, 0));
        return page;
    }

    /** A pick in the form's dialog: the row position of the choices that it shows. */
    private static void choose(View form, int field, int position) {
        click(form.findViewById(field));
        // tap() clicks the name view of the given row in the recycler of the dialog that the field
        // click opened.
        tap(R.id.recycler, position, R.id.name);
    }

    @Test
    public void heldVoiceButtonAsksWhatWasSaid() {
        View page = holdAndSay("番茄叶子上有斑点");

        assertEquals("番茄叶子上有斑点", text(page, R.id.voiceText));
        // The recognised text is both shown on the page and sent on as VoiceNewActivity's "data"
        // extra.
        Intent asked = nextStarted();
        assertEquals(VoiceNewActivity.class.getName(), asked.getComponent().getClassName());
        assertEquals("番茄叶子上有斑点", asked.getStringExtra("data"));
    }

    @Test
    public void silenceAsksNothing() {
        View page = holdAndSay(null);

        assertEquals("未检测到语音信息", text(page, R.id.voiceText));
        // The clock is advanced 1.5 s and the main looper drained, so any delayed start would have
        // run by now; still nothing is started.
        SystemClock.sleep(1500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aPressPlaysTheStartCueOnceWhenItHasLoaded() throws Exception {
        DiagnosisActivity activity = Robolectric.buildActivity(DiagnosisActivity.class, new Intent()).setup().get();
        View voice = page(activity.getWindow().getDecorView(), R.id.viewPager, 0).findViewById(R.id.voice);
        long now = SystemClock.uptimeMillis();
        voice.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));

        // The voice fragment is picked out by type from the activity's fragments.
        Fragment fragment = activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof VoiceNewFragment).findFirst().get();
        // The expected list has 1 only in its first slot: one press plays the start cue once and
        // none of the other four sounds.
        assertEquals(List.of(1, 0, 0, 0, 0), VoiceActivityTest.playsOnceLoaded(fragment));
    }

    @Test
    public void aSecondPressWithinASecondOfReleaseIsStillHeard() throws Exception {
        View page = holdAndSay("番茄叶子上有斑点");
        // The new phrase is set before the second press, so that press hears it rather than the
        // first phrase.
        System.setProperty("speech.utterance", "黄瓜叶子发黄");
        long now = SystemClock.uptimeMillis();
        page.findViewById(R.id.voice).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The first release's second runs out while the second phrase is still being heard.
        Thread.sleep(1500);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals("黄瓜叶子发黄", text(page, R.id.voiceText));
    }

    @Test
    public void graphFormShowsTheDiseasesOfItsChoicesAndOpensOne() {
        View form = tab(1);
        // Province row 6 and month row 3 give 山东省 and 4月, and row 0 of crop and of part gives 番茄
        // and 叶, as the next assertion confirms.
        choose(form, R.id.province, 6);
        choose(form, R.id.month, 3);
        choose(form, R.id.type, 0);
        choose(form, R.id.position, 0);
        assertEquals(List.of("山东省", "4月", "番茄", "叶"), List.of(text(form, R.id.provinceTextView),
                text(form, R.id.monthTextView), text(form, R.id.typeTextView), text(form, R.id.positionTextView)));
        click(form.findViewById(R.id.submit));

        TuPuResultActivity result = open(TuPuResultActivity.class);
        RecyclerView diseases = result.findViewById(R.id.recyclerView);
        // Both diseases must appear in this order; tapping row 0 opens the detail titled 番茄晚疫病.
        waitForTexts(diseases, R.id.name, List.of("番茄晚疫病", "番茄灰霉病"));
        tap(diseases, 0);
        TuPuResultDetailActivity detail = open(TuPuResultDetailActivity.class);
        assertEquals("番茄晚疫病", title(detail));
    }

    @Test
    public void regionsComingAfterTheGraphFormIsLeftAreDropped() {
        TestScheduler mainThread = new TestScheduler();
        // Main-thread work is queued on this TestScheduler, so none of it runs until
        // triggerActions after destroy.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> mainThread);
        // What the form's callbacks throw reaches RxJava's handler.
        List<Throwable> thrown = new ArrayList<>();
        // Anything thrown by the queued callbacks is collected here instead of failing the test
        // directly.
        RxJavaPlugins.setErrorHandler(thrown::add);
        try {
            int mark = serverLogMark();
            ActivityController<DiagnosisActivity> controller = Robolectric.buildActivity(DiagnosisActivity.class, new Intent()).setup();
            click(page(controller.get().getWindow().getDecorView(), R.id.viewPager, 1).findViewById(R.id.province));
            // Waiting for the server's province line shows the request left before the screen
            // closes.
            serverLogAfter(mark, "/province");
            // Gives the answer time to arrive and be queued on mainThread.
            SystemClock.sleep(2000);
            controller.pause().stop().destroy();
            // The late callbacks now run against the destroyed screen; the empty list below shows
            // none of them threw.
            mainThread.triggerActions();
            assertEquals(List.of(), thrown);
        } finally {
            // Both plugins are global, so they are reset in finally to keep the test scheduler and
            // handler out of other tests even when an assertion fails.
            RxAndroidPlugins.reset();
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void graphFormAsksForEachChoice() {
        View form = tab(1);
        // With nothing chosen, submit asks for a region first, and the part field refuses to open
        // before a crop is chosen.
        click(form.findViewById(R.id.submit));
        assertEquals("请选择地区", toastText());
        click(form.findViewById(R.id.position));
        assertEquals("请先选择品种", toastText());

        choose(form, R.id.province, 2);
        choose(form, R.id.type, 0);
        choose(form, R.id.position, 0);
        // Changing the crop after a part was chosen puts the part back to its placeholder, so
        // submit then asks for the part.
        choose(form, R.id.type, 1);
        assertEquals("选择部位", text(form, R.id.positionTextView));
        click(form.findViewById(R.id.submit));
        assertEquals("请选择部位", toastText());
    }

    @Test
    public void graphWithoutTheDiseaseSaysSo() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TuPuResultActivity.class).putExtra("province", "北京市")
                .putExtra("month", "1月").putExtra("type", "苹果").putExtra("position", "茎");
        TuPuResultActivity result = Robolectric.buildActivity(TuPuResultActivity.class, intent).setup().get();

        waitFor(() -> result.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
        // With no matching disease the list is INVISIBLE, not GONE, while the nodata view shows.
        assertEquals(View.INVISIBLE, result.findViewById(R.id.recyclerView).getVisibility());
    }

    @Test
    public void symptomsOpenTheMatchingDiseasesMostAlikeFirst() {
        DiagnosisActivity activity = Robolectric.buildActivity(DiagnosisActivity.class, new Intent()).setup().get();
        click(page(activity.getWindow().getDecorView(), R.id.viewPager, 2).findViewById(R.id.start));
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // The page-2 fragment is obtained through instantiateItem because the symptom steps live
        // in its child fragment manager.
        Fragment symptoms = (Fragment) pager.getAdapter().instantiateItem(pager, 2);
        // These positions for diagnose() yield one disease at 100% and two at 50%.
        diagnose(symptoms.getChildFragmentManager(), 0, 0, 1, 2);

        PlantProtectionDetailActivity detail = open(PlantProtectionDetailActivity.class);
        TabLayout tabs = detail.findViewById(R.id.tabLayout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        // Tabs run from the highest match percentage down, and the two 50% diseases appear in the
        // order shown.
        assertEquals(List.of("番茄灰霉病(100.0%)", "番茄晚疫病(50.0%)", "番茄早疫病(50.0%)"), titles);
        // The full disease list goes in the "data" extra, and item 0 carries the HTML content of
        // the first tab's disease.
        List<PlantDisease> sent = detail.getIntent().getParcelableArrayListExtra("data");
        assertEquals("<p><b>症状</b>：叶片出现褐色病斑，潮湿时生灰色霉层，果实腐烂。</p><p><b>防治</b>：加强通风降湿，发病初期喷施腐霉利。</p>",
                sent.get(0).getContent());
    }

    @Test
    public void aRotatedScreenWithTheCropSheetOpenStillTakesAPick() {
        ActivityController<DiagnosisActivity> controller = Robolectric.buildActivity(DiagnosisActivity.class, new Intent()).setup();
        click(page(controller.get().getWindow().getDecorView(), R.id.viewPager, 2).findViewById(R.id.start));
        ViewPager pager = controller.get().findViewById(R.id.viewPager);
        // crops() leaves the crop sheet open with row 0; recreate then rebuilds the activity and
        // its fragments while the sheet is still open.
        crops(((Fragment) pager.getAdapter().instantiateItem(pager, 2)).getChildFragmentManager(), 0);

        ViewPager restored = controller.recreate().get().findViewById(R.id.viewPager);
        // The pick is made on the restored pager's page 2 and still reaches a diagnosis, here one
        // with no match.
        diagnose(((Fragment) restored.getAdapter().instantiateItem(restored, 2)).getChildFragmentManager(), 1, 0);
        waitFor(() -> "未匹配到病害".equals(toastText()));
    }

    @Test
    public void symptomsOfNoDiseaseAreTold() {
        DiagnosisActivity activity = Robolectric.buildActivity(DiagnosisActivity.class, new Intent()).setup().get();
        click(page(activity.getWindow().getDecorView(), R.id.viewPager, 2).findViewById(R.id.start));
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Choices 1 and 0 match no disease, so a toast reports it instead of a detail screen
        // opening.
        diagnose(((Fragment) pager.getAdapter().instantiateItem(pager, 2)).getChildFragmentManager(), 1, 0);

        waitFor(() -> "未匹配到病害".equals(toastText()));
    }
}
