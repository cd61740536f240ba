/*
 * Tests for the spoken query flow. A tap on one of VoiceActivity's three buttons (bh for disease,
 * kp for general questions, jg for prices) starts BaiduASRDialogActivity for result with request
 * code 100. dictation sets the system property "speech.utterance" to what the user is meant to
 * say. ask waits for the dialog to finish and hands its result back to the voice screen. The
 * answer then appears as a fragment in R.id.content. quiet clears the property after each test so
 * an utterance cannot carry into the next test.
 */
package com.veltenia.cropguard.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.veltenia.cropguard.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class VoiceActivityTest extends GuidanceTest {

    /**
     * ask grants these before starting the voice screen. The permission test below shows that
     * without them the dialog asks for the microphone first instead of listening.
     */
    private static final String[] MICROPHONE = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET};

    @After
    public void quiet() {
        System.clearProperty("speech.utterance");
    }

    /** The dictation dialog as a screen opens it for result, the user saying said (null: silence). */
    static BaiduASRDialogActivity dictation(Intent intent, String said) {
        // Leaving the property unset is how a test makes the dialog hear nothing.
        if (said != null) {
            System.setProperty("speech.utterance", said);
        }
        return Robolectric.buildActivity(BaiduASRDialogActivity.class, intent).setup().get();
    }

    /** The voice screen after a tap on button and the user saying said into the dialog that opens. */
    private static VoiceActivity ask(int button, String said) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MICROPHONE);
        VoiceActivity activity = Robolectric.buildActivity(VoiceActivity.class).setup().get();
        click(activity.findViewById(button));
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The same code 100 is passed by hand in the rotation test, where the result goes to a new
        // activity instance.
        assertEquals(100, request.requestCode);
        BaiduASRDialogActivity dialog = dictation(request.intent, said);
        waitFor(dialog::isFinishing);
        // The dialog's result code and intent are read from its shadow after it finishes. They are
        // then delivered as if the dialog had returned to the voice screen.
        shadowOf(activity).receiveResult(request.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        // Running the main looper lets work posted from onActivityResult finish before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static View answer(VoiceActivity activity) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.content);
        // The fragment exists before its view is created, so the helper waits until getView() is
        // non-null.
        waitFor(() -> fragment.getView() != null);
        return fragment.getView();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void dictationShowsWhatIsHeardAndReturnsIt() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MICROPHONE);
        BaiduASRDialogActivity dialog = dictation(new Intent(), "水稻稻瘟病怎么防治");

        waitFor(dialog::isFinishing);
        assertEquals("水稻稻瘟病怎么防治", text(dialog.getWindow().getDecorView(), R.id.voiceText));
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        assertEquals("水稻稻瘟病怎么防治", shadowOf(dialog).getResultIntent().getStringExtra("voiceText"));
    }

    /** Once the five cues of owner's sound pool have loaded: how often each played, from the start cue on. */
    static List<Integer> playsOnceLoaded(Object owner) throws Exception {
        // getDeclaredField looks only at owner's own class, not its superclasses, so "soundPool"
        // must be declared directly on it.
        Field field = owner.getClass().getDeclaredField("soundPool");
        field.setAccessible(true);
        ShadowSoundPool pool = shadowOf((SoundPool) field.get(owner));
        // Plays recorded before this point are dropped, so the counts only cover plays set off by
        // the load callbacks below.
        pool.clearPlayed();
        int[] cues = {R.raw.bdspeech_recognition_start, R.raw.bdspeech_recognition_cancel, R.raw.bdspeech_recognition_success,
                R.raw.bdspeech_recognition_error, R.raw.bdspeech_speech_end};
        // Cues are reported loaded and then counted in the same order, so index 0 is the start
        // cue. For example, [1, 0, 0, 0, 0] means only the start cue played, once.
        for (int cue : cues) {
            pool.notifyResourceLoaded(cue, true);
        }
        List<Integer> plays = new ArrayList<>();
        for (int cue : cues) {
            plays.add(pool.getResourcePlaybacks(cue).size());
        }
        return plays;
    }

    @Test
    public void dictationPlaysTheStartCueOnceWhenItHasLoaded() throws Exception {
        BaiduASRDialogActivity dialog = dictation(new Intent(), null);

        assertEquals(List.of(1, 0, 0, 0, 0), playsOnceLoaded(dialog));
    }

    @Test
    public void dictationAsksForTheMicrophoneAndHearsOnceItIsGranted() {
        BaiduASRDialogActivity dialog = dictation(new Intent(), "水稻稻瘟病");
        ShadowActivity.IntentForResult request = shadowOf(dialog).getNextStartedActivityForResult();

        // Without microphone permission the dialog first launches a permission request that
        // includes RECORD_AUDIO, and it shows its prompt until that request is answered.
        assertTrue(List.of(request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)).contains(Manifest.permission.RECORD_AUDIO));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请说话", text(dialog.getWindow().getDecorView(), R.id.voiceText));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MICROPHONE);
        // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so this marks
        // every requested permission granted.
        int[] granted = new int[MICROPHONE.length];
        shadowOf(dialog).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, MICROPHONE)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, granted));
        waitFor(() -> text(dialog.getWindow().getDecorView(), R.id.voiceText).equals("水稻稻瘟病"));
    }

    @Test
    public void silenceIsToldAndAsksNothing() {
        VoiceActivity activity = ask(R.id.bh, null);

        assertEquals("语音识别", title(activity));
        waitFor(() -> "未检测到语音".equals(toastText()));
        // Silence adds no answer fragment and leaves the notice view visible.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.content));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.notice).getVisibility());
    }

    @Test
    public void diseaseQuestionShowsTheDiseaseFound() {
        View answer = answer(ask(R.id.bh, "水稻稻瘟病怎么防治"));

        waitFor(() -> text(answer, R.id.title).equals("水稻稻瘟病"));
        WebView page = answer.findViewById(R.id.contentText);
        // The answer body is loaded into the WebView with loadDataWithBaseURL, so the check reads
        // the data of the shadow's last such call.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("破口期喷施三环唑"));
    }

    @Test
    public void unknownDiseaseIsNotKnown() {
        View answer = answer(ask(R.id.bh, "番茄煤污病"));

        waitFor(() -> text(answer, R.id.title).equals("对不起，我还不知道呢"));
    }

    @Test
    public void scienceQuestionShowsWhatWasAsked() {
        View answer = answer(ask(R.id.kp, "地球为什么是圆的"));

        assertEquals("地球为什么是圆的", text(answer, R.id.title));
    }

    @Test
    public void anAnswerArrivingAfterARotationIsShown() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MICROPHONE);
        ActivityController<VoiceActivity> controller = Robolectric.buildActivity(VoiceActivity.class).setup();
        click(controller.get().findViewById(R.id.kp));
        ShadowActivity.IntentForResult request = shadowOf(controller.get()).getNextStartedActivityForResult();
        BaiduASRDialogActivity dialog = dictation(request.intent, "地球为什么是圆的");
        waitFor(dialog::isFinishing);
        // recreate() destroys the activity and builds a new one, as a rotation does. The result is
        // then delivered straight to the new instance, because the old one made the request.
        VoiceActivity activity = controller.recreate().get();
        shadowOf(activity).callOnActivityResult(100, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("地球为什么是圆的", text(answer(activity), R.id.title));
    }

    @Test
    public void priceQuestionSummarisesTodaysPrices() {
        View answer = answer(ask(R.id.jg, "今日土豆价格"));
        RecyclerView rows = answer.findViewById(R.id.recyclerView);

        waitForTexts(rows, R.id.address, List.of("山东寿光农产品物流园", "河北新发地农副产品批发市场"));
        // With two rows priced 1.60 and 1.40, count is 2 and avg is (1.60 + 1.40) / 2 = 1.50. The
        // max is 1.60, at the first market, and the min is 1.40. The question names no region, so
        // the scope shows the nationwide label.
        assertEquals(List.of("1.60", "1.40"), texts(rows, R.id.price));
        assertEquals("全国", text(answer, R.id.timeProvince));
        assertEquals("2", text(answer, R.id.count));
        assertEquals("1.50", text(answer, R.id.avg));
        assertEquals("1.60", text(answer, R.id.max));
        assertEquals("山东寿光农产品物流园", text(answer, R.id.maxPlace));
        assertEquals("1.40", text(answer, R.id.min));
    }

    @Test
    public void priceQuestionOfARegionShowsItsShortName() {
        View answer = answer(ask(R.id.jg, "本周新疆西红柿价格"));

        waitFor(() -> text(answer, R.id.count).equals("2"));
        // When the question names a region, that short name replaces the nationwide label in
        // timeProvince.
        assertEquals("新疆", text(answer, R.id.timeProvince));
        assertEquals("4.10", text(answer, R.id.max));
    }

    @Test
    public void priceOfAnUnknownProductIsNotFound() {
        View answer = answer(ask(R.id.jg, "今日榴莲价格"));

        // A product with no prices shows the erro view and its message instead of the summary.
        waitFor(() -> answer.findViewById(R.id.erro).getVisibility() == View.VISIBLE);
        assertEquals("还没有查询到价格信息哦，试试其他的吧", text(answer, R.id.erro));
    }
}
