package com.veltenia.cropguard.ui.fragment.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.ScreenTest;
import com.veltenia.cropguard.service.entity.User;
import com.veltenia.cropguard.ui.activity.MainActivity;
import com.veltenia.cropguard.ui.activity.UserInfoActivity;
import com.veltenia.cropguard.util.MyUtils;
import com.veltenia.utillibrary.Utils.AppUtil;
import com.veltenia.utillibrary.camera.CameraActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Base of the type forms' tests: the seeded user without a type (id 2) has signed in, UserInfoActivity
 * is open and a type tile is tapped, as after a first sign-in.
 */
public abstract class FormTest extends ScreenTest {

    /** Opens the type picker for the seeded user 2 and taps the tile tileId. */
    static UserInfoActivity chooseType(int tileId) {
        User user = new User();
        user.setId(2);
        user.setTel("15851234567");
        MyUtils.saveBeanByFastJson(RuntimeEnvironment.getApplication(), "user", "user", user);
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        click(activity.findViewById(tileId));
        return activity;
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static User storedUser() {
        return MyUtils.getBeanByFastJson(RuntimeEnvironment.getApplication(), "user", "user", User.class);
    }

    /** Taps view, then picks each label in turn in the address pickers, as a user taps an item and then 提交. */
    public static void pickAddress(View view, String... labels) {
        click(view);
        for (String label : labels) {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            int index = Arrays.asList(shadowOf(dialog).getItems()).indexOf(label);
            assertTrue(label, index >= 0);
            shadowOf(dialog).clickOnItem(index);
            click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        }
    }

    /** Taps the row of list whose R.id.name shows label, once the list shows it. */
    public static void clickItem(RecyclerView list, String label) {
        View[] found = new View[1];
        waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            for (int i = 0; i < list.getChildCount(); i++) {
                View name = list.getChildAt(i).findViewById(R.id.name);
                if (name != null && label.equals(text(name))) {
                    found[0] = name;
                    return true;
                }
            }
            return false;
        });
        click(found[0]);
    }

    /** Taps the cell at position of a photo grid. */
    static void clickCell(RecyclerView grid, int position) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(position);
        assertNotNull("cell " + position, holder);
        click(holder.itemView);
    }

    /** In the crop picker that the form opened, taps the category and then the crop. */
    static void pickCrop(String category, String crop) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        clickItem(dialog.findViewById(R.id.type_product), category);
        clickItem(dialog.findViewById(R.id.name_product), crop);
    }

    /**
     * Acts as the camera for the photo the form asked for: writes content to the file it named
     * ("filePath") or to a new one, and hands the path back with the camera's result.
     */
    static void takePhoto(Activity activity, String content) throws IOException {
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        String path = camera.getStringExtra("filePath");
        File file = path != null ? new File(path) : File.createTempFile("photo", ".jpg", activity.getCacheDir());
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        shadowOf(activity).receiveResult(camera, AppUtil.CAMERA_RESULT_CODE,
                new Intent().putExtra(AppUtil.CAMERA_RESULT_NAME, file.getAbsolutePath()));
    }

    /** Taps the add tile (the last cell of the photo grid) and takes a photo showing content. */
    static void addPhoto(Activity activity, String content) throws IOException {
        RecyclerView grid = activity.findViewById(R.id.imagesRecyclerView);
        clickCell(grid, grid.getAdapter().getItemCount() - 1);
        takePhoto(activity, content);
    }

    /** What the photos of a grid's list show, in order (the last cell is the add tile). */
    static List<String> photos(List<String> cells) throws IOException {
        List<String> shown = new ArrayList<>();
        for (String path : cells.subList(0, cells.size() - 1)) {
            shown.add(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
        }
        return shown;
    }

    /** The user leaves the camera without a photo. */
    static void cancelPhoto(Activity activity) {
        Intent camera = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(camera, Activity.RESULT_CANCELED, null);
    }

    /** Taps 提交 and gives the toast it shows at once (null for none). */
    static String submitToast(Activity activity) {
        ShadowToast.reset();
        click(activity.findViewById(R.id.submit));
        return toastText();
    }

    /** Taps 提交, waits for the "修改成功" dialog and confirms it: the main screen opens and the form's screen closes. */
    static User submitAndConfirm(Activity activity) {
        click(activity.findViewById(R.id.submit));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "修改成功".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        return storedUser();
    }

    /** The bytes the server stand-in serves at path (relative to the app's server) as text. */
    static String served(String path) throws IOException {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url("https://cropguard.example/" + path).build()).execute()) {
            assertEquals(200, response.code());
            return response.body().string();
        }
    }
}
