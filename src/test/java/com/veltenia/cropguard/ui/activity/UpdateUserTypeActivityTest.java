/*
 * Tests UpdateUserTypeActivity, which hosts in its container the edit form fragment for the stored
 * user's type and saves the changes for user 2. There are two ways to seed the user. saved posts a
 * real userUpdate multipart request, so the server holds the fields and photos, then stores the
 * returned User. signedIn stores a local User the server never saw. view finds ids inside the
 * hosted fragment, cell lays out a photo grid so its cells can be clicked, and takePhoto answers
 * the camera request the form made. submitAndConfirm accepts the 修改成功 dialog and checks result 7.
 * The tests then compare storedUser and downloaded photo bytes with what was entered.
 */
package com.veltenia.cropguard.ui.activity;

import static com.veltenia.cropguard.ui.activity.InfoActivityTest.download;
import static com.veltenia.cropguard.ui.activity.InfoActivityTest.photo;
import static com.veltenia.cropguard.ui.activity.InfoActivityTest.storedUser;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.ScreenTest;
import com.veltenia.cropguard.service.entity.User;
import com.veltenia.cropguard.ui.fragment.userinfo.CaiGouUpdateFragment;
import com.veltenia.cropguard.ui.fragment.userinfo.ExpertUpdateFragment;
import com.veltenia.cropguard.ui.fragment.userinfo.MachineryUpdateFragment;
import com.veltenia.cropguard.ui.fragment.userinfo.StudentUpdateFragment;
import com.veltenia.cropguard.ui.fragment.userinfo.ZhongziUpdateFragment;
import com.veltenia.cropguard.ui.fragment.userinfo.ZzdhUpdateFragment;
import com.veltenia.cropguard.util.Constant;
import com.veltenia.cropguard.util.MyUtils;
import com.veltenia.utillibrary.Utils.AppUtil;
import com.veltenia.utillibrary.camera.CameraActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UpdateUserTypeActivityTest extends ScreenTest {

    /**
     * Signs in user 2 as the server keeps him after his first form: userUpdate with these fields
     * (name, value, ...) and these photo parts (each a small photo of its own colour).
     */
    private static User saved(String[] fields, String... photos) throws IOException {
        // Every request is posted as user 2. fields alternates names and values, so its length
        // must be even or fields[i + 1] runs past the end.
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("id", "2");
        for (int i = 0; i < fields.length; i += 2) {
            body.addFormDataPart(fields[i], fields[i + 1]);
        }
        for (int i = 0; i < photos.length; i++) {
            // Each photo gets its own colour from its index, e.g. index 1 gives (40, 90, 170). Up
            // to seven photos keep every channel within 0 to 255; an eighth would give red 280,
            // which java.awt.Color rejects.
            File file = photo(photos[i] + ".jpg", new Color(40 * i, 90, 200 - 30 * i));
            // The part name is the photo name, and the downloads below expect the server to keep
            // it as file/cropguard/user/2/<name>.jpg.
            body.addFormDataPart(photos[i], photos[i] + ".jpg", RequestBody.create(MediaType.parse("image/jpeg"), file));
        }
        Request request = new Request.Builder().url(Constant.HOST + "userUpdate").post(body.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // The reply wraps the saved User under "data". Storing it means the next screen starts
            // from the server's copy, photo paths included.
            User user = JSON.parseObject(response.body().string()).getObject("data", User.class);
            // The stored user replaces whatever an earlier test left under the same key.
            MyUtils.saveBeanByFastJson(RuntimeEnvironment.getApplication(), "user", "user", user);
            return user;
        }
    }

    /** Signs in a user of this type that only this device knows. */
    private static void signedIn(String type, String name, String address) {
        User user = new User();
        user.setId(2);
        user.setType(type);
        user.setName(name);
        user.setAddress(address);
        // No request is made, so a later save is the server's first sight of this user.
        MyUtils.saveBeanByFastJson(RuntimeEnvironment.getApplication(), "user", "user", user);
    }

    private static UpdateUserTypeActivity open() {
        return Robolectric.buildActivity(UpdateUserTypeActivity.class).setup().get();
    }

    private static Fragment form(UpdateUserTypeActivity activity) {
        // The form fragment sits in the activity's container, and every field lookup goes through
        // it.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T view(UpdateUserTypeActivity activity, int id) {
        // Searches only the fragment's view; the cast follows the caller's target type.
        return (T) form(activity).getView().findViewById(id);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The laid-out cell at position of a photo grid. */
    private static View cell(RecyclerView grid, int position) {
        // Width 1080 and unbounded height let every cell be laid out, so
        // findViewHolderForAdapterPosition finds even the last one.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Hands the form the photo the camera took for the request it made. */
    private static void takePhoto(UpdateUserTypeActivity activity, int requestCode, File photo) {
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        // Only the low 16 bits are compared. A request started from a fragment reaches the
        // activity with extra high bits, and the low bits keep the fragment's own code.
        assertEquals(requestCode, camera.requestCode & 0xffff);
        shadowOf(activity).receiveResult(camera.intent, AppUtil.CAMERA_RESULT_CODE,
                new Intent().putExtra(AppUtil.CAMERA_RESULT_NAME, photo.getPath()));
    }

    /** Submits the form, confirms 修改成功 and checks that the screen returns 7. */
    static void submitAndConfirm(UpdateUserTypeActivity activity) {
        click(view(activity, R.id.submit));
        // A one-element array lets the lambda keep the dialog it saw. The wait needs the latest
        // AlertDialog, showing, with the 修改成功 title, so an earlier dialog cannot satisfy it.
        AlertDialog[] done = new AlertDialog[1];
        waitFor(() -> (done[0] = ShadowAlertDialog.getLatestAlertDialog()) != null && done[0].isShowing()
                && "修改成功".equals(String.valueOf(shadowOf(done[0]).getTitle())));
        click(done[0].getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(activity.isFinishing());
        assertEquals(7, shadowOf(activity).getResultCode());
    }

    private static byte[] bytes(File file) throws IOException {
        return Files.readAllBytes(file.toPath());
    }

    @Test
    public void hostsTheFormOfTheStoredUsersType() {
        // Each type is paired with the form it must get, and several types share one form.
        Object[][] forms = {
                {"农产品经纪人", CaiGouUpdateFragment.class}, {"农产品采购企业", CaiGouUpdateFragment.class},
                {"专业合作社、家庭农场主、农业种植企业", ZzdhUpdateFragment.class}, {"种植大户", ZzdhUpdateFragment.class},
                {"农机服务商", MachineryUpdateFragment.class}, {"飞防植保服务商", MachineryUpdateFragment.class},
                {"学生、高校老师及农业科教人员", StudentUpdateFragment.class},
                {"农药化肥种子服务商", ZhongziUpdateFragment.class}, {"农业技术服务专家", ExpertUpdateFragment.class}};
        for (Object[] f : forms) {
            signedIn((String) f[0], "张三", null);
            UpdateUserTypeActivity activity = open();
            assertEquals("修改资料", text(activity.findViewById(R.id.toolbar_title)));
            assertEquals(f[1], form(activity).getClass());
            assertEquals("张三", text(view(activity, R.id.name)));
            // With no stored address, the address field shows its prompt 选择地址.
            assertEquals("选择地址", text(view(activity, R.id.address)));
        }
    }

    @Test
    public void anOrdinaryFarmerIsSentToTheProfileSetup() {
        // 普通农户 has no form here; opening the screen sends the user to UserInfoActivity instead.
        signedIn("普通农户", "张三", null);
        open();

        assertEquals(UserInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void purchaserChangesVolumeAndSaves() throws IOException {
        // purchasing_crops is a JSON array string, and the form builds one row per crop from it.
        saved(new String[] {"type", "农产品采购企业", "name", "周采购", "address", "山东省-济南市-历下区", "enterprise", "周氏粮贸",
                "purchasing_crops", "[{\"purchaseVolume\":500,\"purchaseArea\":\"河北省-保定市-莲池区\",\"name\":\"小麦\"}]"});
        UpdateUserTypeActivity activity = open();
        assertEquals("周氏粮贸", text(view(activity, R.id.enterprise_name)));
        LinearLayout rows = view(activity, R.id.typeContainer);
        assertEquals("小麦", text(rows.getChildAt(0).findViewById(R.id.name)));
        assertEquals("河北省-保定市-莲池区", text(rows.getChildAt(0).findViewById(R.id.purchase_area)));

        ((EditText) rows.getChildAt(0).findViewById(R.id.purchase_volume)).setText("800");
        ((EditText) view(activity, R.id.enterprise_name)).setText("周氏粮油");
        // The edited volume and enterprise name are saved, and the untouched purchase area is
        // kept.
        submitAndConfirm(activity);

        User user = storedUser();
        assertEquals("周氏粮油", user.getEnterpriseName());
        JSONObject crop = JSON.parseArray(user.getPurchasingCrops()).getJSONObject(0);
        // Zero tolerance is enough because 800 is exact as a float.
        assertEquals(800f, crop.getFloatValue("purchaseVolume"), 0);
        assertEquals("河北省-保定市-莲池区", crop.getString("purchaseArea"));
    }

    @Test
    public void expertAddsCertificateAndSaves() throws IOException {
        saved(new String[] {"type", "农业技术服务专家", "name", "赵专家", "address", "北京市-北京市-海淀区", "intro", "从事植保二十年",
                "good", "病虫害防治"}, "expert_certificate0");
        // The first certificate's bytes are fetched now so the saved image can be compared with
        // them later.
        byte[] first = download(Constant.HOST_IMAGE + "file/cropguard/user/2/expert_certificate0.jpg");
        UpdateUserTypeActivity activity = open();
        assertEquals("从事植保二十年", text(view(activity, R.id.intro)));
        assertEquals("病虫害防治", text(view(activity, R.id.goodat)));
        RecyclerView grid = view(activity, R.id.imagesRecyclerView);
        // Two cells: the one photo from the server and the add cell after it.
        waitFor(() -> grid.getAdapter().getItemCount() == 2);

        // The add cell at position 1 starts the camera with request code 1.
        click(cell(grid, 1));
        File second = photo("IMG_2.jpg", Color.ORANGE);
        takePhoto(activity, 1, second);
        // The new photo joins the grid before the add cell, giving three cells.
        assertEquals(3, grid.getAdapter().getItemCount());
        submitAndConfirm(activity);

        String[] images = JSON.parseObject(storedUser().getExpertDetail()).getString("images").split(";");
        assertEquals(2, images.length);
        // The images keep their order, the kept server photo first and the new one second, each
        // with its own bytes.
        assertArrayEquals(first, download(Constant.HOST_IMAGE + images[0]));
        assertArrayEquals(bytes(second), download(Constant.HOST_IMAGE + images[1]));
    }

    @Test
    public void machineryServiceAddsMachineAndKeepsLicense() throws IOException {
        // The machine photo becomes the grid's photo and the license part the licence field, as
        // the checks below show.
        saved(new String[] {"type", "农机服务商", "name", "钱机手", "address", "河北省-石家庄市-正定县", "enterprise", "",
                "machinery_detail", "[{\"machineNum\":2,\"machineName\":\"大型拖拉机\",\"machinePrice\":30}]"}, "machine0", "license");
        byte[] license = download(Constant.HOST_IMAGE + "file/cropguard/user/2/license.jpg");
        UpdateUserTypeActivity activity = open();
        LinearLayout rows = view(activity, R.id.typeContainer);
        assertEquals("大型拖拉机", text(rows.getChildAt(0).findViewById(R.id.name)));
        assertEquals("2", text(rows.getChildAt(0).findViewById(R.id.num)));
        RecyclerView grid = view(activity, R.id.imagesRecyclerView);
        waitFor(() -> grid.getAdapter().getItemCount() == 2);

        // addType opens a dialog, and its bzj view adds a second machine row, saved below as 播种机.
        click(view(activity, R.id.addType));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bzj));
        ((EditText) rows.getChildAt(1).findViewById(R.id.num)).setText("1");
        ((EditText) rows.getChildAt(1).findViewById(R.id.price)).setText("12.5");
        submitAndConfirm(activity);

        JSONObject detail = JSON.parseObject(storedUser().getMachineryDetail());
        JSONArray machines = detail.getJSONArray("machine");
        assertEquals(2, machines.size());
        assertEquals("播种机", machines.getJSONObject(1).getString("machineName"));
        assertEquals(12.5f, machines.getJSONObject(1).getFloatValue("machinePrice"), 0);
        // The grid keeps its one server photo path unchanged.
        assertEquals("file/cropguard/user/2/machine0.jpg", detail.getString("images"));
        // The untouched licence still downloads as its original bytes.
        assertArrayEquals(license, download(Constant.HOST_IMAGE + storedUser().getLicense()));
    }

    @Test
    public void studentChangesWorkplaceAndSaves() throws IOException {
        saved(new String[] {"type", "学生、高校老师及农业科教人员", "name", "吴同学", "address", "北京市-北京市-海淀区", "enterprise", "农业大学"});
        UpdateUserTypeActivity activity = open();
        assertEquals("农业大学", text(view(activity, R.id.enterprise_name)));

        ((EditText) view(activity, R.id.enterprise_name)).setText("农科院");
        submitAndConfirm(activity);

        assertEquals("农科院", storedUser().getEnterpriseName());
        assertEquals("吴同学", storedUser().getName());
    }

    @Test
    public void dealerChangesCategoriesAndSaves() throws IOException {
        saved(new String[] {"type", "农药化肥种子服务商", "name", "孙老板", "address", "山东省-济南市-历下区", "enterprise", "孙氏农资",
                "category", "农药;化肥;", "intro", "农资门店"}, "nhz0", "license");
        UpdateUserTypeActivity activity = open();
        assertEquals("农资门店", text(view(activity, R.id.intro)));
        // Selected categories show white text, so 化肥 is marked selected from the stored "农药;化肥;".
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.white), ((TextView) view(activity, R.id.huafei)).getCurrentTextColor());
        RecyclerView grid = view(activity, R.id.imagesRecyclerView);
        waitFor(() -> grid.getAdapter().getItemCount() == 2);

        // Clicks toggle: 化肥 is dropped and 种子 added, giving 农药;种子; with the trailing ";".
        click(view(activity, R.id.huafei));
        click(view(activity, R.id.zhongzi));
        submitAndConfirm(activity);

        JSONObject intro = JSON.parseObject(storedUser().getNhzIntro());
        assertEquals("农药;种子;", intro.getString("category"));
        assertEquals("file/cropguard/user/2/nhz0.jpg", intro.getString("images"));
        // Neither the shop photo nor the licence was touched, and both keep their server paths.
        assertEquals("file/cropguard/user/2/license.jpg", storedUser().getLicense());
    }

    @Test
    public void growerRetakesLicenseAndSaves() throws IOException {
        // This type is seeded with the key enterpriseName, while the other types use enterprise.
        saved(new String[] {"type", "专业合作社、家庭农场主、农业种植企业", "name", "李农", "address", "江苏省-南京市-江宁区",
                "enterpriseName", "绿野合作社", "raise_crops", "[{\"name\":\"水稻\",\"area\":10,\"output\":5000}]"}, "license");
        UpdateUserTypeActivity activity = open();
        // The enterprise name row is shown for this type.
        assertEquals(View.VISIBLE, view(activity, R.id.enterprise_name_container).getVisibility());
        assertEquals("绿野合作社", text(view(activity, R.id.enterprise_name)));
        LinearLayout rows = view(activity, R.id.typeContainer);
        assertEquals("水稻", text(rows.getChildAt(0).findViewById(R.id.name)));

        // The licence tile starts the camera with request code 3, and the new photo replaces the
        // stored licence.
        click(view(activity, R.id.addlicense));
        File license = photo("IMG_3.jpg", Color.MAGENTA);
        takePhoto(activity, 3, license);
        ((EditText) rows.getChildAt(0).findViewById(R.id.area)).setText("12");
        submitAndConfirm(activity);

        assertEquals(12f, JSON.parseArray(storedUser().getRaiseCrops()).getJSONObject(0).getFloatValue("area"), 0);
        // The saved licence now downloads as the newly taken photo.
        assertArrayEquals(bytes(license), download(Constant.HOST_IMAGE + storedUser().getLicense()));
    }

    @Test
    public void formsRefuseMissingInputInTheirOrder() {
        // With no stored name or address, the student form stops at each missing field in turn.
        // The toast is read right after each click, because these checks need no server answer.
        signedIn("学生、高校老师及农业科教人员", null, null);
        UpdateUserTypeActivity student = open();
        click(view(student, R.id.submit));
        assertEquals("请输入姓名", toastText());
        ((EditText) view(student, R.id.name)).setText("吴同学");
        click(view(student, R.id.submit));
        assertEquals("请输入地址", toastText());
        ((TextView) view(student, R.id.address)).setText("北京市-北京市-海淀区");
        click(view(student, R.id.submit));
        assertEquals("请输入单位名称", toastText());

        signedIn("农产品采购企业", "周采购", "山东省-济南市-历下区");
        UpdateUserTypeActivity purchaser = open();
        click(view(purchaser, R.id.submit));
        // The stored name and address pass, so the purchaser form first asks for its own
        // enterprise name, then for a crop.
        assertEquals("请输入企业名称", toastText());
        ((EditText) view(purchaser, R.id.enterprise_name)).setText("周氏粮贸");
        click(view(purchaser, R.id.submit));
        assertEquals("请输入采购品种", toastText());

        signedIn("农业技术服务专家", "赵专家", "北京市-北京市-海淀区");
        UpdateUserTypeActivity expert = open();
        click(view(expert, R.id.submit));
        assertEquals("请输入介绍", toastText());

        signedIn("农机服务商", "钱机手", "河北省-石家庄市-正定县");
        UpdateUserTypeActivity machinery = open();
        click(view(machinery, R.id.submit));
        // A machinery user must add at least one machine row before anything else is checked.
        assertEquals("请添加农机", toastText());

        signedIn("农药化肥种子服务商", "孙老板", "山东省-济南市-历下区");
        UpdateUserTypeActivity dealer = open();
        click(view(dealer, R.id.submit));
        assertEquals("请选择经营种类", toastText());
        click(view(dealer, R.id.nongyao));
        click(view(dealer, R.id.submit));
        // With a category chosen, the dealer form next asks for a licence photo.
        assertEquals("请上传营业执照", toastText());

        signedIn("种植大户", "李农", "江苏省-南京市-江宁区");
        UpdateUserTypeActivity grower = open();
        click(view(grower, R.id.submit));
        assertEquals("请输入种植品种", toastText());
        // A refused form never closes the screen.
        assertFalse(grower.isFinishing());
    }

    @Test
    public void atFivePhotosOneIsDeletedAndReplacedWithoutOverwritingAnother() throws IOException {
        saved(new String[] {"type", "农业技术服务专家", "name", "赵专家", "address", "北京市-北京市-海淀区", "intro", "从事植保二十年",
                "good", "病虫害防治"}, "expert_certificate0", "expert_certificate1", "expert_certificate2", "expert_certificate3",
                "expert_certificate4");
        byte[] fifth = download(Constant.HOST_IMAGE + "file/cropguard/user/2/expert_certificate4.jpg");
        UpdateUserTypeActivity activity = open();
        RecyclerView grid = view(activity, R.id.imagesRecyclerView);
        // Five photos plus the add cell.
        waitFor(() -> grid.getAdapter().getItemCount() == 6);

        // At five photos the add cell only toasts and starts no camera request.
        click(cell(grid, 5));
        assertEquals("最多添加5张图片", toastText());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // Deleting the first photo leaves four, and the add cell moves to position 4.
        click(cell(grid, 0));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.delete));
        assertEquals(5, grid.getAdapter().getItemCount());
        click(cell(grid, 4));
        File added = photo("IMG_4.jpg", Color.CYAN);
        takePhoto(activity, 1, added);
        submitAndConfirm(activity);

        String[] images = JSON.parseObject(storedUser().getExpertDetail()).getString("images").split(";");
        assertEquals(5, images.length);
        // The old fifth photo, now fourth, still downloads as its own bytes, so the new upload did
        // not reuse its file name.
        assertArrayEquals(fifth, download(Constant.HOST_IMAGE + images[3]));
        assertArrayEquals(bytes(added), download(Constant.HOST_IMAGE + images[4]));
    }

    @Test
    public void failedSaveToastsAndStaysOpen() {
        // Id 99 is unknown to the server, so the save request fails.
        User user = new User();
        user.setId(99);
        user.setType("种植大户");
        user.setName("李农");
        user.setAddress("江苏省-南京市-江宁区");
        user.setRaiseCrops("[{\"name\":\"水稻\",\"area\":10,\"output\":5000}]");
        MyUtils.saveBeanByFastJson(RuntimeEnvironment.getApplication(), "user", "user", user);
        UpdateUserTypeActivity activity = open();

        click(view(activity, R.id.submit));
        // The failure toast joins 修改失败 with the server's message.
        waitFor(() -> "修改失败用户不存在".equals(toastText()));
        assertFalse(activity.isFinishing());
        // The stored user is left as it was.
        assertEquals("李农", storedUser().getName());
    }
}
