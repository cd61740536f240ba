/*
 * Lets the user write a note and attach one photo. Tapping the image opens the camera screen, its
 * returned file is uploaded, and the returned address is kept in imageUrl and drawn into the image
 * view. Saving checks title and content, wraps the content in an HTML paragraph with the image
 * appended once an upload has finished, and hands the Note to NotePresenter, whose addNoteSuccess
 * or fail callback ends the flow. The upload subscription is disposed in onDestroy.
 */
package com.veltenia.cropguard.ui.activity.farm;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.InjectPresenter;
import com.veltenia.cropguard.service.api.ApiService;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.service.contract.INoteContract;
import com.veltenia.cropguard.service.entity.MyPagination;
import com.veltenia.cropguard.service.entity.Note;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.service.presenter.NotePresenter;
import com.veltenia.cropguard.util.CustomObserver;
import com.veltenia.cropguard.util.MyRetrofitHelper;
import com.veltenia.utillibrary.Utils.AppUtil;
import com.veltenia.utillibrary.camera.CameraActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

/**
 * Writes a note of the user: title, crop type, text and a photo, uploaded as soon as it is taken
 * and shown in the note's content as an image. A saved note returns RESULT_OK.
 */
public class NoteAddActivity extends BaseActivity implements INoteContract.INoteView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.title)
    EditText title;
    @BindView(R.id.type)
    EditText type;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.save)
    Button save;
    @InjectPresenter
    NotePresenter notePresenter;
    /**
     * Null until an upload succeeds; a later upload replaces it, so only the last photo goes into
     * the note.
     */
    private String imageUrl;
    /**
     * Holds the running upload so onDestroy can stop it; each new upload overwrites it.
     */
    private Disposable uploadDisposable;

    @Override
    protected void initViews() {
        toolbarTitle.setText("写笔记");
        // Request code 1 is what onActivityResult checks to recognise the camera's answer.
        image.setOnClickListener(view -> startActivityForResult(new Intent(this, CameraActivity.class), 1));
        save.setOnClickListener(view -> save());
    }

    @Override
    protected void initData() {
    }

    private void save() {
        // isBlank treats whitespace-only text as empty, so a title of spaces is refused just as an
        // empty one.
        if (StringUtils.isBlank(title.getText())) {
            toast("请输入标题");
            return;
        }
        if (StringUtils.isBlank(content.getText())) {
            toast("请输入内容");
            return;
        }
        Note note = new Note();
        note.setUserId(getUserID());
        note.setTitle(title.getText().toString().trim());
        note.setType(type.getText().toString().trim());
        // The typed text is HTML-escaped so characters such as < or & show as written, e.g. "a<b"
        // becomes <p>a&lt;b</p>.
        String html = "<p>" + TextUtils.htmlEncode(content.getText().toString().trim()) + "</p>";
        // Saving before the upload returns leaves imageUrl null, and the note is stored without
        // the picture.
        if (imageUrl != null) {
            html += "<img src=\"" + imageUrl + "\"/>";
        }
        note.setContent(html);
        notePresenter.add(note);
    }

    /**
     * The photo goes to note/imageUpload with the user's id; the server answers its address.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result code is ignored, so only a finished capture starts an
        // upload.
        if (requestCode == 1 && resultCode == AppUtil.CAMERA_RESULT_CODE) {
            File file = new File(data.getStringExtra(AppUtil.CAMERA_RESULT_NAME));
            Map<String, RequestBody> params = new HashMap<>();
            params.put("userId", RequestBody.create(MediaType.parse("text/plain"), "" + getUserID()));
            // Sent as the "file" form part under the photo's own file name with an image/jpeg
            // type.
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                    RequestBody.create(MediaType.parse("image/jpeg"), file));
            // The request runs on the IO scheduler and the result is delivered on the main thread,
            // which the Glide call and the toast need.
            MyRetrofitHelper.getRetrofit().create(ApiService.class).uploadFile(params, part)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(d -> uploadDisposable = d)
                    .subscribe(new CustomObserver<ResponseData<String>>() {
                        @Override
                        public void onCustomNext(ResponseData<String> responseData) {
                            // The response data is taken as the image address; it is stored before
                            // loading so save() can use it even while the picture is still
                            // drawing.
                            imageUrl = responseData.getData();
                            Glide.with(NoteAddActivity.this).load(imageUrl).into(image);
                        }

                        @Override
                        public void onFailed(String msg) {
                            toast(msg);
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        // Null when no photo was ever taken; disposing an upload that already ended does nothing.
        if (uploadDisposable != null) {
            uploadDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void addNoteSuccess(Note note) {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void fail(String msg) {
        toast(msg);
    }

    /**
     * This screen only adds, so the find, page, delete and type or date results are left empty.
     */
    @Override
    public void findNotePageSuccess(MyPagination<Note> pagination) {
    }

    @Override
    public void findNoteSuccess(Note note) {
    }

    @Override
    public void deleteNoteSuccess(String s) {
    }

    @Override
    public void findNoteByTypeName(List<Note> notes) {
    }

    @Override
    public void findNoteByDateSuccess(Note note) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_note_add;
    }

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }
}
