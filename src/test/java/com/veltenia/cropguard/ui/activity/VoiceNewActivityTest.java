package com.veltenia.cropguard.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.ui.fragment.VoiceFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class VoiceNewActivityTest extends GuidanceTest {

    /** The answer screen as the push-to-talk question opens it: what was said under "data". */
    private static VoiceNewActivity ask(String said) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoiceNewActivity.class).putExtra("data", said);
        return Robolectric.buildActivity(VoiceNewActivity.class, intent).setup().get();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The next screen started, its extras passed between processes as Android passes them. */
    private static <T extends Activity> T open(Class<T> screen) {
        Intent next = nextStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        Parcel parcel = Parcel.obtain();
        next.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return Robolectric.buildActivity(screen, Intent.CREATOR.createFromParcel(parcel)).setup().get();
    }

    @Test
    public void questionIsAnsweredWithItsRecordTypedOut() {
        VoiceNewActivity activity = ask("西红柿晚疫病怎么防治");

        waitFor(() -> text(activity.findViewById(R.id.pathogen_name)).equals("致病疫霉"));
        assertEquals("番茄晚疫病", title(activity));
        assertEquals("番茄晚疫病", text(activity.findViewById(R.id.name)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.b).getVisibility());
    }

    @Test
    public void questionOnACropSuggestsItsDiseasesAndOpensTheOneTapped() {
        VoiceNewActivity activity = ask("番茄叶子上有斑点");
        RecyclerView suggestions = activity.findViewById(R.id.recyclerView);

        waitForTexts(suggestions, R.id.name, List.of("番茄晚疫病", "番茄灰叶斑病"));
        assertEquals("番茄叶子上有斑点", title(activity));
        tap(suggestions, 1);

        TupuDiseaseActivity record = open(TupuDiseaseActivity.class);
        assertEquals("番茄灰叶斑病", title(record));
        assertEquals("茄匍柄霉", text(record.findViewById(R.id.pathogen_name)));
        assertEquals("叶面散生褐色小斑点", text(record.findViewById(R.id.symptoms)).trim());
        assertEquals("", text(record.findViewById(R.id.pathogenic_factors)));
    }

    @Test
    public void questionNotInTheGraphFindsNothing() {
        VoiceNewActivity activity = ask("今天天气怎么样");

        waitFor(() -> activity.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.content).getVisibility());
    }

    @Test
    public void graphRecordWithoutDataSaysSo() {
        TupuDiseaseActivity activity = Robolectric.buildActivity(TupuDiseaseActivity.class).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.nodata).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.content).getVisibility());
    }

    /** VoiceFragment, which the self-diagnosis result's voice tab shows, in the voice screen's place. */
    @Test
    public void spokenSentenceShowsTheDiseaseItNames() {
        VoiceActivity activity = Robolectric.buildActivity(VoiceActivity.class).setup().get();
        VoiceFragment fragment = VoiceFragment.newInstance("草莓灰霉病发生在什么时候");
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commitNow();

        waitFor(() -> text(fragment.getView().findViewById(R.id.title)).equals("草莓灰霉病"));
        WebView page = fragment.getView().findViewById(R.id.webview);
        assertTrue(shadowOf(page).getLastLoadData().data.contains("低温高湿"));
    }

    @Test
    public void spokenSentenceNamingNoDiseaseFindsNothing() {
        VoiceActivity activity = Robolectric.buildActivity(VoiceActivity.class).setup().get();
        VoiceFragment fragment = VoiceFragment.newInstance("叶子卷起来了");
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commitNow();

        waitFor(() -> text(fragment.getView().findViewById(R.id.title)).equals("未查询到结果"));
    }
}
