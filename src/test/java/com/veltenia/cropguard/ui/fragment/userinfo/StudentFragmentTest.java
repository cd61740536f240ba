/*
 * Tests the form for students, teachers and agricultural science staff. A filled form is saved
 * with that type, name, address and workplace. Submits stop at name, address and then workplace,
 * in that order, without starting a screen.
 */
package com.veltenia.cropguard.ui.fragment.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.entity.User;
import com.veltenia.cropguard.ui.activity.UserInfoActivity;

import org.junit.Test;

public class StudentFragmentTest extends FormTest {

    @Test
    public void teacherWithWorkplaceIsSavedAndOpensMainScreen() {
        UserInfoActivity activity = chooseType(R.id.j);
        type(activity, R.id.name, "郑老师");
        pickAddress(activity.findViewById(R.id.address), "江苏省", "南京市", "江宁区");
        // The workplace is typed into enterprise_name and is read back as the user's
        // enterpriseName.
        type(activity, R.id.enterprise_name, "中国农业大学");

        User user = submitAndConfirm(activity);

        assertEquals("学生、高校老师及农业科教人员", user.getType());
        assertEquals("郑老师", user.getName());
        assertEquals("江苏省-南京市-江宁区", user.getAddress());
        assertEquals("中国农业大学", user.getEnterpriseName());
    }

    @Test
    public void asksForNameAddressThenWorkplaceInTurn() {
        UserInfoActivity activity = chooseType(R.id.j);
        assertEquals("请输入姓名", submitToast(activity));
        type(activity, R.id.name, "郑老师");
        assertEquals("请输入地址", submitToast(activity));
        pickAddress(activity.findViewById(R.id.address), "北京市", "北京市", "海淀区");
        assertEquals("请输入单位名称", submitToast(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
