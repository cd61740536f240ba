/*
 * Displays a note in two passes: initViews fills the title, info line and web view from the Note
 * passed in the intent, then initData asks NotePresenter for the same note by id, and
 * findNoteSuccess redraws the screen with the copy it receives. The note field carries the id
 * between the two steps, so initViews must run first. A failure only shows a toast and leaves the
 * first rendering in place.
 */
package com.veltenia.cropguard.ui.activity.farm;

import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.InjectPresenter;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.service.contract.INoteContract;
import com.veltenia.cropguard.service.entity.MyPagination;
import com.veltenia.cropguard.service.entity.Note;
import com.veltenia.cropguard.service.presenter.NotePresenter;
import com.veltenia.cropguard.util.Constant;
import com.veltenia.cropguard.util.MyUtils;

import java.util.List;

/**
 * One note, given as "data": its title, type, writer, date and content page. The note is shown at
 * once and again as the server holds it.
 */
public class NoteDetailActivity extends BaseActivity implements INoteContract.INoteView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.info)
    TextView info;
    @BindView(R.id.webView)
    WebView webView;
    @InjectPresenter
    NotePresenter notePresenter;
    private Note note;

    @Override
    protected void initViews() {
        toolbarTitle.setText("农田笔记");
        // A missing "data" extra leaves this null, and show() then throws.
        note = (Note) getIntent().getSerializableExtra("data");
        show(note);
    }

    @Override
    protected void initData() {
        notePresenter.find(note.getId());
    }

    private void show(Note note) {
        title.setText(note.getTitle());
        // Type, writer name and the day in yyyy/MM/dd form are joined by double spaces on one
        // line.
        info.setText(note.getType() + "  " + note.getUserName() + "  " + MyUtils.dateToStr(note.getTime(), "yyyy/MM/dd"));
        // Constant.HOST is the base URL, so relative image paths in the stored HTML resolve
        // against it.
        webView.loadDataWithBaseURL(Constant.HOST, note.getContent(), "text/html", "utf-8", null);
    }

    @Override
    public void findNoteSuccess(Note note) {
        // Replaces what initViews drew, so values that differ in the received copy show their new
        // form.
        show(note);
    }

    @Override
    public void fail(String msg) {
        toast(msg);
    }

    @Override
    public void findNotePageSuccess(MyPagination<Note> pagination) {
    }

    @Override
    public void addNoteSuccess(Note note) {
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
        return R.layout.activity_note_detail;
    }

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }
}
