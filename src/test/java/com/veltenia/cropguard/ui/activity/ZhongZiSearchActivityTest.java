/*
 * Checks the seed price search form. The province is picked through the shared address picker
 * helper. The seed type comes back from ZhongziTypeActivity as a PriceType result. Submit then
 * starts ZhongZiListActivity with the type under "data" and the province under "province".
 * Submitting with a field missing shows a toast for the first missing field and starts nothing.
 */
package com.veltenia.cropguard.ui.activity;

import static com.veltenia.cropguard.ui.fragment.userinfo.FormTest.pickAddress;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.ScreenTest;
import com.veltenia.cropguard.service.entity.PriceType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class ZhongZiSearchActivityTest extends ScreenTest {

    @Test
    public void searchesThePricesOfThePickedSeedTypeInThePickedProvince() {
        ZhongZiSearchActivity activity = Robolectric.buildActivity(ZhongZiSearchActivity.class).setup().get();
        EditText province = activity.findViewById(R.id.province);
        EditText type = activity.findViewById(R.id.typeEditText);
        pickAddress(province, "山东省");
        assertEquals("山东省", province.getText().toString());

        click(type);
        // Tapping the type field must start the type picker for a result; its intent is kept so
        // the test can answer it.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ZhongziTypeActivity.class.getName(), pick.intent.getComponent().getClassName());
        PriceType corn = new PriceType();
        corn.setId(101);
        corn.setType("玉米");
        // receiveResult delivers the PriceType to the activity's onActivityResult as if the picker
        // had returned it with result code 2; the screen must accept that code and show the type
        // name.
        shadowOf(activity).receiveResult(pick.intent, 2, new Intent().putExtra("data", corn));
        assertEquals("玉米", type.getText().toString());

        click(activity.findViewById(R.id.submit));
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZhongZiListActivity.class.getName(), list.getComponent().getClassName());
        // The type is read back as a Serializable extra, so the cast and getId confirm the same id
        // 101 was passed on.
        assertEquals(101, (int) ((PriceType) list.getSerializableExtra("data")).getId());
        assertEquals("山东省", list.getStringExtra("province"));
    }

    @Test
    public void needsAProvinceThenASeedType() {
        ZhongZiSearchActivity activity = Robolectric.buildActivity(ZhongZiSearchActivity.class).setup().get();
        click(activity.findViewById(R.id.submit));
        // The province is checked before the type: with neither chosen, only the province toast
        // appears.
        assertEquals("请选择省份", toastText());
        pickAddress(activity.findViewById(R.id.province), "河南省");
        click(activity.findViewById(R.id.submit));
        assertEquals("请选择种类", toastText());
        // Neither rejected submit may start a screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
