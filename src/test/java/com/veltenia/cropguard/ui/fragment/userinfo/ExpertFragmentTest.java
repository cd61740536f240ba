/*
 * Tests the expert form. Name, intro, specialty and address are saved, certificate photos are
 * uploaded, and their paths are stored in the expertDetail JSON. Missing fields are reported one
 * at a time, and the photo grid keeps its order when a photo is deleted and caps at five photos.
 * Photos are added through FormTest's camera helpers, which tap the grid's last cell and answer
 * the camera intent with a file.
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

public class ExpertFragmentTest extends FormTest {

    /**
     * The form is the fragment in R.id.container; its imageList is read directly to see what the
     * grid holds, with the add tile as its last entry.
     */
    private static ExpertFragment form(UserInfoActivity activity) {
        return (ExpertFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void expertWithCertificatesIsSavedAndPhotosServedBack() throws IOException {
        UserInfoActivity activity = chooseType(R.id.g);
        type(activity, R.id.name, "孙专家");
        type(activity, R.id.intro, "从事植保工作二十年");
        type(activity, R.id.goodat, "小麦病虫害防治");
        pickAddress(activity.findViewById(R.id.address), "河北省", "保定市", "莲池区");
        addPhoto(activity, "certificate one");
        addPhoto(activity, "certificate two");

        User user = submitAndConfirm(activity);

        assertEquals("农业技术服务专家", user.getType());
        assertEquals("孙专家", user.getName());
        assertEquals("河北省-保定市-莲池区", user.getAddress());
        // expertDetail is a JSON object with intro, good and images, where images is a
        // semicolon-separated list of paths that served fetches back.
        JSONObject detail = JSON.parseObject(user.getExpertDetail());
        assertEquals("从事植保工作二十年", detail.getString("intro"));
        assertEquals("小麦病虫害防治", detail.getString("good"));
        // Two photos give two paths, in the order they were taken.
        String[] images = detail.getString("images").split(";");
        assertEquals(2, images.length);
        assertEquals("certificate one", served(images[0]));
        assertEquals("certificate two", served(images[1]));
    }

    @Test
    public void asksForNameIntroSpecialtyThenAddressInTurn() {
        UserInfoActivity activity = chooseType(R.id.g);
        // The toasts fix the check order: name, intro, specialty, then address.
        assertEquals("请输入姓名", submitToast(activity));
        type(activity, R.id.name, "孙专家");
        assertEquals("请输入介绍", submitToast(activity));
        type(activity, R.id.intro, "从事植保工作二十年");
        assertEquals("请输入擅长领域", submitToast(activity));
        type(activity, R.id.goodat, "小麦病虫害防治");
        assertEquals("请输入地址", submitToast(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void deletingAPhotoKeepsTheOthersAndFivePhotosCanStillBeEdited() throws IOException {
        UserInfoActivity activity = chooseType(R.id.g);
        RecyclerView grid = activity.findViewById(R.id.imagesRecyclerView);
        addPhoto(activity, "a");
        addPhoto(activity, "b");
        // Cell 0 holds photo a; its sheet's delete button removes it, so after c is added the grid
        // reads b then c.
        clickCell(grid, 0);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.delete));
        addPhoto(activity, "c");
        assertEquals(List.of("b", "c"), photos(form(activity).imageList));

        addPhoto(activity, "d");
        addPhoto(activity, "e");
        addPhoto(activity, "f");
        // With five photos, cell 5 is still the add tile, and tapping it only shows the limit
        // toast.
        assertEquals(List.of("b", "c", "d", "e", "f"), photos(form(activity).imageList));
        clickCell(grid, 5);
        assertEquals("最多添加5张图片", toastText());
        // At the limit, tapping a photo cell must still open the BottomSheetDialog so that a photo
        // can be deleted; deleting b leaves c to f.
        clickCell(grid, 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof BottomSheetDialog && ShadowDialog.getLatestDialog().isShowing());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.delete));
        assertEquals(List.of("c", "d", "e", "f"), photos(form(activity).imageList));
    }
}
