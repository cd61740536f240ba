/*
 * Walks through the app as a user would, one step at a time, for at most 20 steps. Each step first
 * runs the main looper. It then opens the next started activity, shows a permission request, or
 * uses up the next requested tap, and it stops when none of these is left. The loop shares three
 * pieces of state: the current activity, the unanswered permission request and the remaining taps.
 * Permission-request steps count toward the 20.
 */
package com.veltenia.cropguard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Starts the app from its launcher under Robolectric, follows each screen it opens and prints the
 * screen's class and the text it shows. -Dtaps="同意,重启" taps the views with those texts in turn
 * ("重启" starts the app again with what it stored; "允许" and "拒绝" answer the system's permission request).
 * The last screen is written to target/last-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends ScreenTest {

    @Test
    public void start() throws Exception {
        // Splitting "" gives [""] and "a,,b" gives an empty middle entry, so removeIf drops the
        // empties. An unset property then means no taps.
        List<String> taps = new ArrayList<>(Arrays.asList(System.getProperty("taps", "").split(",")));
        taps.removeIf(String::isEmpty);
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent is kept so that a "重启" tap can open the same entry screen again, over
        // the preferences already stored.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = open(launch);
        // Holds the permission request until a 允许 or 拒绝 tap answers it.
        Intent request = null;
        // The 20-step cap ends the run even if screens keep starting one another.
        for (int step = 0; step < 20; step++) {
            settle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // A permission request is not built as a screen. It is printed like one, with its
            // permission names and the two possible answers.
            if (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                request = next;
                System.out.println("== " + next.getAction());
                System.out.println("   " + String.join(",", next.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)) + "\n   允许\n   拒绝");
            } else if (next != null) {
                activity = open(next);
            } else if (!taps.isEmpty()) {
                String tap = taps.remove(0);
                System.out.println("-- tap " + tap);
                // 允许 and 拒绝 only answer a request when one is pending. Otherwise they are looked
                // up as view texts like any other tap.
                if (request != null && (tap.equals("允许") || tap.equals("拒绝"))) {
                    String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
                    // A new int array is all zeros, which is PERMISSION_GRANTED. So 允许 keeps it as
                    // is and also grants the permissions, so later permission checks agree with
                    // the reply.
                    int[] results = new int[names.length];
                    if (tap.equals("允许")) {
                        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
                    } else {
                        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
                    }
                    // The answer goes to the current activity as the result of the request intent,
                    // which is how the app receives a real permission reply.
                    shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
                    // Cleared so that a later 允许 or 拒绝 tap goes to the views.
                    request = null;
                } else if (tap.equals("重启")) {
                    activity = open(launch);
                } else if (tap(root(activity), tap)) {
                    settle();
                    print(root(activity), "   ");
                } else {
                    System.out.println("   (no view shows " + tap + ")");
                }
            } else {
                // No new screen and no taps left: the walk is over.
                break;
            }
        }
        View last = root(activity);
        // Bitmap.createBitmap rejects a zero width or height, so a screen that was never laid out
        // is drawn at 1x1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(last.getWidth(), 1), Math.max(last.getHeight(), 1), Bitmap.Config.ARGB_8888);
        last.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target directory must already
        // exist.
        try (FileOutputStream out = new FileOutputStream("target/last-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("-- last screen written to target/last-screen.png");
    }

    /**
     * Needs an explicit component in the intent, because the activity class is loaded by name.
     * setup() takes the activity through create, start and resume, and then its first screen is
     * printed.
     */
    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        System.out.println("== " + cls.getName());
        settle();
        print(root(activity), "   ");
        return activity;
    }

    /** Lets background requests answer and timers fire for a little over a second. */
    private static void settle() {
        // Runs by wall-clock time: idles the main looper about every 20 ms for 1.5 s. An interrupt
        // ends it early without an error.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** The showing dialog's window, or else the activity's. */
    private static View root(Activity activity) {
        // A dialog that has been dismissed is still the latest dialog, so isShowing decides
        // whether it is used.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return activity.getWindow().getDecorView();
    }

    private static void print(View view, String indent) {
        // A view that is not shown is skipped together with all its children, so hidden layouts
        // print nothing.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    /**
     * Depth-first search for the first shown TextView whose text is exactly the tap text. It
     * returns performClick's result, so a match with no click listener gives false and the search
     * goes on to its siblings.
     */
    private static boolean tap(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tap(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
