package com.veltenia.cropguard.ui.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.ScreenTest;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the farming guidance, standards and weather screens' tests: reading and tapping the rows of
 * their lists.
 */
public abstract class GuidanceTest extends ScreenTest {

    static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString();
    }

    /** The text of the view id in each row of list, once it holds rows. */
    static List<String> texts(RecyclerView list, int id) {
        layOut(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** Waits until the rows of list show expected, as the view id shows them. */
    static void waitForTexts(RecyclerView list, int id, List<String> expected) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && texts(list, id).equals(expected));
    }

    /** Runs the main looper for millis, as a screen's timers fire; fails on an exception that would crash the app. */
    static void runFor(long millis) {
        List<Throwable> crashes = new ArrayList<>();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            long end = System.currentTimeMillis() + millis;
            waitFor(() -> !crashes.isEmpty() || System.currentTimeMillis() > end);
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
        if (!crashes.isEmpty()) {
            throw new AssertionError(crashes.get(0));
        }
    }

    private static void layOut(RecyclerView list) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 4000);
    }

    /** A user's tap on row position of list. */
    static void tap(RecyclerView list, int position) {
        layOut(list);
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }
}
