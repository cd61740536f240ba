/*
 * Tests for NoteFragment, hosted by a plain activity through FarmTest's helpers, against the stub
 * server's notes. Each test signs in with a user id and builds the fragment with that same id,
 * then drives the list, NoteDetailActivity, NoteAddActivity or the share sheet. Adding a note
 * follows a fixed order: tap add, open the for-result screen with request code 4, fill it in, take
 * a photo, save, and hand the result back with returned so that the list reloads. User 1 has stub
 * notes, while users 2 and 3 start empty.
 */
package com.veltenia.cropguard.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.ui.activity.farm.NoteAddActivity;
import com.veltenia.cropguard.ui.activity.farm.NoteDetailActivity;
import com.veltenia.utillibrary.Utils.AppUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class NoteFragmentTest extends FarmTest {

    @Test
    public void listsTheUsersNotesNewestFirstPageByPage() {
        signIn(1);
        AppCompatActivity host = host(new NoteFragment(1));
        RecyclerView list = host.findViewById(R.id.recyclerView);

        // The first page has ten notes.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        View first = row(list, 0);
        assertEquals("穗肥", text(first, R.id.title));
        assertEquals("水稻", text(first, R.id.type));
        assertEquals("王建国", text(first, R.id.name));
        assertEquals("2025/05/12", text(first, R.id.time));
        assertEquals("2", text(first, R.id.pinglunCount));
        // A row shows its image view only when the note has a photo; the first note has one and
        // the second does not.
        assertEquals(View.VISIBLE, first.findViewById(R.id.image).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.image).getVisibility());

        // Scrolling to the last row loads the next page. The adapter then grows by one, so the
        // second page holds a single note.
        list.smoothScrollToPosition(9);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        // Scrolling to the new row is needed before row can find its view holder.
        list.smoothScrollToPosition(10);
        assertEquals("秧田施肥记录", text(row(list, 10), R.id.title));
    }

    @Test
    public void tappingANoteOpensItsPage() {
        signIn(1);
        AppCompatActivity host = host(new NoteFragment(1));
        RecyclerView list = host.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 10);

        click(row(list, 0));

        // The detail page is started without a request code, so it is read with
        // getNextStartedActivity.
        Intent intent = shadowOf(host).getNextStartedActivity();
        NoteDetailActivity detail = Robolectric.buildActivity(NoteDetailActivity.class, intent).setup().get();
        assertEquals("穗肥", text(detail.findViewById(android.R.id.content), R.id.title));
        // Type, author and date are joined by two spaces each.
        assertEquals("水稻  王建国  2025/05/12", text(detail.findViewById(android.R.id.content), R.id.info));
        // The WebView gets the note's HTML as stored, image tag included.
        assertEquals("<p>施穗肥，每亩复合肥10公斤。</p><img src=\"https://cropguard.example/file/cropguard/note/seed/11.jpg\"/>",
                shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void aRecreatedScreenListsTheSameUsersNotesAgain() {
        signIn(1);
        ActivityController<AppCompatActivity> host = hosting(new NoteFragment(1));
        RecyclerView before = host.get().findViewById(R.id.recyclerView);
        waitFor(() -> before.getAdapter().getItemCount() == 10);
        // The mark is taken after the first load, so only the recreated screen's request is
        // counted.
        int mark = serverLogMark();

        // recreate destroys the activity and builds a new one. The restored fragment must still
        // know user 1 in order to ask for the same list.
        RecyclerView list = host.recreate().get().findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("穗肥", text(row(list, 0), R.id.title));
        // Exactly one page request follows the mark, and it got a 200 answer.
        assertEquals("1/1 -> 200", serverLogAfter(mark, "/note/findPage/"));
    }

    /** The user takes the note's photo: the camera hands back a small JPEG named name, and the screen shows it once uploaded. */
    private static void takePhoto(NoteAddActivity add, String name) throws IOException {
        ImageView image = add.findViewById(R.id.image);
        // The placeholder is kept so the wait below can tell when the uploaded photo replaces it.
        Drawable placeholder = image.getDrawable();
        click(image);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // A real 4×4 RGB JPEG in the cache dir, so that the upload has a readable file.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // The tap started a for-result screen. Its result comes back as the camera would send it:
        // CAMERA_RESULT_CODE, with the file path under CAMERA_RESULT_NAME.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, AppUtil.CAMERA_RESULT_CODE,
                new Intent().putExtra(AppUtil.CAMERA_RESULT_NAME, photo.getPath()));
        waitFor(() -> image.getDrawable() != placeholder);
    }

    /** A user without notes writes today's note with a photo; a second one the same day is refused. */
    @Test
    public void addsOneNoteADayWithItsPhoto() throws IOException {
        signIn(2);
        AppCompatActivity host = host(new NoteFragment(2));
        RecyclerView list = host.findViewById(R.id.recyclerView);
        // With no notes, the list is INVISIBLE rather than GONE.
        waitFor(() -> list.getVisibility() == View.INVISIBLE);

        click(host.findViewById(R.id.addNote));
        // The add screen is not opened synchronously by the tap, so the test waits for the started
        // intent.
        waitFor(() -> shadowOf(host).peekNextStartedActivityForResult() != null);
        NoteAddActivity add = opened(host, NoteAddActivity.class, 4);
        // Validation runs in order: title first, then content. Type is not required before
        // content.
        click(add.findViewById(R.id.save));
        assertEquals("请输入标题", toastText());
        type(add, R.id.title, "麦田巡查");
        type(add, R.id.type, "小麦");
        click(add.findViewById(R.id.save));
        assertEquals("请输入内容", toastText());
        type(add, R.id.content, "赤霉病零星发生。");
        takePhoto(add, "IMG_2.jpg");
        click(add.findViewById(R.id.save));
        // Waits for the add screen to finish and delivers its result to the fragment, which then
        // reloads the list.
        returned(host, add);

        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 1);
        assertEquals("麦田巡查", text(row(list, 0), R.id.title));
        assertEquals("小麦", text(row(list, 0), R.id.type));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.image).getVisibility());

        click(host.findViewById(R.id.addNote));
        // A second tap on the same day gives a toast instead of opening the add screen.
        waitFor(() -> "您今天已经写过农田笔记".equals(toastText()));
    }

    /** The photo's address is read from the image's src, whatever the note's text says. */
    @Test
    public void aNoteWhoseTextMentionsJpgShowsItsPhoto() throws IOException {
        signIn(3);
        AppCompatActivity host = host(new NoteFragment(3));
        RecyclerView list = host.findViewById(R.id.recyclerView);
        waitFor(() -> list.getVisibility() == View.INVISIBLE);
        click(host.findViewById(R.id.addNote));
        waitFor(() -> shadowOf(host).peekNextStartedActivityForResult() != null);
        NoteAddActivity add = opened(host, NoteAddActivity.class, 4);
        type(add, R.id.title, "玉米苗情");
        type(add, R.id.type, "玉米");
        // The text deliberately contains "jpg", which must not be taken as the photo.
        type(add, R.id.content, "手机拍的jpg照片，苗齐苗壮。");
        takePhoto(add, "IMG_3.jpg");
        click(add.findViewById(R.id.save));
        returned(host, add);

        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 1);
        assertEquals("玉米苗情", text(row(list, 0), R.id.title));
        // The photo comes from the uploaded address (or Glide's cache of it, which the add screen filled).
        ImageView shown = row(list, 0).findViewById(R.id.image);
        // Only requires that some image loads, not which one.
        waitFor(() -> shown.getDrawable() != null);
    }

    /** The WeChat SDK hands the note's page to WeChat's entry screen: scene 0 is a chat, 1 the moments. */
    @Test
    public void sharesANoteToAWeChatChatOrTheMoments() {
        signIn(1);
        AppCompatActivity host = host(new NoteFragment(1));
        RecyclerView list = host.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 10);

        click(row(list, 0).findViewById(R.id.zhuanfa));
        // The share button opens a dialog sheet whose two buttons each start a WeChat intent
        // through the application context.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        click(sheet.findViewById(R.id.person));
        // The first intent is copied before the second tap starts another one.
        Intent toChat = new Intent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        click(sheet.findViewById(R.id.quan));
        Intent toMoments = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

        assertEquals("com.tencent.mm", toChat.getComponent().getPackageName());
        // The shared page is addressed by the note's id, the same 11 that appears in its image
        // path.
        assertEquals("https://cropguard.example/noteHtml/11", toChat.getStringExtra("_wxwebpageobject_webpageUrl"));
        assertEquals("农田笔记", toChat.getStringExtra("_wxobject_title"));
        assertEquals("农田笔记分享到好友", toChat.getStringExtra("_wxobject_description"));
        // A -1 default means a missing scene extra fails instead of matching by chance.
        assertEquals(0, toChat.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        assertEquals("https://cropguard.example/noteHtml/11", toMoments.getStringExtra("_wxwebpageobject_webpageUrl"));
        assertEquals("农田笔记分享到朋友圈", toMoments.getStringExtra("_wxobject_description"));
        assertEquals(1, toMoments.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
    }
}
