package com.veltenia.cropguard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import java.util.function.BooleanSupplier;

/**
 * Base of the screen tests: the server stand-in is up, and the main looper can be run until the
 * answers of background requests have arrived.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServerLauncher.ensureRunning();
    }

    /** No device service answers Umeng push's binds here: they fail, as with its services absent. */
    @Before
    public void noPushServices() {
        Application app = RuntimeEnvironment.getApplication();
        for (String service : new String[] {"com.taobao.accs.ChannelService", "com.taobao.accs.data.MsgDistributeService",
                "org.android.agoo.accs.AgooService", "com.umeng.message.UmengIntentService"}) {
            shadowOf(app).declareComponentUnbindable(new ComponentName(app, service));
        }
        shadowOf(app).declareActionUnbindable("com.taobao.accs.intent.action.SERVICE");
    }

    /** A user's tap: the click, then what it posted runs (ButterKnife takes no second click before that). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets what the last test posted run, so that ButterKnife takes clicks again. */
    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; fails after 15 seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity that any screen started, waiting for it to come. */
    public static Intent nextStarted() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The text of the latest toast: BaseActivity's own toast view, or a plain one. */
    public static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast.getView() != null && toast.getView().findViewById(R.id.name) != null) {
            return ((TextView) toast.getView().findViewById(R.id.name)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** How many lines the server stand-in has logged so far. */
    public static int serverLogMark() {
        return serverLog().size();
    }

    /** What the server stand-in logs after prefix on a line after mark, as a tester reads it there. */
    public static String serverLogAfter(int mark, String prefix) {
        String[] found = new String[1];
        waitFor(() -> {
            List<String> lines = serverLog();
            for (int i = lines.size() - 1; i >= mark; i--) {
                int at = lines.get(i).indexOf(prefix);
                if (at >= 0) {
                    found[0] = lines.get(i).substring(at + prefix.length()).trim();
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static List<String> serverLog() {
        try {
            return Files.readAllLines(Paths.get("target/stub-server.log"));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
