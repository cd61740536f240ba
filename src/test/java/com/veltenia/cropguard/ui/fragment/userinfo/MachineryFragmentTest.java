/*
 * Tests the machinery-service form. Machines are picked from a menu into rows of typeContainer,
 * and a count and price are typed per row. Photos and a licence photo are taken through the camera
 * helpers, and the saved user is checked field by field. The tests also check the order of the
 * validation toasts, and that deleting a photo keeps the others in order.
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
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.List;

public class MachineryFragmentTest extends FormTest {

    /** Taps 添加农机 and then the machine with menu id item. */
    private static View addMachine(UserInfoActivity activity, int item) {
        // addType opens a dialog; clicking the menu item in it appends a row to typeContainer, so
        // the last child is the row just added.
        click(activity.findViewById(R.id.addType));
        click(ShadowDialog.getLatestDialog().findViewById(item));
        LinearLayout rows = activity.findViewById(R.id.typeContainer);
        return rows.getChildAt(rows.getChildCount() - 1);
    }

    @Test
    public void machineryServiceWithMachinesPhotosAndLicenseIsSaved() throws IOException {
        UserInfoActivity activity = chooseType(R.id.d);
        type(activity, R.id.name, "周农机");
        pickAddress(activity.findViewById(R.id.address), "黑龙江省", "绥化市", "望奎县");
        type(activity, R.id.enterprise_name, "望奎农机合作社");
        // A count and price are typed only for the first machine; the second machine's fields are
        // left blank.
        View row = addMachine(activity, R.id.tlj);
        ((EditText) row.findViewById(R.id.num)).setText("2");
        ((EditText) row.findViewById(R.id.price)).setText("80");
        addMachine(activity, R.id.sgj);
        addPhoto(activity, "tractor");
        // The licence has its own add button, and takePhoto answers the camera intent that this
        // button starts.
        click(activity.findViewById(R.id.addlicense));
        takePhoto(activity, "machinery licence");

        User user = submitAndConfirm(activity);

        assertEquals("农机服务商", user.getType());
        assertEquals("周农机", user.getName());
        assertEquals("黑龙江省-绥化市-望奎县", user.getAddress());
        assertEquals("望奎农机合作社", user.getEnterpriseName());
        // machineryDetail is a JSON object: machine is an array in the order the machines were
        // added, each element with machineName, machineNum and machinePrice, and images holds the
        // photo path.
        JSONObject detail = JSON.parseObject(user.getMachineryDetail());
        JSONObject tractor = detail.getJSONArray("machine").getJSONObject(0);
        assertEquals("大型拖拉机", tractor.getString("machineName"));
        assertEquals(2, tractor.getIntValue("machineNum"));
        assertEquals(80f, tractor.getFloatValue("machinePrice"), 0f);
        JSONObject harvester = detail.getJSONArray("machine").getJSONObject(1);
        assertEquals("大型联合收割机", harvester.getString("machineName"));
        // The second machine's blank count reads back as 0.
        assertEquals(0, harvester.getIntValue("machineNum"));
        // With a single photo, images is one path that served can fetch as it is.
        assertEquals("tractor", served(detail.getString("images")));
        assertEquals("machinery licence", served(user.getLicense()));
    }

    @Test
    public void asksForNameAddressMachinesThenMachineNamesInTurn() {
        UserInfoActivity activity = chooseType(R.id.e);
        assertEquals("请输入姓名", submitToast(activity));
        type(activity, R.id.name, "吴飞防");
        assertEquals("请输入地址", submitToast(activity));
        pickAddress(activity.findViewById(R.id.address), "河南省", "周口市", "扶沟县");
        // Once name and address are set, at least one machine is required.
        assertEquals("请添加农机", submitToast(activity));
        View drone = addMachine(activity, R.id.wrj);
        // A new row is prefilled with the menu item's name; clearing it gives the 请输入农机名称 toast,
        // so each row's name is checked.
        assertEquals("无人机", text(drone.findViewById(R.id.name)));
        ((EditText) drone.findViewById(R.id.name)).setText("");
        assertEquals("请输入农机名称", submitToast(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void deletingAPhotoKeepsTheOthers() throws IOException {
        UserInfoActivity activity = chooseType(R.id.d);
        addPhoto(activity, "a");
        addPhoto(activity, "b");
        clickCell(activity.findViewById(R.id.imagesRecyclerView), 0);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.delete));
        addPhoto(activity, "c");

        // imageList ends with the add tile, which photos drops before reading the file contents.
        List<String> cells = ((MachineryFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container)).imageList;
        assertEquals(List.of("b", "c"), photos(cells));
    }
}
