/*
 * Checks the disease detail screen as the search reaches it. open() types a title into
 * DiseaseSearchActivity, submits, taps the first result and builds PlantDiseaseActivity from the
 * Intent that tap started. detail() then waits until the fragment in R.id.container has a view.
 * The tests read that view for sections, pictures and pesticides, follow taps into the image
 * viewer and the pesticide label, and drive the viewer with swipe(). detail() only looks up the
 * fragment of the activity it is handed, so open() has to run first.
 */
package com.veltenia.cropguard.ui.activity;

import static com.veltenia.cropguard.ui.activity.DiseaseSearchActivityTest.section;
import static com.veltenia.cropguard.ui.activity.DiseaseSearchActivityTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.ScreenTest;
import com.veltenia.cropguard.service.entity.Pesticides;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PlantDiseaseActivityTest extends ScreenTest {

    /** The disease screen as the search opens it for the first entry found for title. */
    private static PlantDiseaseActivity open(String title) {
        DiseaseSearchActivity search = Robolectric.buildActivity(DiseaseSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.searchText)).setText(title);
        // Submitting runs the search for title, and tapRow then picks row 0, so the first result
        // found decides which disease opens.
        click(search.findViewById(R.id.submit));
        tapRow(search.findViewById(R.id.resultRecyclerView), 0);
        // Building the screen from the Intent of nextStarted() gives it the same extras the row
        // tap put in.
        return Robolectric.buildActivity(PlantDiseaseActivity.class, nextStarted()).setup().get();
    }

    private static View detail(PlantDiseaseActivity activity) {
        // There are two waits because the fragment may be added after setup returns, and once
        // found its view can still be null; reading getView() earlier would return null.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) != null);
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        waitFor(() -> fragment.getView() != null);
        return fragment.getView();
    }

    private static void swipe(View view, float fromX, float toX) {
        // Down goes at fromX and up at toX 10 ms later, both at y 200. The tests vary only x: 300
        // to 50 is a 250 px move to the left, and 50 to 300 is the same distance to the right.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, toX, 200, 0));
    }

    @Test
    public void showsTheDiseasesSectionsPicturesAndPesticides() {
        PlantDiseaseActivity activity = open("番茄晚疫病");
        View detail = detail(activity);

        assertEquals("番茄晚疫病", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        LinearLayout rows = detail.findViewById(R.id.container);
        // This entry has two section rows; section() looks up the 防治方法 one by its heading.
        assertEquals(2, rows.getChildCount());
        assertTrue(section(rows, "防治方法").startsWith("选用抗病品种"));
        RecyclerView pictures = detail.findViewById(R.id.recyclerView);
        assertEquals(3, pictures.getAdapter().getItemCount());
        RecyclerView pesticides = detail.findViewById(R.id.yyzdRecyclerView);
        // The pesticide block turns visible after its data arrives, so the count is read only
        // after this wait.
        waitFor(() -> detail.findViewById(R.id.yyzd).getVisibility() == View.VISIBLE);
        assertEquals(2, pesticides.getAdapter().getItemCount());

        // Picture row 1 opens the viewer with the whole URL list under "data" and the tapped index
        // under "position", so index 1 of that list is the second picture.
        tapRow(pictures, 1);
        Intent viewer = nextStarted();
        assertEquals(ImageSwitcherActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("https://images.example/zbdq/1-2.png", viewer.getStringArrayListExtra("data").get(1));
        assertEquals(1, viewer.getIntExtra("position", -1));
        tapRow(pesticides, 0);
        Intent pesticide = nextStarted();
        assertEquals("烯酰吗啉", ((Pesticides.Pesticide) pesticide.getSerializableExtra("data")).getName());

        YyzdDetailActivity label = Robolectric.buildActivity(YyzdDetailActivity.class, pesticide).setup().get();
        assertEquals("名称:烯酰吗啉", ((TextView) label.findViewById(R.id.name)).getText().toString());
        assertEquals("证号:PD20121001", ((TextView) label.findViewById(R.id.code)).getText().toString());
        assertEquals("总含量:50%", ((TextView) label.findViewById(R.id.total_content)).getText().toString());
        // The usage table reaches the WebView through loadDataWithBaseURL, so the shadow's last
        // loaded data holds the row for this crop and disease.
        assertTrue(shadowOf((WebView) label.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data
                .contains("<td>番茄</td><td>晚疫病</td><td>30-40克/亩</td>"));
    }

    @Test
    public void entryWithoutCropIsShownAsItsPage() {
        View detail = detail(open("大棚蔬菜"));

        // An entry with no crop has no sections: the section container is gone, its text goes into
        // the WebView, and the picture block is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.container).getVisibility());
        WebView page = detail.findViewById(R.id.webView);
        assertEquals(View.VISIBLE, page.getVisibility());
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("控制棚内温湿度"));
        assertEquals(View.GONE, detail.findViewById(R.id.binghaitupian).getVisibility());
    }

    @Test
    public void entryWithItsOwnPictureShowsThePictureInPlaceOfItsSections() {
        View detail = detail(open("番茄缺钙症"));

        assertEquals(View.VISIBLE, detail.findViewById(R.id.ownImg).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.container).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.binghaitupian).getVisibility());
    }

    @Test
    public void viewerPagesThroughThePicturesAndClosesPastTheLast() {
        View detail = detail(open("番茄晚疫病"));
        tapRow(detail.findViewById(R.id.recyclerView), 1);
        ImageSwitcherActivity viewer = Robolectric.buildActivity(ImageSwitcherActivity.class, nextStarted()).setup().get();
        ImageSwitcher switcher = viewer.findViewById(R.id.is);
        TextView number = viewer.findViewById(R.id.imgNum);

        // The viewer starts at the tapped index: position 1 of 3 shows as 2/3, which is the index
        // plus one over the count.
        assertEquals("2/3", number.getText().toString());
        waitFor(() -> ((ImageView) switcher.getCurrentView()).getDrawable() != null);
        swipe(switcher, 300, 50);
        assertEquals("3/3", number.getText().toString());
        swipe(switcher, 50, 300);
        assertEquals("2/3", number.getText().toString());
        // A 50 px move, from 300 to 250, leaves the picture at 2/3, so a short drag does not page.
        swipe(switcher, 300, 250);
        assertEquals("2/3", number.getText().toString());
        // From 2/3 the first left swipe reaches 3/3, and the second, past the last picture,
        // finishes the viewer.
        swipe(switcher, 300, 50);
        swipe(switcher, 300, 50);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void searchDetailShowsTheTextItIsGiven() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiseaseSearchDetailActivity.class)
                .putExtra("data", "{\"title\":\"番茄晚疫病\",\"content\":\"<p>叶片出现<b>暗绿色</b>病斑</p>\"}");
        DiseaseSearchDetailActivity activity = Robolectric.buildActivity(DiseaseSearchDetailActivity.class, intent).setup().get();

        assertEquals("番茄晚疫病", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        // The content is rendered as HTML, so the <b> tag is gone from the text; trim() drops
        // whitespace the rendered paragraph may add.
        assertEquals("叶片出现暗绿色病斑", ((TextView) activity.findViewById(R.id.content)).getText().toString().trim());
    }
}
