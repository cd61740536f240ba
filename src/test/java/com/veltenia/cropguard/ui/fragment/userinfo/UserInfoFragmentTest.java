/*
 * Tests UserInfoFragment, which is placed by hand in UserInfoActivity's container for the seeded
 * user 2 with a type already set. The tests cover saving a licensed profile with its uploaded
 * licence, and prefilling the address from the stored province, city and district. They also check
 * that R.id.f and R.id.g stay hidden for 普通农户, even after recreation, and the order of the
 * validation toasts. Unlike the type forms, a valid submit starts the main screen at once, with no
 * dialog to confirm.
 */
package com.veltenia.cropguard.ui.fragment.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.entity.User;
import com.veltenia.cropguard.ui.activity.MainActivity;
import com.veltenia.cropguard.ui.activity.UserInfoActivity;
import com.veltenia.cropguard.util.Constant;
import com.veltenia.cropguard.util.MyUtils;
import com.veltenia.utillibrary.Utils.AppUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;

/**
 * Nothing in the app opens the generic form: it is shown here in the screen that holds the type
 * forms, for the seeded user 2 with the type chosen.
 */
public class UserInfoFragmentTest extends FormTest {

    /**
     * The stored user already has a type, and commitNow swaps the form in synchronously, so its
     * views can be found as soon as this returns.
     */
    private static UserInfoActivity open(String type) {
        User user = new User();
        user.setId(2);
        user.setTel("15851234567");
        user.setType(type);
        MyUtils.saveBeanByFastJson(RuntimeEnvironment.getApplication(), "user", "user", user);
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, new UserInfoFragment(user)).commitNow();
        return activity;
    }

    @Test
    public void licensedProfileIsSavedAndOpensMainScreen() throws IOException {
        UserInfoActivity activity = open("种植大户");
        type(activity, R.id.name, "何大户");
        pickAddress(activity.findViewById(R.id.address), "山东省", "济南市", "历下区");
        // legal is tapped before addlicense; the licence photo is then taken through the camera
        // helper and can be fetched through served after submit.
        click(activity.findViewById(R.id.legal));
        click(activity.findViewById(R.id.addlicense));
        takePhoto(activity, "grower licence");
        click(activity.findViewById(R.id.submit));

        // No dialog is confirmed here: right after submit the main screen has been started and the
        // form's screen is finishing.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        User user = storedUser();
        assertEquals("种植大户", user.getType());
        assertEquals("何大户", user.getName());
        assertEquals("山东省-济南市-历下区", user.getAddress());
        assertEquals("grower licence", served(user.getLicense()));
    }

    @Test
    public void prefillsTheAddressFromTheStoredLocation() {
        // The location preferences are written before the screen opens, so they are present when
        // the form is created; the three parts appear joined with dashes.
        AppUtil.saveStringPreferencesInfo(RuntimeEnvironment.getApplication(), Constant.SP_PROVINCE, "河南省");
        AppUtil.saveStringPreferencesInfo(RuntimeEnvironment.getApplication(), Constant.SP_CITY, "郑州市");
        AppUtil.saveStringPreferencesInfo(RuntimeEnvironment.getApplication(), Constant.SP_DISTRICT, "二七区");
        UserInfoActivity activity = open("普通农户");

        assertEquals("河南省-郑州市-二七区", text(activity.findViewById(R.id.address)));
        assertEquals(View.GONE, activity.findViewById(R.id.f).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.g).getVisibility());
        type(activity, R.id.name, "何农户");
        // A 普通农户 with a name and the prefilled address needs no licence, so submit goes straight
        // to the main screen.
        click(activity.findViewById(R.id.submit));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("普通农户", storedUser().getType());
    }

    /** UserInfoActivity starts over at its type picker, so a plain screen keeps the form when recreated. */
    @Test
    public void aRecreatedFormStillLeavesOutTheLicenceOfAnOrdinaryFarmer() {
        User user = new User();
        user.setId(2);
        user.setType("普通农户");
        // The form is added to android.R.id.content and the controller is kept, so that recreate
        // restores the fragment with the new activity.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new UserInfoFragment(user)).commitNow();

        AppCompatActivity activity = controller.recreate().get();
        // The restored fragment must still hide these views for an ordinary farmer, so the user's
        // type has to survive recreation.
        assertEquals(View.GONE, activity.findViewById(R.id.f).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.g).getVisibility());
    }

    @Test
    public void asksForNameAddressThenLicenseInTurn() {
        UserInfoActivity activity = open("农机服务商");
        assertEquals("请输入姓名", submitToast(activity));
        type(activity, R.id.name, "何农机");
        assertEquals("请输入地址", submitToast(activity));
        pickAddress(activity.findViewById(R.id.address), "山东省", "济南市", "历下区");
        // For 农机服务商 a licence photo is required once name and address are set.
        assertEquals("请上传营业执照图片", submitToast(activity));
        click(activity.findViewById(R.id.addlicense));
        // Cancelling the camera adds no licence, so the same toast comes back and no screen is
        // started.
        cancelPhoto(activity);
        assertEquals("请上传营业执照图片", submitToast(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
