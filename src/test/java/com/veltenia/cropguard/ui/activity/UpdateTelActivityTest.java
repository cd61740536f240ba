/*
 * Tests UpdateTelActivity, which changes the stored user's phone number after an SMS code check.
 * LoginActivityTest.requestSmsCode asks for a code for the new number, and its return value is
 * typed into fillYzm before register submits. On success the screen finishes with result 5, and
 * the user saved under "user" carries the new number. A wrong code keeps the screen open with the
 * server's error toast.
 */
package com.veltenia.cropguard.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.ScreenTest;
import com.veltenia.cropguard.service.entity.User;
import com.veltenia.cropguard.util.MyUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class UpdateTelActivityTest extends ScreenTest {

    @Test
    public void changesPhoneNumberAndStoresUpdatedUser() {
        User user = new User();
        user.setId(2);
        user.setTel("15851234567");
        // The user, with id 2 and the old number, is stored before the screen is built.
        MyUtils.saveBeanByFastJson(RuntimeEnvironment.getApplication(), "user", "user", user);
        UpdateTelActivity activity = Robolectric.buildActivity(UpdateTelActivity.class).setup().get();

        String sms = LoginActivityTest.requestSmsCode(activity, "13500005555");
        ((EditText) activity.findViewById(R.id.fillYzm)).setText(sms);
        click(activity.findViewById(R.id.register));

        // The screen finishes only after the server accepts the code, so finishing is what the
        // test waits on.
        waitFor(activity::isFinishing);
        assertEquals("修改成功", toastText());
        assertEquals(5, shadowOf(activity).getResultCode());
        // Read back through MyUtils to show that the screen also stored the updated user locally.
        assertEquals("13500005555", MyUtils.getBeanByFastJson(activity, "user", "user", User.class).getTel());
    }

    @Test
    public void aCodeTooLongForANumberIsRefusedByTheServer() {
        User user = new User();
        user.setId(2);
        MyUtils.saveBeanByFastJson(RuntimeEnvironment.getApplication(), "user", "user", user);
        UpdateTelActivity activity = Robolectric.buildActivity(UpdateTelActivity.class).setup().get();

        // The code sent is ignored and the 11-digit number is typed in its place; the server
        // refuses it as a wrong code.
        LoginActivityTest.requestSmsCode(activity, "13500006666");
        ((EditText) activity.findViewById(R.id.fillYzm)).setText("13500006666");
        click(activity.findViewById(R.id.register));

        waitFor(() -> "验证码错误".equals(toastText()));
        assertFalse(activity.isFinishing());
    }
}
