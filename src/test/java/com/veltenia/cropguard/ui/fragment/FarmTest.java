package com.veltenia.cropguard.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.veltenia.cropguard.ScreenTest;
import com.veltenia.cropguard.service.entity.User;
import com.veltenia.cropguard.util.MyUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Base of the farm records' tests. Nothing in the app hosts the farm fragments yet, so a plain
 * activity hosts each, as a plot or note screen would; the farm screens they open are started with
 * the intent they send, and what such a screen returns goes back to the fragment.
 */
public abstract class FarmTest extends ScreenTest {

    static void signIn(int id) {
        User user = new User();
        user.setId(id);
        MyUtils.saveBeanByFastJson(RuntimeEnvironment.getApplication(), "user", "user", user);
    }

    static AppCompatActivity host(Fragment fragment) {
        return hosting(fragment).get();
    }

    /** The plain activity hosting fragment, as a controller that can recreate it. */
    static ActivityController<AppCompatActivity> hosting(Fragment fragment) {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    /** The farm screen that host's fragment opened for a result, started with its intent. */
    static <T extends Activity> T opened(Activity host, Class<T> screen, int requestCode) {
        ShadowActivity.IntentForResult started = shadowOf(host).peekNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode & 0xffff);
        return Robolectric.buildActivity(screen, started.intent).setup().get();
    }

    /** Waits for screen to finish and hands its result to the fragment that opened it. */
    static void returned(Activity host, Activity screen) {
        waitFor(screen::isFinishing);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        shadowOf(host).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Picks year-month-day in the date dialog that the last tap opened. */
    static void pickDate(int year, int month, int day) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.getDatePicker().updateDate(year, month - 1, day);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static View row(RecyclerView list, int position) {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
