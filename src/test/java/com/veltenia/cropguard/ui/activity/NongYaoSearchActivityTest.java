/*
 * Robolectric tests of the pesticide search reached from FYZZActivity and of the result list it
 * opens. open() clicks FYZZActivity's pesticide button and builds the search from the intent that
 * click started. pickCrop() and select() drive the crop picker and the choice dialog, and submit()
 * starts the list. The list is then paged, read and tapped. select(), footer() and requests() are
 * package-visible statics that other tests can share.
 */
package com.veltenia.cropguard.ui.activity;

import static com.veltenia.cropguard.ui.activity.DiseaseSearchActivityTest.tapRow;
import static com.veltenia.cropguard.ui.activity.DiseaseSearchActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.ScreenTest;
import com.veltenia.cropguard.service.entity.Pesticides;
import com.veltenia.cropguard.service.entity.SortEntity;
import com.veltenia.cropguard.ui.adapter.MultiAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** The pesticide search as FYZZActivity opens it, and the list it opens. */
public class NongYaoSearchActivityTest extends ScreenTest {

    /**
     * nextStarted() must return the intent the button click just started, which becomes the search
     * screen's launch intent.
     */
    private static NongYaoSearchActivity open() {
        FYZZActivity fyzz = Robolectric.buildActivity(FYZZActivity.class).setup().get();
        click(fyzz.findViewById(R.id.yaoping));
        NongYaoSearchActivity activity = Robolectric.buildActivity(NongYaoSearchActivity.class, nextStarted()).setup().get();
        return activity;
    }

    /** Taps a crop box and picks the crop in the A-Z picker it opens, once the pick lists have come. */
    @SuppressWarnings("unchecked")
    private static List<String> pickCrop(NongYaoSearchActivity activity, int box, String crop) {
        // Declared outside the lambda because a lambda cannot reassign a local; it is cleared on
        // each attempt, so only the last attempt's names are returned.
        List<String> crops = new ArrayList<>();
        waitFor(() -> {
            click(activity.findViewById(box));
            // Every attempt clicks again and starts another picker for result; an attempt whose
            // list is still empty returns false so waitFor tries again.
            ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
            crops.clear();
            // The picker's "data" extra is read as a serializable List of SortEntity, hence the
            // unchecked cast.
            for (SortEntity entity : (List<SortEntity>) pick.intent.getSerializableExtra("data")) {
                crops.add(entity.getName());
            }
            if (crops.isEmpty()) {
                return false;
            }
            SortEntity chosen = new SortEntity();
            chosen.setName(crop);
            // The picked crop goes back as result code 2 with a SortEntity that only has its name
            // set, matched to the request by the picker intent.
            shadowOf(activity).receiveResult(pick.intent, 2, new Intent().putExtra("data", chosen));
            return true;
        });
        // Drains the intents left by the extra picker clicks, so that submit() reads its own
        // intent first.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the pickers opened on the way
        }
        return crops;
    }

    /** Picks label in the picker that SelectView shows, once it shows, as a user taps it and 提交; gives the labels. */
    static List<String> select(String label) {
        // The dialog appears only after its choices arrive, so the test polls until one is
        // showing.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        List<String> labels = new ArrayList<>();
        for (CharSequence item : shadowOf(dialog).getItems()) {
            labels.add(item.toString());
        }
        // label must be one of the items; otherwise indexOf gives -1.
        shadowOf(dialog).clickOnItem(labels.indexOf(label));
        // The positive button confirms the item clicked above.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        return labels;
    }

    static String footer(RecyclerView list) {
        // The footer's title shows the list state, such as the end-of-list text or the no-data
        // text.
        return text(((MultiAdapter<?>) list.getAdapter()).getFooterView(), R.id.title);
    }

    private static NongYaoListActivity submit(NongYaoSearchActivity activity) {
        click(activity.findViewById(R.id.submit));
        // Reads the started intent directly and fails at once if it is not the list screen.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NongYaoListActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(NongYaoListActivity.class, intent).setup().get();
    }

    /** The requests whose line holds path that the server stand-in logged after mark, once those in flight are in. */
    static List<String> requests(int mark, String path) {
        try {
            // The 300 ms sleep lets requests still in flight reach the log, and idling applies
            // their answers, before the log file is read.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            List<String> lines = Files.readAllLines(Paths.get("target/stub-server.log"));
            // Lines before mark are skipped by index, so mark must not exceed the current line
            // count.
            return lines.subList(mark, lines.size()).stream().filter(l -> l.contains(path)).collect(Collectors.toList());
        } catch (IOException | InterruptedException e) {
            // Checked failures become AssertionError, so the calling test fails instead of having
            // to declare them.
            throw new AssertionError(e);
        }
    }

    @Test
    public void fyzzOpensTheSeedSearchToo() {
        FYZZActivity fyzz = Robolectric.buildActivity(FYZZActivity.class).setup().get();
        assertEquals("农药种子", ((TextView) fyzz.findViewById(R.id.toolbar_title)).getText().toString());
        click(fyzz.findViewById(R.id.zhongzi));
        assertEquals(ZhongZiSearchActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void findsACropsPesticidesOfATypePageByPageAndOpensOne() {
        NongYaoSearchActivity activity = open();
        assertEquals(Arrays.asList("小麦", "水稻", "玉米", "番茄", "黄瓜"), pickCrop(activity, R.id.crop, "小麦"));
        assertEquals("小麦", ((EditText) activity.findViewById(R.id.crop)).getText().toString());
        click(activity.findViewById(R.id.typeEditText));
        assertEquals(Arrays.asList("杀菌剂", "杀虫剂", "除草剂"), select("杀菌剂"));
        assertEquals("杀菌剂", ((EditText) activity.findViewById(R.id.typeEditText)).getText().toString());

        int mark = serverLogMark();
        NongYaoListActivity list = submit(activity);
        assertEquals("查询条件:小麦-杀菌剂", ((TextView) list.findViewById(R.id.tiaojian)).getText().toString());
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The first page is 20 rows plus the footer; scrolling to the end loads a second page of 1
        // row, giving 21 + 1.
        waitFor(() -> rows.getAdapter().getItemCount() == 20 + 1);
        rows.scrollBy(0, 40000);
        waitFor(() -> rows.getAdapter().getItemCount() == 21 + 1);
        assertEquals("到底啦", footer(rows));
        rows.scrollBy(0, -40000);
        // Scrolling to the end again must not ask for a third page: exactly 2 page requests are
        // logged.
        rows.scrollBy(0, 40000);
        assertEquals(2, requests(mark, "yyzd/pesticideByCrop?").size());
        rows.scrollBy(0, -40000);

        tapRow(rows, 0);
        assertEquals("戊唑醇", text(rows.getChildAt(0), R.id.name));
        assertEquals("PD20130101", text(rows.getChildAt(0), R.id.number));
        Intent detail = nextStarted();
        assertEquals(YyzdDetailActivity.class.getName(), detail.getComponent().getClassName());
        YyzdDetailActivity shown = Robolectric.buildActivity(YyzdDetailActivity.class, detail).setup().get();
        assertEquals("名称:戊唑醇", ((TextView) shown.findViewById(R.id.name)).getText().toString());
        assertEquals("剂型:悬浮剂", ((TextView) shown.findViewById(R.id.dosage_form)).getText().toString());
    }

    @Test
    public void findsACropsPesticidesAgainstADiseaseOfThatCrop() {
        NongYaoSearchActivity activity = open();
        pickCrop(activity, R.id.crop1, "番茄");
        click(activity.findViewById(R.id.typeEditText1));
        assertEquals(Arrays.asList("晚疫病", "灰霉病"), select("灰霉病"));

        NongYaoListActivity list = submit(activity);
        assertEquals("查询条件:番茄-灰霉病", ((TextView) list.findViewById(R.id.tiaojian)).getText().toString());
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter().getItemCount() == 1 + 1);
        // Waiting for 2 children makes sure the row and footer are laid out before getChildAt is
        // read.
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("嘧霉胺", text(rows.getChildAt(0), R.id.name));
        assertEquals("到底啦", footer(rows));
    }

    @Test
    public void findsAPesticideByItsCodeAndTypingTheCodeClearsThePickers() {
        NongYaoSearchActivity activity = open();
        pickCrop(activity, R.id.crop, "小麦");
        ((EditText) activity.findViewById(R.id.number)).setText("PD20121004");
        assertEquals("", ((EditText) activity.findViewById(R.id.crop)).getText().toString());

        NongYaoListActivity list = submit(activity);
        assertEquals("查询条件:PD20121004", ((TextView) list.findViewById(R.id.tiaojian)).getText().toString());
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter().getItemCount() == 1 + 1);
        tapRow(rows, 0);
        // The detail intent carries the pesticide as a serializable Pesticides.Pesticide.
        assertEquals("三环唑", ((Pesticides.Pesticide) nextStarted().getSerializableExtra("data")).getName());
    }

    @Test
    public void anUnknownCodeFindsNothing() {
        NongYaoSearchActivity activity = open();
        ((EditText) activity.findViewById(R.id.number)).setText("PD19990000");
        NongYaoListActivity list = submit(activity);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // An unknown code ends with the no-data text both in the footer and in a toast.
        waitFor(() -> "未查询到数据".equals(footer(rows)));
        assertEquals("未查询到数据", toastText());
    }

    @Test
    public void aDiseaseNeedsACropAndASearchNeedsACondition() {
        NongYaoSearchActivity activity = open();
        // Opening the disease choice without a crop is refused with a toast.
        click(activity.findViewById(R.id.typeEditText1));
        assertEquals("请选择作物种类", toastText());
        pickCrop(activity, R.id.crop, "水稻");
        click(activity.findViewById(R.id.submit));
        assertEquals("请输入查询条件", toastText());
        // pickCrop() drained the picker intents, so null means the refused submit started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
