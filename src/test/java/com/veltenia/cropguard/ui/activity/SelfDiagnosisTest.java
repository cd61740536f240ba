package com.veltenia.cropguard.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.veltenia.cropguard.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/**
 * Base of the self-diagnosis tests: the sheets and tabs of its screens, and the screens they open.
 */
public abstract class SelfDiagnosisTest extends GuidanceTest {

    /** This month as the screens name it, e.g. "3月". */
    static final String MONTH = Calendar.getInstance().get(Calendar.MONTH) + 1 + "月";

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The next screen started, of class screen, its extras passed between screens as Android passes them. */
    static <T extends Activity> T open(Class<T> screen) {
        Intent next = nextStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        Parcel parcel = Parcel.obtain();
        next.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return Robolectric.buildActivity(screen, Intent.CREATOR.createFromParcel(parcel)).setup().get();
    }

    /** The dialog or sheet showing now, once its list id shows rows. */
    static Dialog shown(int list) {
        Dialog[] shown = new Dialog[1];
        waitFor(() -> {
            shown[0] = ShadowDialog.getLatestDialog();
            RecyclerView rows = shown[0] == null || !shown[0].isShowing() ? null : shown[0].findViewById(list);
            return rows != null && rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0;
        });
        return shown[0];
    }

    /** A user's tap on the view id in row position of the list id in the dialog showing now. */
    static void tap(int list, int position, int id) {
        tap((RecyclerView) shown(list).findViewById(list), position, id);
    }

    static void tap(RecyclerView list, int position, int id) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 4000);
        click(list.findViewHolderForAdapterPosition(position).itemView.findViewById(id));
    }

    /** The page of the tab position, once the user has picked the tab and the page shows. */
    static View page(View root, int pager, int position) {
        TabLayout tabs = root.findViewById(R.id.tabLayout);
        click(tabs.getTabAt(position).view);
        ViewPager viewPager = root.findViewById(pager);
        Fragment fragment = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, position);
        waitFor(() -> fragment.getView() != null);
        return fragment.getView();
    }

    /** The crops of a tab of the crop sheet, once the sheet shows in manager. */
    static RecyclerView crops(FragmentManager manager, int tab) {
        waitFor(() -> manager.findFragmentByTag("modalSheetDialog") != null && manager.findFragmentByTag("modalSheetDialog").getView() != null);
        return page(manager.findFragmentByTag("modalSheetDialog").getView(), R.id.container1, tab).findViewById(R.id.recyclerView);
    }

    /** Through the sheets that manager shows: a vegetable, one of its parts and some of its features, then 确定. */
    static void diagnose(FragmentManager manager, int crop, int part, int... features) {
        tap(crops(manager, 0), crop, R.id.item);
        tap(R.id.recyclerView, part, R.id.category_image);
        Dialog sheet = shown(R.id.recyclerView);
        for (int feature : features) {
            tap((RecyclerView) sheet.findViewById(R.id.recyclerView), feature, R.id.feature_name);
        }
        click(sheet.findViewById(R.id.ok));
    }
}
