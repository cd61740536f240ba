/*
 * Tests of the smart-diagnosis screen and the result screen it opens. The three inputs are a voice
 * description (through the dictation dialog), a knowledge-atlas pick, and crop/part/feature
 * sheets; the toolbar subtitle submits. The result screen then shows one tab per input: voice at
 * 0, atlas at 1, features at 2. Helpers drive each input the way a user would, and the sheet and
 * tab helpers come from SelfDiagnosisTest. Constant.voiceText is static, so it and the
 * speech.utterance property are cleared after each test to keep one test's speech out of the next.
 */
package com.veltenia.cropguard.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.util.Constant;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class SelfActivityTest extends SelfDiagnosisTest {

    @After
    public void forgetTheVoice() {
        Constant.voiceText = null;
        System.clearProperty("speech.utterance");
    }

    private static SelfActivity open() {
        return Robolectric.buildActivity(SelfActivity.class).setup().get();
    }

    /** The user describes the disease by voice: the dictation dialog hears said (null: silence). */
    private static void speak(SelfActivity activity, String said) {
        // These permissions are granted before the tap so the screen goes on to start the
        // dictation dialog for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET);
        click(activity.findViewById(R.id.voice));
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The result is matched by request code 100, so the dialog must be started with it.
        assertEquals(100, request.requestCode);
        BaiduASRDialogActivity dialog = VoiceActivityTest.dictation(request.intent, said);
        waitFor(dialog::isFinishing);
        // Hands the dialog's result code and data back to the screen as its activity result, then
        // runs the main looper so the posted updates reach the views.
        shadowOf(activity).receiveResult(request.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The knowledge-atlas pick: the crop in row crop of the 20, then the part in the part sheet. */
    private static void atlas(SelfActivity activity, int crop, int part) {
        // tupu opens the atlas; row crop of its list is picked, then the part view in the latest
        // dialog, e.g. R.id.ye for the leaf.
        click(activity.findViewById(R.id.tupu));
        tap(R.id.recycler, crop, R.id.item);
        click(ShadowDialog.getLatestDialog().findViewById(part));
    }

    private static SelfResultActivity submit(SelfActivity activity) {
        // The subtitle submits; open rebuilds the started result screen from its intent after a
        // parcel round trip.
        click(activity.findViewById(R.id.toolbar_subtitle));
        return open(SelfResultActivity.class);
    }

    @Test
    public void headerShowsRegionAndMonthAndSubmitsEmptyResults() {
        SelfActivity activity = open();

        assertEquals("智能诊断", title(activity));
        // With no region chosen the header reads 全国 and this month, e.g. 全国-3月.
        assertEquals("全国-" + MONTH, text(activity.getWindow().getDecorView(), R.id.moren));
        SelfResultActivity result = submit(activity);
        View root = result.getWindow().getDecorView();
        assertEquals("推荐结果", title(result));
        // An empty submit leaves all three tabs on their "no" view; the atlas tab also says
        // 暂无图谱结果.
        assertEquals(View.VISIBLE, page(root, R.id.viewPager, 0).findViewById(R.id.no).getVisibility());
        assertEquals("暂无图谱结果", text(page(root, R.id.viewPager, 1), R.id.no));
        assertEquals(View.VISIBLE, page(root, R.id.viewPager, 2).findViewById(R.id.no).getVisibility());
    }

    @Test
    public void voiceDescriptionIsShown() {
        SelfActivity activity = open();
        speak(activity, "番茄叶子发黄");

        assertEquals("番茄叶子发黄", text(activity.getWindow().getDecorView(), R.id.voiceText));
    }

    @Test
    public void silenceIsTold() {
        SelfActivity activity = open();
        speak(activity, null);

        // A dictation that hears nothing shows 未检测到语音 in place of a description.
        assertEquals("未检测到语音", text(activity.getWindow().getDecorView(), R.id.voiceText));
    }

    @Test
    public void atlasPickShowsCropAndPart() {
        SelfActivity activity = open();
        // Atlas row 15 with the leaf part reads 番茄-叶.
        atlas(activity, 15, R.id.ye);

        assertEquals("番茄-叶", text(activity.getWindow().getDecorView(), R.id.tupu));
    }

    @Test
    public void cropSheetSortsCropsByTypeAndLeavesOutThoseNotOffered() {
        SelfActivity activity = open();
        click(activity.findViewById(R.id.tezheng));

        // Each tab of the crop sheet lists only its own crops, in order: tab 0 番茄 and 黄瓜, tab 1 水稻
        // and 小麦, and so on.
        waitForTexts(crops(activity.getSupportFragmentManager(), 0), R.id.name, List.of("番茄", "黄瓜"));
        waitForTexts(crops(activity.getSupportFragmentManager(), 1), R.id.name, List.of("水稻", "小麦"));
        waitForTexts(crops(activity.getSupportFragmentManager(), 2), R.id.name, List.of("苹果"));
        waitForTexts(crops(activity.getSupportFragmentManager(), 3), R.id.name, List.of("茶叶"));
    }

    @Test
    public void featureDiagnosisShowsTheFeaturesChosen() {
        SelfActivity activity = open();
        click(activity.findViewById(R.id.tezheng));
        // Crop 0 (番茄), part 0 and features 1 and 2; each chosen feature is followed by a comma in
        // the text.
        diagnose(activity.getSupportFragmentManager(), 0, 0, 1, 2);

        waitFor(() -> text(activity.getWindow().getDecorView(), R.id.tezheng).equals("番茄：褐色病斑,灰色霉层,"));
        // After a match the sheet is dismissed.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void featuresMatchingNoDiseaseAskToChooseAgain() {
        SelfActivity activity = open();
        click(activity.findViewById(R.id.tezheng));
        // No feature is passed, so 确定 meets no match, a toast asks again and the sheet stays
        // showing.
        diagnose(activity.getSupportFragmentManager(), 0, 0);

        waitFor(() -> "未匹配到结果，请重新选择".equals(toastText()));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void secondFeatureSheetSendsOnlyItsOwnPicks() {
        SelfActivity activity = open();
        click(activity.findViewById(R.id.tezheng));
        diagnose(activity.getSupportFragmentManager(), 0, 0, 1);
        waitFor(() -> text(activity.getWindow().getDecorView(), R.id.tezheng).equals("番茄：褐色病斑,"));

        click(activity.findViewById(R.id.tezheng));
        // The second sheet (part 1, feature 1) replaces the text with only its own pick, 脐部黑斑,
        // rather than adding to the first.
        diagnose(activity.getSupportFragmentManager(), 0, 1, 1);
        waitFor(() -> text(activity.getWindow().getDecorView(), R.id.tezheng).equals("番茄：脐部黑斑,"));
    }

    @Test
    public void scrolledFeatureSheetHighlightsOnlyThePicks() {
        SelfActivity activity = open();
        click(activity.findViewById(R.id.tezheng));
        tap(crops(activity.getSupportFragmentManager(), 0), 0, R.id.item);
        tap(R.id.recyclerView, 0, R.id.category_image);
        RecyclerView features = shown(R.id.recyclerView).findViewById(R.id.recyclerView);
        // Picks feature 0, 叶片黄化, which gets the highlight background.
        tap(features, 0, R.id.feature_name);
        // A sheet lower than a row, no spare views kept: scrolling down and back binds the first
        // row's views to other features.
        features.setItemViewCacheSize(0);
        // The first row's height comes from the 2000×4000 layout tap already made.
        int row = features.getChildAt(0).getHeight();
        features.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(row / 2, View.MeasureSpec.EXACTLY));
        features.layout(0, 0, 2000, row / 2);
        // Scrolling two rows down and back makes the list rebind its views.
        features.scrollBy(0, 2 * row);
        features.scrollBy(0, -2 * row);

        for (int i = 0; i < features.getChildCount(); i++) {
            View name = features.getChildAt(i).findViewById(R.id.feature_name);
            // Only the row named 叶片黄化 may carry a background; the name is the failure message, so
            // a wrong row names itself.
            assertEquals(text(name, R.id.feature_name), "叶片黄化".equals(text(name, R.id.feature_name)), name.getBackground() != null);
        }
    }

    @Test
    public void submitShowsTheVoiceAtlasAndFeatureResults() {
        SelfActivity activity = open();
        // The question names 草莓灰霉病, which the voice tab shows as its title, with its factors
        // loaded into the WebView as HTML data.
        speak(activity, "草莓灰霉病发生在什么时候");
        // Atlas row 15, leaf (番茄-叶), gives 番茄灰霉病 with its pathogen on the atlas tab.
        atlas(activity, 15, R.id.ye);
        click(activity.findViewById(R.id.tezheng));
        diagnose(activity.getSupportFragmentManager(), 0, 0, 1, 2);
        waitFor(() -> text(activity.getWindow().getDecorView(), R.id.tezheng).startsWith("番茄："));

        View root = submit(activity).getWindow().getDecorView();
        View voice = page(root, R.id.viewPager, 0);
        waitFor(() -> text(voice, R.id.title).equals("草莓灰霉病"));
        WebView factors = voice.findViewById(R.id.webview);
        assertTrue(shadowOf(factors).getLastLoadDataWithBaseURL().data.contains("低温高湿"));
        View atlas = page(root, R.id.viewPager, 1);
        waitFor(() -> text(atlas, R.id.name).equals("番茄灰霉病"));
        assertEquals("灰葡萄孢菌", text(atlas, R.id.pathogen_name));
        assertEquals(View.GONE, atlas.findViewById(R.id.no).getVisibility());
        assertTrue(text(page(root, R.id.viewPager, 2), R.id.webview).contains("叶片出现褐色病斑，潮湿时生灰色霉层"));
    }

    @Test
    public void aRotatedResultScreenStillShowsTheFeatureResult() {
        SelfActivity activity = open();
        click(activity.findViewById(R.id.tezheng));
        diagnose(activity.getSupportFragmentManager(), 0, 0, 1, 2);
        waitFor(() -> text(activity.getWindow().getDecorView(), R.id.tezheng).startsWith("番茄："));
        click(activity.findViewById(R.id.toolbar_subtitle));
        // The result screen is built from the started intent through a controller, so it can be
        // recreated below as a rotation would.
        ActivityController<SelfResultActivity> result = Robolectric.buildActivity(SelfResultActivity.class, nextStarted()).setup();
        // Opening tab 2 first creates its page, so recreate has a feature page to restore.
        page(result.get().getWindow().getDecorView(), R.id.viewPager, 2);

        View features = page(result.recreate().get().getWindow().getDecorView(), R.id.viewPager, 2);
        assertTrue(text(features, R.id.webview).contains("叶片出现褐色病斑，潮湿时生灰色霉层"));
    }

    @Test
    public void resultTabsSayWhatWasNotFound() {
        SelfActivity activity = open();
        speak(activity, "叶子卷起来了");
        // Neither this speech nor atlas row 0 with the leaf finds anything: the voice tab titles
        // itself 未查询到结果, and the atlas tab shows that text and hides its content.
        atlas(activity, 0, R.id.ye);

        View root = submit(activity).getWindow().getDecorView();
        View voice = page(root, R.id.viewPager, 0);
        waitFor(() -> text(voice, R.id.title).equals("未查询到结果"));
        View atlas = page(root, R.id.viewPager, 1);
        waitFor(() -> text(atlas, R.id.no).equals("未查询到结果"));
        assertEquals(View.GONE, atlas.findViewById(R.id.content).getVisibility());
    }

    @Test
    public void aRotatedScreenWithTheCropSheetOpenStillOffersItsCropsAndTakesAPick() {
        ActivityController<SelfActivity> controller = Robolectric.buildActivity(SelfActivity.class).setup();
        click(controller.get().findViewById(R.id.tezheng));
        waitForTexts(crops(controller.get().getSupportFragmentManager(), 0), R.id.name, List.of("番茄", "黄瓜"));

        // Recreating with the crop sheet open must rebuild the sheet with its crops and still take
        // a full pick through to the screen's text.
        SelfActivity activity = controller.recreate().get();
        waitForTexts(crops(activity.getSupportFragmentManager(), 0), R.id.name, List.of("番茄", "黄瓜"));
        diagnose(activity.getSupportFragmentManager(), 0, 0, 1, 2);
        waitFor(() -> text(activity.getWindow().getDecorView(), R.id.tezheng).equals("番茄：褐色病斑,灰色霉层,"));
    }
}
