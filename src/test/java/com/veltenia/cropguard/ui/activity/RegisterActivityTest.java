/*
 * Robolectric tests of the registration screen: a location fix reaching the activity, one full
 * registration followed by a refused repeat for the same phone, and the validation toasts in the
 * order the screen checks them. The register helper fills only the code and password fields and
 * taps register. Whatever is already in the phone field stays, so each test sets the phone first
 * or gets it from the code request. Location system properties are set before the activity is
 * built and cleared after every test.
 */
package com.veltenia.cropguard.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.ScreenTest;
import com.veltenia.cropguard.service.entity.User;
import com.veltenia.cropguard.util.MyUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

public class RegisterActivityTest extends ScreenTest {

    @After
    public void noFix() {
        // System properties are global to the JVM, so without clearing them a fix set by one test
        // would still be there for the next.
        System.clearProperty("location.latitude");
        System.clearProperty("location.longitude");
    }

    private RegisterActivity register(RegisterActivity activity, String sms, String password) {
        ((EditText) activity.findViewById(R.id.fillYzm)).setText(sms);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        click(activity.findViewById(R.id.register));
        return activity;
    }

    @Test
    public void locationFixArrivesForTheRegistration() {
        System.setProperty("location.latitude", "32.05");
        System.setProperty("location.longitude", "118.78");
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();

        // The fix arrives after setup, so the test waits for latitude to leave its starting 0
        // before it compares the float longitude within 0.001.
        waitFor(() -> activity.latitude != 0);
        assertEquals(118.78f, activity.longitude, 0.001f);
    }

    @Test
    public void registersNewPhoneOnceAndOpensUserInfo() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        String sms = LoginActivityTest.requestSmsCode(activity, "13600004444");
        TextView button = activity.findViewById(R.id.yzm);
        // Waits until the code button's text is digits only before registering.
        waitFor(() -> button.getText().toString().matches("[0-9]+"));
        // Ticks the agreement; without it register stops at 请勾选同意按钮!.
        click(activity.findViewById(R.id.radio));
        register(activity, sms, "secret1");

        assertEquals(UserInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("13600004444", MyUtils.getBeanByFastJson(activity, "user", "user", User.class).getTel());

        // The first registration stored the user under preferences "user"/"user", so a second
        // screen with the same phone must be refused and must stay open.
        RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        String sms2 = LoginActivityTest.requestSmsCode(again, "13600004444");
        click(again.findViewById(R.id.radio));
        register(again, sms2, "secret2");
        waitFor(() -> "该手机号已注册".equals(toastText()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void refusesBadPhoneUntickedAgreementMissingCodeOrPassword() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.phone)).setText("23600001111");
        register(activity, "123456", "pw");
        assertEquals("电话格式错误", toastText());

        ((EditText) activity.findViewById(R.id.phone)).setText("13600001111");
        // Each call fixes one more input, so each toast shows the next check in order: phone
        // format, agreement, code, then password.
        register(activity, "123456", "pw");
        assertEquals("请勾选同意按钮!", toastText());
        click(activity.findViewById(R.id.radio));
        register(activity, "", "pw");
        assertEquals("请输入手机验证码", toastText());
        register(activity, "123456", "");
        assertEquals("请输入密码", toastText());
        register(activity, "000000", "pw");
        // A wrong code is only known after the request returns, hence the wait; no next screen may
        // have been started.
        waitFor(() -> "验证码错误".equals(toastText()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
