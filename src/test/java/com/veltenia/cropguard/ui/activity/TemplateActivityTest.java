/*
 * Checks TemplateActivity, which fills a TabLayout paired with a ViewPager2 with card templates
 * and returns the chosen one. The first test waits for four tabs, selects the third and confirms
 * from the toolbar subtitle, expecting result code 6 and a CompanyCardTemplate under "data". The
 * second recreates the activity, as a rotation would, and checks that the restored first page
 * still gets its image.
 */
package com.veltenia.cropguard.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.ScreenTest;
import com.veltenia.cropguard.service.model.CompanyCardTemplate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class TemplateActivityTest extends ScreenTest {

    @Test
    public void browsesTheTemplatesAndReturnsTheChosenOne() {
        TemplateActivity activity = Robolectric.buildActivity(TemplateActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        // Tabs appear only once the template list has been fetched, so their count is polled.
        waitFor(() -> tabs.getTabCount() == 4);
        assertEquals("模板1", tabs.getTabAt(0).getText().toString());
        assertEquals("模板4", tabs.getTabAt(3).getText().toString());

        click(tabs.getTabAt(2).view);
        // Clicking the tab moves the pager to the same index.
        assertEquals(2, ((ViewPager2) activity.findViewById(R.id.viewPager)).getCurrentItem());
        click(activity.findViewById(R.id.toolbar_subtitle));

        assertTrue(activity.isFinishing());
        assertEquals(6, shadowOf(activity).getResultCode());
        CompanyCardTemplate template = (CompanyCardTemplate) shadowOf(activity).getResultIntent().getSerializableExtra("data");
        // The returned template is the one on the page shown at index 2, not the first.
        assertEquals("https://cropguard.example/file/cropguard/template/3.png", template.getUrl());
    }

    @Test
    public void aRotatedScreenStillShowsTheTemplate() {
        ActivityController<TemplateActivity> controller = Robolectric.buildActivity(TemplateActivity.class).setup();
        waitFor(() -> ((TabLayout) controller.get().findViewById(R.id.tabLayout)).getTabCount() == 4);

        // recreate() destroys and rebuilds the activity with its saved state, so the fragment
        // manager restores the pages on its own.
        TemplateActivity activity = controller.recreate().get();
        waitFor(() -> ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabCount() == 4);
        // FragmentStateAdapter tags its page fragments "f" plus the item id, so f0 is the first
        // page after the default ids.
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("f0");
        // The restored page must still find its template and load a drawable into its ImageView.
        waitFor(() -> page.getView() != null && ((ImageView) page.getView().findViewById(R.id.image)).getDrawable() != null);
    }
}
