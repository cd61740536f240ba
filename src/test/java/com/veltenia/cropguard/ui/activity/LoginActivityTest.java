/*
 * Tests the SMS-code login screen: the captcha dialog in front of the SMS request, code login for
 * new and typed users, the hand-off to password login, and the agreement links. requestSmsCode
 * plays the whole captcha and SMS step for any activity that uses the same view ids, and the
 * phone-change test reuses it. It reads both codes from the server log after a mark taken before
 * the request, so codes from earlier requests are not picked up.
 */
package com.veltenia.cropguard.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.ScreenTest;
import com.veltenia.cropguard.service.entity.User;
import com.veltenia.cropguard.util.MyUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class LoginActivityTest extends ScreenTest {

    /** Asks for an SMS code as a user does: the picture code read off the captcha, then the code the server sent. */
    static String requestSmsCode(Activity activity, String tel) {
        ((EditText) activity.findViewById(R.id.phone)).setText(tel);
        // The mark is taken before the click so the captcha and SMS code are searched for only
        // among entries from this request.
        int mark = serverLogMark();
        click(activity.findViewById(R.id.yzm));
        Dialog dialog = ShadowDialog.getLatestDialog();
        String captcha = serverLogAfter(mark, "captcha:");
        // The captcha image is awaited before typing, as a user would wait for it to appear.
        waitFor(() -> ((ImageView) dialog.findViewById(R.id.yzmImage)).getDrawable() != null);
        ((EditText) dialog.findViewById(R.id.yzmImageEdi)).setText(captcha.toLowerCase());
        // The captcha is typed in lower case, so this step also relies on the check ignoring case;
        // confirming makes the server send the SMS code, which is found in the log by phone
        // number.
        click(dialog.findViewById(R.id.yes));
        String sms = serverLogAfter(mark, "sms code for " + tel + ":");
        // The dialog closes only when the captcha is accepted, so waiting for that confirms it
        // was.
        waitFor(() -> !dialog.isShowing());
        return sms;
    }

    @Test
    public void smsCodeRequestClosesCaptchaAndStartsCountdown() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        assertEquals(6, requestSmsCode(activity, "13700001111").length());
        TextView button = activity.findViewById(R.id.yzm);
        // After the request the button shows the countdown as digits and cannot be clicked until
        // it ends.
        waitFor(() -> button.getText().toString().matches("[0-9]+"));
        assertFalse(button.isClickable());
    }

    @Test
    public void smsCodeRequestRefusesBadPhoneAndWrongCaptcha() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.phone)).setText("1234567");
        // A seven-digit number is refused before any request is made, so the toast is read at once
        // without waiting.
        click(activity.findViewById(R.id.yzm));
        assertEquals("电话格式错误", toastText());

        ((EditText) activity.findViewById(R.id.phone)).setText("13700002222");
        int mark = serverLogMark();
        click(activity.findViewById(R.id.yzm));
        // Waiting for the captcha in the log makes sure the dialog's captcha request has been made
        // before the dialog is used.
        serverLogAfter(mark, "captcha:");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty captcha is refused on the spot with no server call.
        click(dialog.findViewById(R.id.yes));
        assertEquals("请输入验证码", toastText());
        ((EditText) dialog.findViewById(R.id.yzmImageEdi)).setText("????");
        // A wrong captcha is refused by the server, so the toast is awaited, and the dialog stays
        // open for another try.
        click(dialog.findViewById(R.id.yes));
        waitFor(() -> "图片验证码错误".equals(toastText()));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void codeLoginOfNewUserStoresItAndOpensUserInfo() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String sms = requestSmsCode(activity, "13700003333");
        ((EditText) activity.findViewById(R.id.fillYzm)).setText(sms);

        click(activity.findViewById(R.id.login));
        // Login is refused until the agreement radio is checked.
        assertEquals("请勾选同意按钮!", toastText());
        click(activity.findViewById(R.id.radio));
        click(activity.findViewById(R.id.login));

        // A number new to the server gives a user without a type, so login stores it, opens
        // UserInfoActivity and finishes.
        assertEquals(UserInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
        User user = MyUtils.getBeanByFastJson(activity, "user", "user", User.class);
        assertEquals("13700003333", user.getTel());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void codeLoginOfTypedUserReturnsItToCaller() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.fillYzm)).setText(requestSmsCode(activity, "13912345678"));
        click(activity.findViewById(R.id.radio));
        click(activity.findViewById(R.id.login));

        // This number belongs to a user who already has a type, so login finishes with result code
        // 8 and that user in the data extra.
        waitFor(activity::isFinishing);
        assertEquals(8, shadowOf(activity).getResultCode());
        assertEquals("种植大户", ((User) shadowOf(activity).getResultIntent().getSerializableExtra("data")).getType());
    }

    @Test
    public void passwordLoginClosesLoginOnlyWhenItLoggedIn() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(activity.findViewById(R.id.otherLogin));
        Intent password = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PasswordLoginActivity.class.getName(), password.getComponent().getClassName());

        // A cancelled password login leaves this screen open; result code 8 closes it and passes
        // the same code on.
        shadowOf(activity).receiveResult(password, Activity.RESULT_CANCELED, null);
        assertFalse(activity.isFinishing());
        shadowOf(activity).receiveResult(password, 8, new Intent());
        assertTrue(activity.isFinishing());
        assertEquals(8, shadowOf(activity).getResultCode());
    }

    @Test
    public void agreementLinksOpenEachAgreement() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(activity.findViewById(R.id.xieyi));
        // Each link starts XieYiActivity, which is built from the intent that link started.
        XieYiActivity service = Robolectric.buildActivity(XieYiActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        click(activity.findViewById(R.id.xieyi_user));
        XieYiActivity privacy = Robolectric.buildActivity(XieYiActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();

        assertEquals("用户服务协议", ((TextView) service.findViewById(R.id.toolbar_title)).getText().toString());
        // The service agreement must load its page into the web view; for the privacy policy only
        // the title is checked.
        assertEquals("http://content.example/cropguard/xieyi_cropguard_fuwu.html",
                shadowOf((android.webkit.WebView) service.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("隐私政策", ((TextView) privacy.findViewById(R.id.toolbar_title)).getText().toString());
        assertNotNull(privacy);
    }
}
