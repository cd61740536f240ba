/*
 * Drives the dealer form of UserInfoActivity through the FormTest helpers: it fills fields,
 * toggles category buttons and adds photos, then checks either the saved User or the toast that a
 * blocked submit shows. One test reads the category, intro and images back from the JSON in
 * nhzIntro. One walks the required fields in turn. One checks deleting photos and the five-photo
 * cap in the grid.
 */
package com.veltenia.cropguard.ui.fragment.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.entity.User;
import com.veltenia.cropguard.ui.activity.UserInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.List;

public class ZhongziFragmentTest extends FormTest {

    @Test
    public void dealerWithCategoriesPhotosAndLicenseIsSaved() throws IOException {
        UserInfoActivity activity = chooseType(R.id.f);
        type(activity, R.id.name, "钱经销");
        pickAddress(activity.findViewById(R.id.address), "山东省", "青岛市", "黄岛区");
        // huafei is clicked twice, and its second click undoes the first, so the four clicks leave
        // only seed and pesticide selected.
        click(activity.findViewById(R.id.zhongzi));
        click(activity.findViewById(R.id.huafei));
        click(activity.findViewById(R.id.nongyao));
        click(activity.findViewById(R.id.huafei));
        type(activity, R.id.intro, "经营优质种子和低毒农药");
        addPhoto(activity, "shop front");
        addPhoto(activity, "shelves");
        click(activity.findViewById(R.id.addlicense));
        takePhoto(activity, "dealer licence");

        User user = submitAndConfirm(activity);

        assertEquals("农药化肥种子服务商", user.getType());
        assertEquals("钱经销", user.getName());
        assertEquals("山东省-青岛市-黄岛区", user.getAddress());
        // This form fills no organisation name, so the test expects it stored as an empty string,
        // not null.
        assertEquals("", user.getEnterpriseName());
        JSONObject intro = JSON.parseObject(user.getNhzIntro());
        // The categories are kept in click order, each followed by a semicolon, trailing one
        // included.
        assertEquals("种子;农药;", intro.getString("category"));
        assertEquals("经营优质种子和低毒农药", intro.getString("intro"));
        // The images value joins the uploaded paths with semicolons in the order they were added.
        // The test expects served to map each path back to the label its photo was added with.
        String[] images = intro.getString("images").split(";");
        assertEquals("shop front", served(images[0]));
        assertEquals("shelves", served(images[1]));
        assertEquals("dealer licence", served(user.getLicense()));
    }

    @Test
    public void asksForNameAddressCategoryThenLicenseInTurn() {
        UserInfoActivity activity = chooseType(R.id.f);
        // A submit on an incomplete form toasts only the first missing field. Filling one field at
        // a time therefore shows the check order: name, address, category, then licence.
        assertEquals("请输入姓名", submitToast(activity));
        type(activity, R.id.name, "钱经销");
        assertEquals("请输入地址", submitToast(activity));
        pickAddress(activity.findViewById(R.id.address), "山东省", "青岛市", "黄岛区");
        assertEquals("请选择经营种类", submitToast(activity));
        click(activity.findViewById(R.id.nongyao));
        assertEquals("请上传营业执照", submitToast(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void deletingAPhotoKeepsTheOthersAndFivePhotosCanStillBeEdited() throws IOException {
        UserInfoActivity activity = chooseType(R.id.f);
        ZhongziFragment form = (ZhongziFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        RecyclerView grid = activity.findViewById(R.id.imagesRecyclerView);
        addPhoto(activity, "a");
        addPhoto(activity, "b");
        // Tapping cell 0 opens the dialog whose delete removes a, so adding c gives [b, c], not
        // [a, b, c].
        clickCell(grid, 0);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.delete));
        addPhoto(activity, "c");
        assertEquals(List.of("b", "c"), photos(form.imageList));

        addPhoto(activity, "d");
        addPhoto(activity, "e");
        addPhoto(activity, "f");
        // After d, e and f the grid holds five photos, b to f, in cells 0 to 4. A tap on cell 5
        // gives the limit toast instead of adding a sixth.
        clickCell(grid, 5);
        assertEquals("最多添加5张图片", toastText());
        // Cell 4 holds f. At the limit it still opens the bottom sheet, and its delete leaves [b,
        // c, d, e].
        clickCell(grid, 4);
        assertTrue(ShadowDialog.getLatestDialog() instanceof BottomSheetDialog && ShadowDialog.getLatestDialog().isShowing());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.delete));
        assertEquals(List.of("b", "c", "d", "e"), photos(form.imageList));
    }
}
