/*
 * Drives the pest and disease recognition screens under Robolectric and checks what each one
 * shows, from the two-tab screen through the camera screen to the result screens. The helpers
 * open, page, shoot and jpeg are shared with other screen tests. page switches tabs and waits for
 * the fragment's view, shoot plays the user's part on the camera screen an intent names, and jpeg
 * makes the one-colour photos that shoot feeds in. Constant.TIP_CAMERA, classifyCategory and
 * classifyImageFilePath are static fields shared with the app, so tests set what they need before
 * acting and read the category and path back afterwards.
 */
package com.veltenia.cropguard.ui.activity;

import static com.veltenia.cropguard.ui.activity.DiseaseSearchActivityTest.section;
import static com.veltenia.cropguard.ui.activity.DiseaseSearchActivityTest.tapRow;
import static com.veltenia.cropguard.ui.activity.DiseaseSearchActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.ScreenTest;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.service.presenter.ClassifierPresenter;
import com.veltenia.cropguard.service.view.MView;
import com.veltenia.cropguard.ui.fragment.PestClassifyFragment;
import com.veltenia.cropguard.ui.fragment.PlantClassifyFragment;
import com.veltenia.cropguard.util.Constant;
import com.veltenia.utillibrary.camera.CameraActivity;
import com.veltenia.utillibrary.camera.CameraInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import javax.imageio.ImageIO;

public class ImageClassifyActivityTest extends ScreenTest {

    /**
     * TIP_CAMERA is static, so a value left by an earlier test in the same JVM would carry over;
     * setting it before each test gives every test the same starting point for the camera tip.
     */
    @Before
    public void tipNotSeenYet() {
        Constant.TIP_CAMERA = true;
    }

    /**
     * setup() runs the activity through create, start and resume, so its views and any dialog
     * shown on opening already exist when this returns.
     */
    static ImageClassifyActivity open() {
        return Robolectric.buildActivity(ImageClassifyActivity.class).setup().get();
    }

    /** The page of the recognition screen at position, once its view is there. */
    static Fragment page(ImageClassifyActivity activity, int position) {
        // The tab is clicked first so the pager moves to that page; instantiateItem then returns
        // the adapter's fragment for that position, whose view may only appear after the main
        // looper runs, hence the wait.
        click(((TabLayout) activity.findViewById(R.id.tab)).getTabAt(position).view);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        Fragment fragment = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        waitFor(() -> fragment.getView() != null);
        return fragment;
    }

    /**
     * The camera screen that camera starts, as a user runs it: with a colour, picks a photo of that
     * colour from the album; without one, takes a picture with the device's camera. Returns what the
     * camera opens next.
     */
    static Intent shoot(Class<? extends CameraActivity> screen, Intent camera, Color colour) throws IOException {
        // The target is checked before the screen is built, so a jump to the wrong camera screen
        // fails here with both class names in the message.
        assertEquals(screen.getName(), camera.getComponent().getClassName());
        // The camera permission is granted to the application before the screen is built, so the
        // screen starts with it already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CameraActivity activity = Robolectric.buildActivity(screen, camera).setup().get();
        if (colour == null) {
            click(activity.findViewById(R.id.takePicture));
        } else {
            // Each colour gets its own content URI from its packed RGB value; for grey 0x9E9E9E,
            // getRGB adds full alpha to give 0xFF9E9E9E, which as a signed int makes the URI end
            // in -6381922.
            Uri uri = Uri.parse("content://media/external/images/media/" + colour.getRGB());
            // Registering the bytes on the shadow content resolver makes any read of that URI
            // return this JPEG.
            shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(jpeg(colour)));

            click(activity.findViewById(R.id.album));
            // The album button must start a pick activity for result; its result is then delivered
            // back with the URI as data, the way a gallery returns a chosen photo.
            ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, album.intent.getAction());
            shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(uri));
        }
        // On either path the camera screen must finish once it has its photo, and the intent it
        // starts next is what the caller follows.
        assertTrue(activity.isFinishing());
        return nextStarted();
    }

    /** A photo of one colour, as JPEG. */
    static byte[] jpeg(Color colour) throws IOException {
        // TYPE_INT_RGB has no alpha channel, which the standard JPEG writer does not accept; 8 by
        // 8 pixels is enough for a decodable image.
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(colour);
        g.fillRect(0, 0, 8, 8);
        g.dispose();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", jpeg);
        return jpeg.toByteArray();
    }

    @Test
    public void opensWithTheUsageTipAndBothRecognitions() {
        ImageClassifyActivity activity = open();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        click(tip.findViewById(R.id.close));
        assertFalse(tip.isShowing());

        TabLayout tabs = activity.findViewById(R.id.tab);
        assertEquals("病虫害识别", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("病害识别", tabs.getTabAt(0).getText().toString());
        assertEquals("虫害识别", tabs.getTabAt(1).getText().toString());
        // page also clicks the tab, so each assertion covers both the tab switch and the fragment
        // type behind it.
        assertTrue(page(activity, 0) instanceof PlantClassifyFragment);
        assertTrue(page(activity, 1) instanceof PestClassifyFragment);
    }

    @Test
    public void diseaseTabListsFieldCropsThenFruitThenVegetables() {
        // The adapter may not be attached at once, so the wait checks both that it exists and that
        // all six crops have arrived.
        RecyclerView crops = page(open(), 0).getView().findViewById(R.id.datian);
        waitFor(() -> crops.getAdapter() != null && crops.getAdapter().getItemCount() == 6);
        String[] expected = {"水稻", "小麦", "玉米", "苹果", "番茄", "黄瓜"};
        for (int i = 0; i < expected.length; i++) {
            int position = i;
            // A row's view holder exists only after the list has laid it out, so each position is
            // awaited before its name is read.
            waitFor(() -> crops.findViewHolderForAdapterPosition(position) != null);
            assertEquals(expected[i], text(crops.findViewHolderForAdapterPosition(i).itemView, R.id.name));
        }
    }

    @Test
    public void cropPhotoShowsItsDiseaseWithPicturesAndPesticides() throws IOException {
        RecyclerView crops = page(open(), 0).getView().findViewById(R.id.datian);
        waitFor(() -> crops.getAdapter() != null && crops.getAdapter().getItemCount() == 6);
        // Row 4 is the fifth crop in the order the previous test checks; tapping it shows the
        // camera tip, and the camera intent is read after the tip is closed.
        tapRow(crops, 4);
        Dialog tip = ShadowDialog.getLatestDialog();
        click(tip.findViewById(R.id.close));
        assertFalse(tip.isShowing());
        Intent camera = nextStarted();
        // The tap must have set the shared category, and the camera gets the shared image path as
        // its filePath extra.
        assertEquals("tomato", Constant.classifyCategory);
        assertEquals(Constant.classifyImageFilePath, camera.getStringExtra("filePath"));

        // This tab's camera is CameraInfoActivity, and the grey photo goes in through the album
        // path of shoot.
        Intent result = shoot(CameraInfoActivity.class, camera, new Color(0x9E, 0x9E, 0x9E));
        assertEquals(ImageClassifyResultActivity.class.getName(), result.getComponent().getClassName());
        ImageClassifyResultActivity screen = Robolectric.buildActivity(ImageClassifyResultActivity.class, result).setup().get();
        Fragment page = screen.getSupportFragmentManager().getFragments().get(0);
        TextView title = screen.findViewById(R.id.title);
        // The title fills in only once the classification answer arrives, so it is awaited before
        // the other fields are read.
        waitFor(() -> "番茄灰霉病".equals(title.getText().toString()));
        assertEquals("控湿防结露，及时清除病果；喷施嘧霉胺。", section(page.getView().findViewById(R.id.container), "防治方法"));
        RecyclerView pesticides = screen.findViewById(R.id.yyzdRecyclerView);
        waitFor(() -> pesticides.getAdapter() != null && pesticides.getAdapter().getItemCount() == 1);
        // The single pesticide row opens its detail screen.
        tapRow(pesticides, 0);
        assertEquals(YyzdDetailActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The first row of the picture list opens the image viewer, whose data extra holds exactly
        // one picture URL.
        tapRow(screen.findViewById(R.id.recyclerView), 0);
        Intent pictures = nextStarted();
        assertEquals(ImageSwitcherActivity.class.getName(), pictures.getComponent().getClassName());
        assertEquals(List.of("https://images.example/zbdq/3.png"), pictures.getStringArrayListExtra("data"));
    }

    @Test
    public void answerWithItsOwnPictureShowsThatPictureAlone() throws IOException {
        // The category and path are set directly and the photo is written to that path, so the
        // result screen is built without going through the camera.
        Constant.classifyCategory = "tomato";
        Constant.classifyImageFilePath = RuntimeEnvironment.getApplication().getCacheDir() + "/yellow.jpg";
        Files.write(Paths.get(Constant.classifyImageFilePath), jpeg(new Color(0xFD, 0xD8, 0x35)));
        // The intent carries only the class name and no extras, so the screen works from the
        // values in Constant.
        ImageClassifyResultActivity screen = Robolectric.buildActivity(ImageClassifyResultActivity.class,
                new Intent().setClassName(RuntimeEnvironment.getApplication(), ImageClassifyResultActivity.class.getName())).setup().get();

        ImageView own = screen.findViewById(R.id.ownImg);
        waitFor(() -> "番茄缺钙症".equals(((TextView) screen.findViewById(R.id.title)).getText().toString()));
        // For this answer the screen shows the user's own photo and hides the rows container, the
        // opposite of the grey-photo case.
        assertEquals(View.VISIBLE, own.getVisibility());
        waitFor(() -> own.getDrawable() != null);
        View rows = screen.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.container);
        assertEquals(View.GONE, rows.getVisibility());
    }

    @Test
    public void closedCameraTipIsNotShownAgain() {
        RecyclerView crops = page(open(), 0).getView().findViewById(R.id.datian);
        waitFor(() -> crops.getAdapter() != null && crops.getAdapter().getItemCount() == 6);
        // The first tap shows the tip; closing it and taking the camera intent leaves that tip as
        // the latest dialog.
        tapRow(crops, 0);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.close));
        nextStarted();
        Dialog tip = ShadowDialog.getLatestDialog();

        tapRow(crops, 1);
        // The latest dialog is still the same object, so the second tap showed no new tip and
        // started the camera straight away with row 1's category.
        assertEquals(tip, ShadowDialog.getLatestDialog());
        assertEquals(CameraInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("wheat", Constant.classifyCategory);
    }

    @Test
    public void cameraShotThatIsNoImageIsRefused() throws IOException {
        // The category and path are set by hand, and the camera intent is built with a
        // jumpActivity extra naming the result screen and the shared filePath.
        Constant.classifyCategory = "apple";
        Constant.classifyImageFilePath = RuntimeEnvironment.getApplication().getCacheDir() + "/shot.jpg";
        // A null colour makes shoot press takePicture instead of picking from the album.
        Intent result = shoot(CameraInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), CameraInfoActivity.class)
                .putExtra("jumpActivity", ImageClassifyResultActivity.class.getName())
                .putExtra("filePath", Constant.classifyImageFilePath), null);

        Robolectric.buildActivity(ImageClassifyResultActivity.class, result).setup();
        // The refusal is a toast that comes after the classification call, so it is awaited rather
        // than read at once.
        waitFor(() -> "图片无法识别".equals(toastText()));
    }

    @Test
    public void classifierListsItsCategories() {
        ImageClassifyActivity activity = open();
        // The presenter gets the open screen as its context, and onCreate is run before
        // recognition is asked for.
        ClassifierPresenter presenter = new ClassifierPresenter(activity);
        presenter.onCreate();
        // The one-element array lets the anonymous callback pass its result out, since captured
        // locals must be effectively final.
        List<?>[] categories = new List<?>[1];
        presenter.recognition(new MView<List<?>>() {
            @Override
            public void onSuccess(ResponseData<List<?>> data) {
                categories[0] = data.getData();
            }

            @Override
            public void onError(String errorMsg) {
            }
        });
        // onError stores nothing, so a failure leaves this wait unmet instead of failing an
        // assertion.
        waitFor(() -> categories[0] != null);
        assertEquals(7, categories[0].size());
    }
}
