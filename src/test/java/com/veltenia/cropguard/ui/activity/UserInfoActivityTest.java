/*
 * Tests for the screen where a signed-in user picks a type. Before each test a User with only an
 * id and a phone is stored through MyUtils under "user". Each test then starts UserInfoActivity,
 * which first shows UserTypeFragment. Choosing the first option saves the type at once and moves
 * on to MainActivity. Every other option swaps in a form fragment and stays on the screen.
 */
package com.veltenia.cropguard.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.Fragment;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.ScreenTest;
import com.veltenia.cropguard.service.entity.User;
import com.veltenia.cropguard.ui.fragment.userinfo.CaiGouFragment;
import com.veltenia.cropguard.ui.fragment.userinfo.ExpertFragment;
import com.veltenia.cropguard.ui.fragment.userinfo.MachineryFragment;
import com.veltenia.cropguard.ui.fragment.userinfo.StudentFragment;
import com.veltenia.cropguard.ui.fragment.userinfo.UserTypeFragment;
import com.veltenia.cropguard.ui.fragment.userinfo.ZhongziFragment;
import com.veltenia.cropguard.ui.fragment.userinfo.ZzdhFragment;
import com.veltenia.cropguard.util.MyUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class UserInfoActivityTest extends ScreenTest {

    /** The seeded user without a type (id 2) has just signed in. */
    @Before
    public void signIn() {
        User user = new User();
        user.setId(2);
        user.setTel("15851234567");
        // The ordinary-farmer test reads this same stored bean back. It expects the phone saved
        // here to survive and the chosen type to be added.
        MyUtils.saveBeanByFastJson(RuntimeEnvironment.getApplication(), "user", "user", user);
    }

    private static UserInfoActivity start() {
        return Robolectric.buildActivity(UserInfoActivity.class).setup().get();
    }

    @Test
    public void ordinaryFarmerIsSavedAtOnceAndOpensMainScreen() {
        UserInfoActivity activity = start();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof UserTypeFragment);

        // R.id.a is the ordinary-farmer option, the only one that finishes the screen.
        click(activity.findViewById(R.id.a));

        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        User stored = MyUtils.getBeanByFastJson(activity, "user", "user", User.class);
        assertEquals("普通农户", stored.getType());
        assertEquals("15851234567", stored.getTel());
    }

    @Test
    public void eachOtherTypeOpensItsForm() {
        // Each row pairs a type button with the form class it should show; several buttons share
        // one form.
        Object[][] cases = {
                {R.id.b, ZzdhFragment.class}, {R.id.c, ZzdhFragment.class},
                {R.id.d, MachineryFragment.class}, {R.id.e, MachineryFragment.class},
                {R.id.f, ZhongziFragment.class}, {R.id.g, ExpertFragment.class},
                {R.id.h, CaiGouFragment.class}, {R.id.i, CaiGouFragment.class},
                {R.id.j, StudentFragment.class}};
        for (Object[] c : cases) {
            // Each case starts a fresh activity, because a click replaces the type picker in the
            // container.
            UserInfoActivity activity = start();
            click(activity.findViewById((Integer) c[0]));

            Fragment form = activity.getSupportFragmentManager().findFragmentById(R.id.container);
            assertEquals(c[1], form.getClass());
            assertFalse(activity.isFinishing());
            // Unlike the ordinary farmer, these choices start no other activity.
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }
}
