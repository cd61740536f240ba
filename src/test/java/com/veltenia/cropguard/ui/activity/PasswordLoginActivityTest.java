/*
 * Robolectric tests of the password login screen. fill() builds a fresh screen, types phone and
 * password, ticks the agreement if asked, and presses login. The tests cover a login that ends
 * with result code 8 and a saved user, a user sent on to UserInfoActivity, refusals shown as
 * toasts, and the register and agreement links.
 */
package com.veltenia.cropguard.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.ScreenTest;
import com.veltenia.cropguard.service.entity.User;
import com.veltenia.cropguard.util.MyUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PasswordLoginActivityTest extends ScreenTest {

    /**
     * Each call builds a new screen, so several fills in one test act on separate screens and are
     * checked through the latest toast.
     */
    static PasswordLoginActivity fill(String tel, String password, boolean agree) {
        PasswordLoginActivity activity = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.phone)).setText(tel);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        if (agree) {
            click(activity.findViewById(R.id.radio));
        }
        click(activity.findViewById(R.id.login));
        return activity;
    }

    @Test
    public void typedUserLogsInAndReturnsToCaller() {
        PasswordLoginActivity activity = fill("13912345678", "nongfu123", true);

        // The screen finishes only after the login answer is handled, so the test polls rather
        // than checking at once.
        waitFor(activity::isFinishing);
        assertEquals(8, shadowOf(activity).getResultCode());
        // The signed-in user is saved under file "user" and key "user", read back here by name.
        assertEquals("王建国", MyUtils.getBeanByFastJson(activity, "user", "user", User.class).getName());
    }

    @Test
    public void userWithoutTypeGoesOnToUserInfo() {
        fill("15851234567", "abc12345", true);

        assertEquals(UserInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void refusesUntickedAgreementEmptyFieldsAndWrongPassword() {
        fill("13912345678", "nongfu123", false);
        assertEquals("请勾选同意按钮!", toastText());
        fill("", "nongfu123", true);
        assertEquals("请输入手机号码", toastText());
        fill("13912345678", "", true);
        assertEquals("请输入密码", toastText());

        PasswordLoginActivity activity = fill("13912345678", "wrong", true);
        // The wrong-password toast arrives with the login answer, and the screen stays open.
        waitFor(() -> "手机号或密码错误".equals(toastText()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void registerOpensRegistration() {
        PasswordLoginActivity activity = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
        click(activity.findViewById(R.id.toolbar_subtitle));

        assertEquals(RegisterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity.findViewById(R.id.xieyi));
        // The agreement link passes int extra "type" as 1; the default 0 is returned when the
        // extra is missing.
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("type", 0));
        assertTrue(activity.findViewById(R.id.xieyi_user).isClickable());
    }
}
