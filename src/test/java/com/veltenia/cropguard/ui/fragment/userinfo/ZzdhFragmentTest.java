/*
 * Drives the crop-grower forms of UserInfoActivity through the FormTest helpers and a crop-row
 * helper. One test saves an organisation with two crops and a licence, then reads the crops back
 * as a JSON array. One walks the required fields in the order the form checks them. One saves a
 * form whose organisation field is hidden and whose licence photo was abandoned.
 */
package com.veltenia.cropguard.ui.fragment.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.entity.User;
import com.veltenia.cropguard.ui.activity.UserInfoActivity;

import org.junit.Test;

import java.io.IOException;

public class ZzdhFragmentTest extends FormTest {

    /** Adds a crop row through the crop picker. */
    private static View addCrop(UserInfoActivity activity, String category, String crop) {
        click(activity.findViewById(R.id.addType));
        pickCrop(category, crop);
        // The picker appends its row to typeContainer, so the last child is the one just added.
        // Callers fill that row's area and output.
        LinearLayout rows = activity.findViewById(R.id.typeContainer);
        return rows.getChildAt(rows.getChildCount() - 1);
    }

    @Test
    public void cooperativeWithCropsAndLicenseIsSaved() throws IOException {
        UserInfoActivity activity = chooseType(R.id.c);
        type(activity, R.id.name, "陈社长");
        pickAddress(activity.findViewById(R.id.address), "河北省", "邯郸市", "曲周县");
        type(activity, R.id.enterprise_name, "曲周蔬菜专业合作社");
        View cucumber = addCrop(activity, "蔬菜", "黄瓜");
        ((EditText) cucumber.findViewById(R.id.area)).setText("120");
        ((EditText) cucumber.findViewById(R.id.output)).setText("600000");
        View wheat = addCrop(activity, "粮油", "小麦");
        ((EditText) wheat.findViewById(R.id.area)).setText("300.5");
        ((EditText) wheat.findViewById(R.id.output)).setText("150000");
        click(activity.findViewById(R.id.addlicense));
        takePhoto(activity, "cooperative licence");

        User user = submitAndConfirm(activity);

        assertEquals("专业合作社、家庭农场主、农业种植企业", user.getType());
        assertEquals("陈社长", user.getName());
        assertEquals("河北省-邯郸市-曲周县", user.getAddress());
        assertEquals("曲周蔬菜专业合作社", user.getEnterpriseName());
        // raiseCrops is a JSON array with one object per row, in the order the rows were added:
        // cucumber at 0, wheat at 1. Each object has name, area and output. The typed "300.5"
        // reads back as exactly 300.5f, so a zero tolerance holds.
        JSONObject first = JSON.parseArray(user.getRaiseCrops()).getJSONObject(0);
        assertEquals("黄瓜", first.getString("name"));
        assertEquals(120f, first.getFloatValue("area"), 0f);
        assertEquals(600000f, first.getFloatValue("output"), 0f);
        JSONObject second = JSON.parseArray(user.getRaiseCrops()).getJSONObject(1);
        assertEquals("小麦", second.getString("name"));
        assertEquals(300.5f, second.getFloatValue("area"), 0f);
        assertEquals("cooperative licence", served(user.getLicense()));
    }

    @Test
    public void asksForNameAddressOrganisationCropsAreaThenOutputInTurn() {
        UserInfoActivity activity = chooseType(R.id.c);
        // Each submit toasts only the first missing field: name, address, organisation name, crop,
        // area, then output.
        assertEquals("请输入姓名", submitToast(activity));
        type(activity, R.id.name, "陈社长");
        assertEquals("请输入地址", submitToast(activity));
        pickAddress(activity.findViewById(R.id.address), "河北省", "邯郸市", "曲周县");
        assertEquals("请输入机构名称", submitToast(activity));
        type(activity, R.id.enterprise_name, "曲周蔬菜专业合作社");
        assertEquals("请输入种植品种", submitToast(activity));
        View row = addCrop(activity, "果品", "苹果");
        // A crop row alone is not enough. Its empty area, and then its empty output, each block
        // the submit in turn.
        assertEquals("请输入种植面积", submitToast(activity));
        ((EditText) row.findViewById(R.id.area)).setText("50");
        assertEquals("请输入预计年产量", submitToast(activity));
        // None of the blocked submits starts another screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void growerWhoLeftTheCameraIsSavedWithoutLicense() {
        UserInfoActivity activity = chooseType(R.id.b);
        // For this type the organisation field is hidden, and the submit below succeeds without
        // it.
        assertEquals(View.GONE, activity.findViewById(R.id.enterprise_name_container).getVisibility());
        type(activity, R.id.name, "刘大户");
        pickAddress(activity.findViewById(R.id.address), "河南省", "郑州市", "中原区");
        View row = addCrop(activity, "粮油", "玉米");
        ((EditText) row.findViewById(R.id.area)).setText("200");
        ((EditText) row.findViewById(R.id.output)).setText("100000");
        click(activity.findViewById(R.id.addlicense));
        // The licence camera is opened and left without a photo, yet the submit still succeeds, so
        // this type saves without a licence.
        cancelPhoto(activity);

        User user = submitAndConfirm(activity);

        assertEquals("种植大户", user.getType());
        assertEquals("玉米", JSON.parseArray(user.getRaiseCrops()).getJSONObject(0).getString("name"));
    }
}
