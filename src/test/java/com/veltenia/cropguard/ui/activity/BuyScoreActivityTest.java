/*
 * Drives the seed-purchase screen under Robolectric. Each test first writes a User into the app's
 * store with MyUtils.saveBeanByFastJson, or deliberately writes none, then builds the activity
 * through its full setup. It clicks package or pay views and checks the toolbar, package
 * backgrounds, toasts and the next started activity. The pay tests read two logs: the server's
 * "pay order" line written after a log mark taken just before the click, and the WeChat SDK's
 * lines under its log tag.
 */
package com.veltenia.cropguard.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.ScreenTest;
import com.veltenia.cropguard.service.entity.User;
import com.veltenia.cropguard.util.MyUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class BuyScoreActivityTest extends ScreenTest {

    /**
     * Must run before buildActivity. The tests rely on the stored user already being in place when
     * setup shows the phone number and when pay sends the user id, which appears as "user 1" in
     * the order line.
     */
    private static void storeUser(int id, String tel) {
        User user = new User();
        user.setId(id);
        user.setTel(tel);
        MyUtils.saveBeanByFastJson(RuntimeEnvironment.getApplication(), "user", "user", user);
    }

    private static int background(View view) {
        // Returns the drawable resource id the view's background was created from. This lets a
        // package's selection be compared as R.drawable.round_line versus round_line_uncheck
        // instead of comparing Drawable objects.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** What the WeChat SDK logged: a pay request (type 5) that finds no WeChat app to take it. */
    private static boolean sdkLogged(String msg) {
        // True only if some message under that tag equals msg in full; a partial match does not
        // count.
        return ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(log -> log.msg.equals(msg));
    }

    @Test
    public void showsThePayingUsersPhone() {
        storeUser(1, "13912345678");
        BuyScoreActivity activity = Robolectric.buildActivity(BuyScoreActivity.class).setup().get();

        assertEquals("购买种子", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("13912345678", ((TextView) activity.findViewById(R.id.tel)).getText().toString());
        // With a user stored, setup opens no other screen, unlike the redirect to login in the
        // last test.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void choosingAPackageMarksItAlone() {
        storeUser(1, "13912345678");
        BuyScoreActivity activity = Robolectric.buildActivity(BuyScoreActivity.class).setup().get();

        // Clicking two marks it and leaves one unmarked. Clicking four then unmarks the earlier
        // choice, so only one package is marked at a time.
        click(activity.findViewById(R.id.two));
        assertEquals(R.drawable.round_line, background(activity.findViewById(R.id.two)));
        assertEquals(R.drawable.round_line_uncheck, background(activity.findViewById(R.id.one)));

        click(activity.findViewById(R.id.four));
        assertEquals(R.drawable.round_line, background(activity.findViewById(R.id.four)));
        assertEquals(R.drawable.round_line_uncheck, background(activity.findViewById(R.id.two)));
        assertEquals(R.drawable.round_line_uncheck, background(activity.findViewById(R.id.three)));
    }

    /** The server makes the order and its prepay parameters; with no WeChat app on the device the SDK sends nothing, so it stays unpaid. */
    @Test
    public void payCreatesAnUnpaidOrderAndHandsItToWeChat() {
        storeUser(1, "13912345678");
        BuyScoreActivity activity = Robolectric.buildActivity(BuyScoreActivity.class).setup().get();
        click(activity.findViewById(R.id.three));
        // The mark is taken before the pay click, so the order line read below is the one this
        // click produced.
        int mark = serverLogMark();

        click(activity.findViewById(R.id.pay_button));

        String order = serverLogAfter(mark, "pay order");
        // The line must have an 18-digit order number, the stored user's id, package three's
        // title, 5000 fen (50.00 yuan), a prepay id starting with wx, and status NOTPAY. The line
        // itself is the assertion message, so a mismatch prints it.
        assertTrue(order, order.matches("\\d{18}: user 1, 庄稼卫士500个种子, 5000 fen, prepayid wx\\w+, NOTPAY"));
        // The SDK's failure line is waited for because it comes later. Only after it appears is
        // the sendReq line for type 5 checked directly.
        waitFor(() -> sdkLogged("pay fail, wxappPayEntryClassname is null"));
        assertTrue(sdkLogged("sendReq, req type = 5"));
        // The refusal toast must not show here, because that toast is what the server's refusal
        // produces in the no-user test.
        assertNotEquals("支付功能暂时停用，请耐心等待", toastText());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void payWithoutAPackageAsksForOne() {
        storeUser(1, "13912345678");
        BuyScoreActivity activity = Robolectric.buildActivity(BuyScoreActivity.class).setup().get();

        click(activity.findViewById(R.id.pay_button));

        // No package was clicked, so pay ends in the prompt to choose a quantity.
        assertEquals("请选择购买种子数量", toastText());
    }

    @Test
    public void withoutStoredUserLoginOpensAndTheServerRefusesThePayment() {
        BuyScoreActivity activity = Robolectric.buildActivity(BuyScoreActivity.class).setup().get();
        // With no stored user, setup starts LoginActivity at once and the phone field stays empty.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", ((TextView) activity.findViewById(R.id.tel)).getText().toString());

        // Package one is chosen so the missing-package prompt cannot be what stops the payment.
        // The refusal then has to come back from the server, which is why the toast is waited for.
        click(activity.findViewById(R.id.one));
        click(activity.findViewById(R.id.pay_button));

        waitFor(() -> "支付功能暂时停用，请耐心等待".equals(toastText()));
    }
}
