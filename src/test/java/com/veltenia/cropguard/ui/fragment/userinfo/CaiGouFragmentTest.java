/*
 * Checks the purchasing-enterprise form. A filled form is saved with its type, name, address,
 * enterprise name and its crops stored as a JSON array. An incomplete form stops at the first
 * missing field with a toast. Crops are added by tapping addType, picking a category and a crop,
 * and then filling in the volume and area of the row that appears in typeContainer.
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

public class CaiGouFragmentTest extends FormTest {

    @Test
    public void purchasingEnterpriseWithCropsIsSavedAndOpensMainScreen() {
        UserInfoActivity activity = chooseType(R.id.i);
        type(activity, R.id.name, "李采购");
        pickAddress(activity.findViewById(R.id.address), "河南省", "郑州市", "金水区");
        type(activity, R.id.enterprise_name, "郑州粮油公司");
        click(activity.findViewById(R.id.addType));
        pickCrop("粮油", "小麦");
        // The first crop added becomes child 0 of typeContainer, and its volume and area fields
        // are looked up inside that row, not in the activity.
        View row = ((LinearLayout) activity.findViewById(R.id.typeContainer)).getChildAt(0);
        ((EditText) row.findViewById(R.id.purchase_volume)).setText("5000");
        pickAddress(row.findViewById(R.id.purchase_area), "河南省", "周口市", "川汇区");

        User user = submitAndConfirm(activity);

        assertEquals("农产品采购企业", user.getType());
        assertEquals("李采购", user.getName());
        assertEquals("河南省-郑州市-金水区", user.getAddress());
        assertEquals("郑州粮油公司", user.getEnterpriseName());
        // Each element of the array holds name, purchaseVolume as a number, and purchaseArea
        // joined with dashes like the main address.
        JSONObject crop = JSON.parseArray(user.getPurchasingCrops()).getJSONObject(0);
        assertEquals("小麦", crop.getString("name"));
        assertEquals(5000f, crop.getFloatValue("purchaseVolume"), 0f);
        assertEquals("河南省-周口市-川汇区", crop.getString("purchaseArea"));
    }

    @Test
    public void asksForNameAddressEnterpriseThenCropsInTurn() {
        UserInfoActivity activity = chooseType(R.id.i);
        // Each submit reports only the first missing field, so the sequence of toasts fixes the
        // order of the checks: name, address, enterprise name, then crops.
        assertEquals("请输入姓名", submitToast(activity));
        type(activity, R.id.name, "李采购");
        assertEquals("请输入地址", submitToast(activity));
        pickAddress(activity.findViewById(R.id.address), "河南省", "郑州市", "金水区");
        assertEquals("请输入企业名称", submitToast(activity));
        type(activity, R.id.enterprise_name, "郑州粮油公司");
        assertEquals("请输入采购品种", submitToast(activity));
        // No screen was started, so none of the failed submits went on to save.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // On the broker form the enterprise field is hidden and not checked, so the crop check
        // comes straight after name and address.
        UserInfoActivity broker = chooseType(R.id.h);
        assertEquals(View.GONE, broker.findViewById(R.id.enterpriseContainer).getVisibility());
        type(broker, R.id.name, "赵经纪");
        pickAddress(broker.findViewById(R.id.address), "山东省", "潍坊市", "寒亭区");
        assertEquals("请输入采购品种", submitToast(broker));
    }
}
