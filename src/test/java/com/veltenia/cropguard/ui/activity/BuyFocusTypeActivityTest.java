/*
 * Checks buying a focus on a crop with seeds. It signs in through FocusActivityTest's helpers,
 * picks a category and a product in the type dialog, then pays. A success deducts the seeds,
 * stores the bought entry with an expiry one year ahead and opens the main screen. Too few seeds
 * brings up a dialog that leads to buying seeds. An unknown user gets the server's error as a
 * toast, and the screen stays open.
 */
package com.veltenia.cropguard.ui.activity;

import static com.veltenia.cropguard.ui.activity.FocusActivityTest.CORN;
import static com.veltenia.cropguard.ui.activity.FocusActivityTest.canSee;
import static com.veltenia.cropguard.ui.activity.FocusActivityTest.signIn;
import static com.veltenia.cropguard.ui.activity.FocusActivityTest.storedUser;
import static com.veltenia.cropguard.ui.fragment.userinfo.FormTest.clickItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.ScreenTest;
import com.veltenia.cropguard.util.MyUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

public class BuyFocusTypeActivityTest extends ScreenTest {

    private static BuyFocusTypeActivity start() {
        return Robolectric.buildActivity(BuyFocusTypeActivity.class).setup().get();
    }

    private static String text(BuyFocusTypeActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps 选择 and picks the product in the dialog's type picker. */
    private static void pickType(BuyFocusTypeActivity activity, String category, String product) {
        click(activity.findViewById(R.id.type));
        Dialog dialog = ShadowDialog.getLatestDialog();
        clickItem(dialog.findViewById(R.id.type_product), category);
        clickItem(dialog.findViewById(R.id.name_product), product);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void buysAFocusForAYearWithSeedsThenOpensTheMainScreen() {
        signIn(3, "普通农户", CORN, null, 600);
        BuyFocusTypeActivity activity = start();
        // The tip shows the 600 seeds given to signIn.
        assertEquals("你还剩余600颗种子", text(activity, R.id.tip));
        click(activity.findViewById(R.id.pay));
        // Paying before a type is chosen only shows a toast.
        assertEquals("请选择种类", toastText());

        pickType(activity, "蔬菜", "番茄");
        assertEquals("番茄", text(activity, R.id.type));
        click(activity.findViewById(R.id.pay));

        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("增加成功", toastText());
        assertTrue(activity.isFinishing());
        // 600 seeds minus the focus price gives 100, so a focus costs 500, the amount the
        // too-few-seeds dialog names.
        assertEquals(100, (int) storedUser().getScore());
        JSONObject bought = JSON.parseArray(storedUser().getBuyFocus()).getJSONObject(0);
        // The expected expiry is today plus one calendar year, written as yyyy-MM-dd like the
        // stored entry.
        Calendar year = Calendar.getInstance();
        year.add(Calendar.YEAR, 1);
        assertEquals("番茄", bought.getString("name"));
        assertEquals(MyUtils.dateToStr(year.getTime(), "yyyy-MM-dd"), bought.getString("time"));
        assertTrue(canSee(2));
        assertTrue(canSee(12));
    }

    /** A new phone's code login gives the registration seeds; a focus costs more, and the app offers to buy seeds. */
    @Test
    public void newUserHasTheRegistrationSeedsButTooFewToBuy() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.fillYzm)).setText(LoginActivityTest.requestSmsCode(login, "13700005555"));
        click(login.findViewById(R.id.radio));
        click(login.findViewById(R.id.login));
        // A new user's first login leads to the user-info screen.
        assertEquals(UserInfoActivity.class.getName(), nextStarted().getComponent().getClassName());

        BuyFocusTypeActivity activity = start();
        // Registration gives 100 seeds, under the 500 a focus costs.
        assertEquals("你还剩余100颗种子", text(activity, R.id.tip));
        pickType(activity, "粮油", "小麦");
        click(activity.findViewById(R.id.pay));
        // The dialog appears only once the server has answered the payment, so the test waits for
        // it.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您的种子不足500颗", shadowOf(dialog).getMessage().toString());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));

        // Agreeing starts the seed purchase for a result, with request code 1.
        ShadowActivity.IntentForResult buy = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BuyScoreActivity.class.getName(), buy.intent.getComponent().getClassName());
        assertEquals(1, buy.requestCode);
        // Nothing was bought, so no focus entry is stored.
        assertNull(storedUser().getBuyFocus());
        assertFalse(canSee(1));
    }

    @Test
    public void unknownUserIsToldByTheServer() {
        // The server knows no user 99, so it answers with an error that the screen shows as a
        // toast.
        signIn(99, "种植大户", null, null, 800);
        BuyFocusTypeActivity activity = start();
        pickType(activity, "果品", "梨");
        click(activity.findViewById(R.id.pay));
        waitFor(() -> "签名错误或用户不存在".equals(toastText()));
        assertFalse(activity.isFinishing());
    }
}
