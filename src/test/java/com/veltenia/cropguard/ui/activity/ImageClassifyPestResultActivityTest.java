/*
 * Checks the pest result screens: the pest tab's camera path with an album photo or with a shot,
 * and the list of detection cards. photographPest reuses open, page and shoot from
 * ImageClassifyActivityTest, so it goes through the same tab switch and camera steps, but with the
 * plain CameraActivity instead of CameraInfoActivity.
 */
package com.veltenia.cropguard.ui.activity;

import static com.veltenia.cropguard.ui.activity.DiseaseSearchActivityTest.section;
import static com.veltenia.cropguard.ui.activity.DiseaseSearchActivityTest.text;
import static com.veltenia.cropguard.ui.activity.ImageClassifyActivityTest.open;
import static com.veltenia.cropguard.ui.activity.ImageClassifyActivityTest.page;
import static com.veltenia.cropguard.ui.activity.ImageClassifyActivityTest.shoot;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.ScreenTest;
import com.veltenia.cropguard.util.Constant;
import com.veltenia.utillibrary.Utils.AppUtil;
import com.veltenia.utillibrary.camera.CameraActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.Color;
import java.io.IOException;

public class ImageClassifyPestResultActivityTest extends ScreenTest {

    /** The pest screen that the pest tab's camera opens once it has the photo of that colour (none: a shot). */
    private static ImageClassifyPestResultActivity photographPest(Color colour) throws IOException {
        ImageClassifyActivity activity = open();
        // Page 1 is the pest tab; its start button must start the camera with the shared image
        // path as filePath.
        click(page(activity, 1).getView().findViewById(R.id.start));
        Intent camera = nextStarted();
        assertEquals(Constant.classifyImageFilePath, camera.getStringExtra("filePath"));

        // shoot asserts that the intent targets CameraActivity; a null colour means a shot taken
        // with takePicture instead of an album pick.
        Intent result = shoot(CameraActivity.class, camera, colour);
        // The camera's next screen must be the pest result screen, which is then built from that
        // same intent so that it keeps the camera's extras.
        assertEquals(ImageClassifyPestResultActivity.class.getName(), result.getComponent().getClassName());
        return Robolectric.buildActivity(ImageClassifyPestResultActivity.class, result).setup().get();
    }

    @Test
    public void pestPhotoWithStoredPositionNamesThePest() throws IOException {
        // Latitude and longitude are stored as float preferences before the screen opens, so a
        // stored position is already there when the result screen is built.
        AppUtil.saveFloatPreferencesInfo(RuntimeEnvironment.getApplication(), Constant.SP_latitude, 32.06f);
        AppUtil.saveFloatPreferencesInfo(RuntimeEnvironment.getApplication(), Constant.SP_longitude, 118.79f);
        ImageClassifyPestResultActivity screen = photographPest(new Color(0x7C, 0xB3, 0x42));

        TextView name = screen.findViewById(R.id.name);
        // The name arrives with the answer, so it is awaited; the title and the control section
        // are read after it.
        waitFor(() -> "蚜虫".equals(name.getText().toString()));
        assertEquals("识别结果(仅供参考)", ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("黄板诱杀，喷施吡虫啉。", section(screen.findViewById(R.id.container), "防治方法"));
        // The picture is loaded after the text, so its drawable is awaited separately.
        waitFor(() -> ((ImageView) screen.findViewById(R.id.image)).getDrawable() != null);
    }

    @Test
    public void shotThatIsNoImageShowsWhy() throws IOException {
        // With no colour the camera takes a shot, and the screen must put its refusal text in the
        // name field.
        ImageClassifyPestResultActivity screen = photographPest(null);

        TextView name = screen.findViewById(R.id.name);
        waitFor(() -> "图片无法识别".equals(name.getText().toString()));
    }

    @Test
    public void detectResultsShowAsCards() {
        // This screen is built with no intent at all, so its three cards come without any input
        // from a caller.
        PestDetectResultActivity screen = Robolectric.buildActivity(PestDetectResultActivity.class).setup().get();
        RecyclerView cards = screen.findViewById(R.id.recyclerView);

        assertEquals(3, cards.getAdapter().getItemCount());
        // The first card's holder appears only after layout, so it is awaited before its name,
        // score and picture are read.
        waitFor(() -> cards.findViewHolderForAdapterPosition(0) != null);
        assertEquals("瓢虫", text(cards.findViewHolderForAdapterPosition(0).itemView, R.id.name));
        // The score shows as plain digits with no percent sign.
        assertEquals("90", text(cards.findViewHolderForAdapterPosition(0).itemView, R.id.score));
        ImageView picture = cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sqlImage);
        waitFor(() -> picture.getDrawable() != null);
    }
}
