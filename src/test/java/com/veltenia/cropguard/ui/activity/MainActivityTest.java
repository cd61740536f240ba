package com.veltenia.cropguard.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.ScreenTest;
import com.veltenia.cropguard.service.entity.User;
import com.veltenia.cropguard.util.MyUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends ScreenTest {

    @Test
    public void opensWithThePlaceForTheHomeTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertNotNull(activity.findViewById(R.id.container));
    }

    @Test
    public void checkLoginOpensLoginOnlyWithoutStoredUser() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertFalse(activity.checkLogin());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        User user = new User();
        user.setId(7);
        MyUtils.saveBeanByFastJson(RuntimeEnvironment.getApplication(), "user", "user", user);
        assertTrue(activity.checkLogin());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
