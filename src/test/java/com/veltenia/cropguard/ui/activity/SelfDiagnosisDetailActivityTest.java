/*
 * Builds three self-diagnosis screens straight from the extras they read and checks what each
 * shows. A list of Disease objects becomes one tab per disease, with its HTML content shown as
 * plain text. The feature list, given a product id and a position, asks for a feature when
 * submitted with none. A feature result with a PlantDisease goes straight on to the disease-detail
 * screen, which shows the disease with its score as a percentage.
 */
package com.veltenia.cropguard.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.entity.Disease;
import com.veltenia.cropguard.service.entity.PlantDisease;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The self-diagnosis screens that nothing opens yet, started with the extras that they read.
 */
public class SelfDiagnosisDetailActivityTest extends SelfDiagnosisTest {

    /**
     * A Disease with only a title and HTML content, which is all the detail screen is checked on.
     */
    private static Disease disease(String title, String content) {
        Disease disease = new Disease();
        disease.setTitle(title);
        disease.setContent(content);
        return disease;
    }

    @Test
    public void similarDiseasesShowAsTabs() {
        ArrayList<Disease> diseases = new ArrayList<>();
        diseases.add(disease("番茄灰霉病", "<p>果实生<b>灰色霉层</b></p>"));
        diseases.add(disease("番茄晚疫病", "<p>叶片出现水浸状斑</p>"));
        // Passing the list as a parcelable extra needs Disease to be Parcelable.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelfDiagnosisDetailActivity.class)
                .putParcelableArrayListExtra("diaease", diseases);
        SelfDiagnosisDetailActivity activity = Robolectric.buildActivity(SelfDiagnosisDetailActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();

        assertEquals("以下病害最为相似", title(activity));
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        // Tabs follow list order, so the second disease is tab 1.
        assertEquals("番茄晚疫病", tabs.getTabAt(1).getText().toString());
        // The HTML tags are dropped in the page, e.g. <p>果实生<b>灰色霉层</b></p> reads 果实生灰色霉层; trim
        // leaves only the words to compare.
        assertEquals("叶片出现水浸状斑", text(page(root, R.id.container, 1), R.id.content).trim());
        // Each page is reached by selecting its tab, so going back to tab 0 after tab 1 also
        // checks switching back.
        assertEquals("果实生灰色霉层", text(page(root, R.id.container, 0), R.id.content).trim());
    }

    @Test
    public void featureListAsksForAFeatureOnSubmit() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelfDiagnosisListActivity.class)
                .putExtra("productId", 1).putExtra("position", 1);
        SelfDiagnosisListActivity activity = Robolectric.buildActivity(SelfDiagnosisListActivity.class, intent).setup().get();

        assertEquals("点击选择病害详情", title(activity));
        // Submitting before a feature is chosen gives this toast.
        click(activity.findViewById(R.id.toolbar_subtitle));
        assertEquals("请点击选择病害特征", toastText());
    }

    @Test
    public void featureResultOpensTheDiseaseDetail() {
        PlantDisease disease = new PlantDisease();
        disease.setTitle("番茄脐腐病");
        disease.setContent("<p>果实脐部出现黑斑</p>");
        // A score of 10f shows as 100.0% in the detail tab's title.
        disease.setScore(10f);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TezhengResultActivity.class).putExtra("data", disease);
        TezhengResultActivity activity = Robolectric.buildActivity(TezhengResultActivity.class, intent).setup().get();

        assertEquals("番茄脐腐病", title(activity));
        // Nothing is tapped, so building the result screen is enough for it to start the detail
        // screen.
        PlantProtectionDetailActivity detail = open(PlantProtectionDetailActivity.class);
        TabLayout tabs = detail.findViewById(R.id.tabLayout);
        // The detail shows the one disease passed, as a single tab.
        assertEquals(1, tabs.getTabCount());
        assertEquals("番茄脐腐病(100.0%)", tabs.getTabAt(0).getText().toString());
    }
}
