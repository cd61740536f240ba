/*
 * Shows the all-cards and all-farms fragments, each in a bare AppCompatActivity, and waits for
 * their RecyclerView to hold the expected rows. It then checks the shown names and the detail
 * screen a tapped row opens. The show helper measures and lays out the list at a fixed 1080 by
 * 2000 size, because child views exist only after layout and the tests read rows with getChildAt.
 */
package com.veltenia.cropguard.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.ScreenTest;
import com.veltenia.cropguard.ui.activity.farm.CardActivity;
import com.veltenia.cropguard.ui.activity.farm.CompanyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Nothing in the app shows the card and farm lists yet: each is shown here in a plain screen.
 */
public class CardAndCompanyListTest extends ScreenTest {

    /** The list of fragment, shown in a plain screen, once it holds rows rows. */
    private static RecyclerView show(Fragment fragment, int rows) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so getView is not null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
        // Rows come from an asynchronous load; laying the list out before they arrive would leave
        // no children to read.
        waitFor(() -> list.getAdapter().getItemCount() == rows);
        // Exact measure specs give the list a size of its own instead of depending on the host
        // window.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        // Without this layout pass, getChildAt would return null even when the adapter holds rows.
        list.layout(0, 0, 1080, 2000);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsEveryCardAndOpensOne() {
        RecyclerView list = show(new AllCardFragment(), 2);
        assertEquals("王建国", text(list.getChildAt(0), R.id.name));
        assertEquals("秀英果蔬专业合作社", text(list.getChildAt(1), R.id.company));

        // Tapping the second row must open CardActivity for that card, so the rebuilt screen shows
        // its name and company.
        click(list.getChildAt(1));
        Intent intent = nextStarted();
        assertEquals(CardActivity.class.getName(), intent.getComponent().getClassName());
        CardActivity card = Robolectric.buildActivity(CardActivity.class, intent).setup().get();
        // The card screen's fields are looked up from the decor view, covering the whole window.
        assertEquals("李秀英", text(card.getWindow().getDecorView(), R.id.name));
        assertEquals("秀英果蔬专业合作社", text(card.getWindow().getDecorView(), R.id.company));
    }

    @Test
    public void listsEveryFarmAndOpensOne() {
        RecyclerView list = show(new AllCompanyFragment(), 2);
        assertEquals("建国家庭农场", text(list.getChildAt(0), R.id.name));
        assertEquals("江苏省南京市江宁区横溪街道", text(list.getChildAt(0), R.id.company));

        click(list.getChildAt(0));
        Intent intent = nextStarted();
        assertEquals(CompanyActivity.class.getName(), intent.getComponent().getClassName());
        CompanyActivity farm = Robolectric.buildActivity(CompanyActivity.class, intent).setup().get();
        assertEquals("建国家庭农场", text(farm.getWindow().getDecorView(), R.id.toolbar_title));
        assertEquals("江苏省南京市江宁区横溪街道", text(farm.getWindow().getDecorView(), R.id.address));
        // The farm screen is expected to list two entries of its own in its RecyclerView.
        assertEquals(2, ((RecyclerView) farm.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
