/*
 * Drives TestCertificateActivity, a form that records a certificate's name, issuing body, number,
 * issue date and up to three photos, for a user stored under "user" before the screen opens.
 * addPhoto plays the camera: it clicks the add tile, writes a small file into the cache directory
 * and feeds its path back as the camera result. Submission is checked through toasts, through the
 * server log after a mark, and through photo bodies fetched back with OkHttp. User 1 has a farm.
 * User 2 has none, so the form sends that user to CompanyAddActivity first and can submit once a
 * company exists.
 */
package com.veltenia.cropguard.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.ScreenTest;
import com.veltenia.cropguard.service.entity.User;
import com.veltenia.cropguard.ui.activity.farm.CompanyAddActivity;
import com.veltenia.cropguard.util.MyUtils;
import com.veltenia.utillibrary.Utils.AppUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class TestCertificateActivityTest extends ScreenTest {

    /** The certificate form of the seeded user id (1 has a farm, 2 has none). */
    private static TestCertificateActivity open(int id) {
        User user = new User();
        user.setId(id);
        // Stored before the activity is built, so the company lookup made on submit uses this id.
        MyUtils.saveBeanByFastJson(RuntimeEnvironment.getApplication(), "user", "user", user);
        return Robolectric.buildActivity(TestCertificateActivity.class).setup().get();
    }

    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Fills the fields; the date as the picker sets it. */
    private static void fill(TestCertificateActivity activity) {
        // The date field is a TextView filled by the picker, so fill sets its text directly in the
        // yyyy-MM-dd form the picker writes.
        type(activity, R.id.name, "绿色食品证书");
        type(activity, R.id.mechanism, "中国绿色食品发展中心");
        type(activity, R.id.number, "LB-18-2001");
        ((TextView) activity.findViewById(R.id.time)).setText("2025-03-01");
    }

    /** Taps the add tile and acts as the camera: a photo showing content. */
    private static void addPhoto(TestCertificateActivity activity, String content) throws IOException {
        click(activity.findViewById(R.id.add));
        // The next started activity is the camera request. receiveResult answers it with
        // CAMERA_RESULT_CODE and the file path, as the camera would.
        Intent camera = shadowOf(activity).getNextStartedActivity();
        File file = File.createTempFile("photo", ".jpg", activity.getCacheDir());
        // The file holds just the content string, so each uploaded photo can later be recognised
        // by fetching it back as text.
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        shadowOf(activity).receiveResult(camera, AppUtil.CAMERA_RESULT_CODE,
                new Intent().putExtra(AppUtil.CAMERA_RESULT_NAME, file.getAbsolutePath()));
    }

    private static String submitToast(android.app.Activity activity) {
        // Clears earlier toasts so toastText reports only the one raised by this submit.
        ShadowToast.reset();
        click(activity.findViewById(R.id.submit));
        return toastText();
    }

    private static String served(String path) throws IOException {
        // Fetches a stored path from the server and returns the body as text; try-with-resources
        // closes the response.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url("https://cropguard.example/" + path).build()).execute()) {
            return response.body().string();
        }
    }

    @Test
    public void picksTheIssueDate() {
        TestCertificateActivity activity = open(1);
        click(activity.findViewById(R.id.time));
        // The target is the 15th of the month two years before today, so the test does not depend
        // on the current date.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.YEAR, -2);
        day.set(Calendar.DAY_OF_MONTH, 15);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate sets the picker as a user would; the positive button then writes the chosen
        // day into the time field.
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), 15);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));

        // The field must match MyUtils.dateToStr for the same day in yyyy-MM-dd.
        assertEquals(MyUtils.dateToStr(day.getTime(), "yyyy-MM-dd"), ((TextView) activity.findViewById(R.id.time)).getText().toString());
    }

    @Test
    public void takesUpToThreePhotos() throws IOException {
        TestCertificateActivity activity = open(1);
        addPhoto(activity, "a");
        addPhoto(activity, "b");
        // After two photos the add tile is still offered.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.add).getVisibility());
        addPhoto(activity, "c");

        // Three photos leave four children in imageContainer, and the add tile is hidden with
        // INVISIBLE rather than GONE.
        assertEquals(4, ((LinearLayout) activity.findViewById(R.id.imageContainer)).getChildCount());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.add).getVisibility());
    }

    @Test
    public void submitsTheCertificateWithTheKeptPhotos() throws IOException {
        TestCertificateActivity activity = open(1);
        fill(activity);
        addPhoto(activity, "front");
        addPhoto(activity, "back");
        addPhoto(activity, "stamp");
        LinearLayout photos = activity.findViewById(R.id.imageContainer);
        // Clicking a photo opens a dialog whose delete view removes it. That frees a slot, so the
        // add tile shows again.
        click(photos.getChildAt(0));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.delete));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.add).getVisibility());
        addPhoto(activity, "seal");

        // serverLogAfter gets this mark and the "test certificate " prefix, and its result is
        // parsed as the JSON the server received for this submit only.
        int mark = serverLogMark();
        click(activity.findViewById(R.id.submit));
        waitFor(() -> "添加成功".equals(toastText()));
        assertTrue(activity.isFinishing());
        com.alibaba.fastjson.JSONObject certificate = JSON.parseObject(serverLogAfter(mark, "test certificate "));
        assertEquals("LB-18-2001", certificate.getString("number"));
        assertEquals("2025-03-01", certificate.getString("time"));
        List<String> shown = new ArrayList<>();
        // images joins the uploaded paths with ";". Each path is fetched back and its body is the
        // content written into that photo.
        for (String path : certificate.getString("images").split(";")) {
            shown.add(served(path));
        }
        // Sorted so the check holds whatever order the paths come back in.
        shown.sort(null);
        // front was deleted, so only the three kept photos were uploaded.
        assertEquals(List.of("back", "seal", "stamp"), shown);
    }

    @Test
    public void asksForEachFieldInTurn() {
        // Each empty field is reported before the next is checked: name, issuing body, number,
        // then date. The toast is read right after the click.
        TestCertificateActivity activity = open(1);
        assertEquals("请输入证书名称", submitToast(activity));
        type(activity, R.id.name, "绿色食品证书");
        assertEquals("请输入颁证机构", submitToast(activity));
        type(activity, R.id.mechanism, "中国绿色食品发展中心");
        assertEquals("请输入证书编号", submitToast(activity));
        type(activity, R.id.number, "LB-18-2001");
        assertEquals("请输入颁证日期", submitToast(activity));
    }

    @Test
    public void userWithoutCompanyAddsOneFirst() {
        // User 2 has no company. On submit the form asks the server and, finding none, shows an
        // AlertDialog whose positive button opens the company form.
        TestCertificateActivity activity = open(2);
        fill(activity);
        click(activity.findViewById(R.id.submit));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("未查询到公司信息,请先添加公司信息", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));

        Intent intent = nextStarted();
        assertEquals(CompanyAddActivity.class.getName(), intent.getComponent().getClassName());
        CompanyAddActivity add = Robolectric.buildActivity(CompanyAddActivity.class, intent).setup().get();
        // An empty company form is refused with its own toast before anything is sent.
        click(add.findViewById(R.id.submit));
        waitFor(() -> "请输入公司名称".equals(toastText()));
        type(add, R.id.name, "何家庄园");
        type(add, R.id.address, "江苏省南京市六合区");
        click(add.findViewById(R.id.submit));
        waitFor(() -> "添加成功".equals(toastText()));
        assertTrue(add.isFinishing());

        // The earlier 添加成功 toast from the company form is cleared, so the wait below can only be
        // met by the certificate form. That form is still filled and now submits.
        ShadowToast.reset();
        click(activity.findViewById(R.id.submit));
        waitFor(() -> "添加成功".equals(toastText()));
        assertTrue(activity.isFinishing());
    }
}
