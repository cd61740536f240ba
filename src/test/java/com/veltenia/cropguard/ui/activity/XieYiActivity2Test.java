/*
 * Checks the consent dialog that XieYiActivity2 shows on setup. Its tip text carries the two
 * agreement titles as clickable spans. Agreeing stores "yes" under "agree" in the "um"
 * preferences, starts MainActivity and finishes the screen. Declining stores "no" and opens a
 * second dialog whose yes leaves the first one showing. NAME_ASCENDING runs the tests in name
 * order, so the agreeing test's name begins with "last" to sort after "consent" and "disagree".
 */
package com.veltenia.cropguard.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.ScreenTest;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Agreeing starts Umeng push, whose threads outlive a test, so that test runs last. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class XieYiActivity2Test extends ScreenTest {

    private String agree() {
        // Gives null when no answer was ever stored.
        return RuntimeEnvironment.getApplication().getSharedPreferences("um", Context.MODE_PRIVATE).getString("agree", null);
    }

    @Test
    public void lastAgreeStoresYesAndOpensMainScreen() {
        XieYiActivity2 activity = Robolectric.buildActivity(XieYiActivity2.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog is looked up from the shadow's latest dialog, since the activity does not
        // hand it out.
        assertTrue(((TextView) dialog.findViewById(R.id.tip)).getText().toString().contains("《用户服务协议》"));

        click(dialog.findViewById(R.id.yes));

        assertEquals("yes", agree());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void consentLinksAreExactlyTheTwoTitles() {
        Robolectric.buildActivity(XieYiActivity2.class).setup();
        Spanned tip = (Spanned) ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tip)).getText();

        // The test expects the span text to be exactly each title, so a span that covers
        // surrounding words fails.
        ClickableSpan[] links = tip.getSpans(0, tip.length(), ClickableSpan.class);
        assertEquals("《用户服务协议》", tip.subSequence(tip.getSpanStart(links[0]), tip.getSpanEnd(links[0])).toString());
        assertEquals("《隐私政策》", tip.subSequence(tip.getSpanStart(links[1]), tip.getSpanEnd(links[1])).toString());
    }

    @Test
    public void disagreeStoresNoAndAsksAgain() {
        Robolectric.buildActivity(XieYiActivity2.class).setup();
        Dialog consent = ShadowDialog.getLatestDialog();

        click(consent.findViewById(R.id.no));

        assertEquals("no", agree());
        Dialog again = ShadowDialog.getLatestDialog();
        // Declining must show a new dialog rather than keep the consent dialog in front.
        assertNotSame(consent, again);
        assertTrue(again.isShowing());
        click(again.findViewById(R.id.yes));
        // After yes on the second dialog, the first consent dialog must still be showing, so the
        // user still has to choose there.
        assertTrue(consent.isShowing());
    }
}
