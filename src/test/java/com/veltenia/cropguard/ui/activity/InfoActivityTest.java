/*
 * Exercises the profile screen: it shows the signed-in user kept in preferences, and each row
 * starts an edit path whose result updates the screen, the stored user and the server. signIn
 * writes the user that InfoActivity reads on start and storedUser reads it back, so every test
 * signs in before start and checks storedUser after. Sub-screens started for result are built from
 * the captured intent, and their results are relayed by hand with receiveResult to the separately
 * built profile screen. pick drives the chain of address dialogs, and photo and download compare
 * an uploaded photo byte for byte.
 */
package com.veltenia.cropguard.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.ScreenTest;
import com.veltenia.cropguard.service.entity.User;
import com.veltenia.cropguard.util.Constant;
import com.veltenia.cropguard.util.MyUtils;
import com.veltenia.utillibrary.Utils.AppUtil;
import com.veltenia.utillibrary.camera.CameraActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class InfoActivityTest extends ScreenTest {

    /** Signs in the seeded grower 王建国 (id 1) as the server stored him, with the given type. */
    static User signIn(Integer id, String type) {
        // Id and type vary by test, and id 99 is used for a user the server refuses; the returned
        // object lets a test change a field and save it again.
        User user = new User();
        user.setId(id);
        user.setName("王建国");
        user.setTel("13912345678");
        user.setAddress("江苏省南京市江宁区");
        user.setType(type);
        // The user is saved with fastjson under the same two "user" names that storedUser passes,
        // so each reads what the other writes.
        MyUtils.saveBeanByFastJson(RuntimeEnvironment.getApplication(), "user", "user", user);
        return user;
    }

    static User storedUser() {
        return MyUtils.getBeanByFastJson(RuntimeEnvironment.getApplication(), "user", "user", User.class);
    }

    /** Picks each label in turn in the address pickers, as a user taps an item and then 提交. */
    static void pick(String... labels) {
        for (String label : labels) {
            // The latest alert dialog is read again for each label, because confirming one level
            // brings up the picker for the next.
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // indexOf gives -1 for a label the picker lacks, and the assertion message names that
            // label, so a wrong province, city or district is clear.
            int index = Arrays.asList(shadowOf(dialog).getItems()).indexOf(label);
            assertTrue(label, index >= 0);
            shadowOf(dialog).clickOnItem(index);
            click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        }
    }

    private static String text(InfoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static InfoActivity start() {
        return Robolectric.buildActivity(InfoActivity.class).setup().get();
    }

    @Test
    public void showsStoredProfile() {
        signIn(1, "种植大户");
        InfoActivity activity = start();

        assertEquals("修改资料", text(activity, R.id.toolbar_title));
        assertEquals("王建国", text(activity, R.id.name));
        assertEquals("13912345678", text(activity, R.id.tel));
        assertEquals("种植大户", text(activity, R.id.type));
        assertEquals("江苏省南京市江宁区", text(activity, R.id.address));
    }

    /** A small photo, as the camera writes it. */
    static File photo(String name, Color color) throws IOException {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 8, 8);
        g.dispose();
        // The file goes into the app's cache directory under the given name, giving a path a
        // camera result can carry.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(image, "jpg", file);
        return file;
    }

    /** What the server serves at url. */
    static byte[] download(String url) throws IOException {
        // This is a synchronous OkHttp call; try-with-resources closes the response, and the URL
        // in the assertion message names any fetch that failed.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(url, 200, response.code());
            return response.body().bytes();
        }
    }

    @Test
    public void changesHeadPhotoFromCamera() throws IOException {
        signIn(1, "种植大户");
        InfoActivity activity = start();
        click(activity.findViewById(R.id.head));
        // The head row must start CameraActivity for result.
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());

        File photo = photo("IMG_1.jpg", Color.GREEN);
        // The photo path is returned with the library's camera result code and path extra, as the
        // camera screen hands back a picture.
        shadowOf(activity).receiveResult(camera.intent, AppUtil.CAMERA_RESULT_CODE,
                new Intent().putExtra(AppUtil.CAMERA_RESULT_NAME, photo.getPath()));

        waitFor(() -> "头像更新成功".equals(toastText()));
        String head = storedUser().getHead();
        // The stored head path is relative and built from user id 1; prefixing HOST_IMAGE and
        // downloading it must give back the exact bytes of the photo.
        assertEquals("file/cropguard/user/1/head.jpg", head);
        assertArrayEquals(Files.readAllBytes(photo.toPath()), download(Constant.HOST_IMAGE + head));
    }

    @Test
    public void renamesThroughEditScreen() {
        signIn(1, "种植大户");
        InfoActivity activity = start();
        click(activity.findViewById(R.id.nameRelativeLayout));
        ShadowActivity.IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
        // Request code 3 marks the name edit; 4 and 6 below mark the phone and type forms.
        assertEquals(3, edit.requestCode);

        EditActivity editor = Robolectric.buildActivity(EditActivity.class, edit.intent).setup().get();
        assertEquals("修改姓名", ((TextView) editor.findViewById(R.id.toolbar_title)).getText().toString());
        ((EditText) editor.findViewById(R.id.edit)).setText("  王建业 ");
        // The name is typed with spaces around it, so the assertions below check that it is saved
        // and shown trimmed.
        click(editor.findViewById(R.id.toolbar_subtitle));
        assertTrue(editor.isFinishing());
        // EditActivity finishes with result code 2 and its result intent, and both are relayed
        // unchanged to the profile screen.
        assertEquals(2, shadowOf(editor).getResultCode());
        shadowOf(activity).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        waitFor(() -> "修改成功".equals(toastText()));
        assertEquals("王建业", text(activity, R.id.name));
        assertEquals("王建业", storedUser().getName());
    }

    @Test
    public void changesPhoneThroughUpdateTelScreen() {
        signIn(1, "种植大户");
        InfoActivity activity = start();
        click(activity.findViewById(R.id.telRelativeLayout));
        ShadowActivity.IntentForResult tel = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(4, tel.requestCode);

        // requestSmsCode works on this screen because it uses the same phone, captcha and SMS
        // button ids as the login screen.
        UpdateTelActivity update = Robolectric.buildActivity(UpdateTelActivity.class, tel.intent).setup().get();
        ((EditText) update.findViewById(R.id.fillYzm)).setText(LoginActivityTest.requestSmsCode(update, "13600006666"));
        click(update.findViewById(R.id.register));
        // The screen finishes only after the server answers, so the wait comes before the result
        // is relayed.
        waitFor(update::isFinishing);
        shadowOf(activity).receiveResult(tel.intent, shadowOf(update).getResultCode(), shadowOf(update).getResultIntent());

        assertEquals("13600006666", text(activity, R.id.tel));
    }

    @Test
    public void changesAddressThroughPickers() {
        signIn(1, "种植大户");
        InfoActivity activity = start();
        click(activity.findViewById(R.id.addressRelativeLayout));
        pick("河北省", "保定市", "莲池区");

        waitFor(() -> "修改成功".equals(toastText()));
        assertEquals("河北省-保定市-莲池区", text(activity, R.id.address));
        assertEquals("河北省-保定市-莲池区", storedUser().getAddress());
    }

    @Test
    public void typeRowOpensTypeFormAndRefreshesType() {
        User user = signIn(1, "种植大户");
        // The crop list is set and saved again before start, so the type form opens with one crop
        // already filled in.
        user.setRaiseCrops("[{\"name\":\"水稻\",\"area\":10,\"output\":5000}]");
        MyUtils.saveBeanByFastJson(RuntimeEnvironment.getApplication(), "user", "user", user);
        InfoActivity activity = start();
        click(activity.findViewById(R.id.typeRelativeLayout));
        ShadowActivity.IntentForResult form = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(6, form.requestCode);

        UpdateUserTypeActivity update = Robolectric.buildActivity(UpdateUserTypeActivity.class, form.intent).setup().get();
        UpdateUserTypeActivityTest.submitAndConfirm(update);
        shadowOf(activity).receiveResult(form.intent, shadowOf(update).getResultCode(), shadowOf(update).getResultIntent());

        // After the round trip the type is unchanged and the stored crop list still holds the rice
        // entry.
        assertEquals("种植大户", text(activity, R.id.type));
        assertEquals("水稻", JSON.parseArray(storedUser().getRaiseCrops()).getJSONObject(0).getString("name"));
    }

    @Test
    public void farmersTypeRowOpensTypeChoice() {
        signIn(1, "普通农户");
        InfoActivity activity = start();
        click(activity.findViewById(R.id.typeRelativeLayout));
        // For this type the row opens the type choice with a plain start rather than for result.
        assertEquals(UserInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void blankAddressShowsPromptAndBlankNameSendsNothing() {
        User user = signIn(1, "种植大户");
        // A null address is saved again so the screen shows its address prompt.
        user.setAddress(null);
        MyUtils.saveBeanByFastJson(RuntimeEnvironment.getApplication(), "user", "user", user);
        InfoActivity activity = start();
        assertEquals("选择地址", text(activity, R.id.address));

        click(activity.findViewById(R.id.nameRelativeLayout));
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A log mark taken just before the relay lets the test prove that no request followed.
        int mark = serverLogMark();
        // A whitespace-only name is sent back with the normal result code 2; the unchanged name
        // and log mark show it was dropped without calling the server.
        shadowOf(activity).receiveResult(edit, 2, new Intent().putExtra("data", "   "));
        assertEquals("王建国", text(activity, R.id.name));
        assertEquals(mark, serverLogMark());
    }

    @Test
    public void unknownUserGetsServerRefusal() {
        // Id 99 is unknown to the server, so both edits below are refused.
        signIn(99, "种植大户");
        InfoActivity activity = start();
        click(activity.findViewById(R.id.addressRelativeLayout));
        pick("北京市", "北京市", "海淀区");
        waitFor(() -> "用户不存在".equals(toastText()));
        // The refusal leaves the stored address on screen.
        assertEquals("江苏省南京市江宁区", text(activity, R.id.address));

        // Clearing toasts here keeps the second wait from matching the first refusal's toast.
        ShadowToast.reset();
        click(activity.findViewById(R.id.nameRelativeLayout));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, 2,
                new Intent().putExtra("data", "李四"));
        waitFor(() -> "用户不存在".equals(toastText()));
        assertEquals("王建国", text(activity, R.id.name));
        assertEquals("王建国", storedUser().getName());
    }
}
