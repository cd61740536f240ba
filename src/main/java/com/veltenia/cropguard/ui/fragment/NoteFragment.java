/*
 * Shows a paged list of farm notes from NotePresenter and lets the user open, share or add notes.
 * initData asks for page 1, scrolling to the end asks for the next page while pages remain, and
 * the presenter answers through findNotePageSuccess or fail. pageNum, totalPage and loadedPage
 * carry the paging state between those calls. The notes list is the one handed to the adapter and
 * the one the click handlers index into. Adding first checks whether today's note exists, and a
 * saved note triggers a reload of page 1.
 */
package com.veltenia.cropguard.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.InjectPresenter;
import com.veltenia.cropguard.service.base.BaseFragment;
import com.veltenia.cropguard.service.contract.INoteContract;
import com.veltenia.cropguard.service.entity.MyPagination;
import com.veltenia.cropguard.service.entity.Note;
import com.veltenia.cropguard.service.presenter.NotePresenter;
import com.veltenia.cropguard.ui.activity.farm.NoteAddActivity;
import com.veltenia.cropguard.ui.activity.farm.NoteDetailActivity;
import com.veltenia.cropguard.ui.adapter.MultiAdapter;
import com.veltenia.cropguard.ui.adapter.MultiViewHolder;
import com.veltenia.cropguard.ui.adapter.OnloadListener;
import com.veltenia.cropguard.util.Constant;
import com.veltenia.cropguard.util.MyUtils;
import com.veltenia.cropguard.util.WxShareUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NoteFragment extends BaseFragment implements INoteContract.INoteView {

    @InjectPresenter
    NotePresenter notePresenter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private MultiAdapter<Note> multiAdapter;
    @BindView(R.id.addNote)
    ImageView addNote;
    private ArrayList<Note> notes = new ArrayList<>();
    private int pageNum = 0;//分页，当前页
    private int totalPage = 0;//总页数
    /**
     * The last page whose results arrived; fail restores pageNum to this value.
     */
    private int loadedPage = 0;
    /**
     * When null, notes are requested with 0 as the user id instead.
     */
    private Integer userId;


    public NoteFragment() { }

    /**
     * Keeps userId in the field for immediate use and also in the arguments under "userId", the
     * key onCreate reads back.
     */
    public NoteFragment(Integer userId) {
        this.userId = userId;
        Bundle args = new Bundle();
        args.putSerializable("userId", userId);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated through the no-argument constructor, the fragment takes its values from its arguments.
        if (getArguments() != null) {
            userId = (Integer) getArguments().getSerializable("userId");
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_note;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        //加载笔记
        multiAdapter = new MultiAdapter<Note>(getActivity(), notes, R.layout.item_note) {

            @Override
            public void convert(MultiViewHolder holder, Note note, int pos) {
                //获取依次获取笔记的内容
                String c = note.getContent();
                // Only the first image tag is used. The offset 5 skips the five characters of
                // src=". For example, <img src="a.jpg"> yields a.jpg, cut at the next double
                // quote.
                if (c.contains("<img")) {
                    //设置图片的View为显示状态
                    holder.getView(R.id.image).setVisibility(View.VISIBLE);
                    //设置图片地址
                    int src = c.indexOf("src", c.indexOf("<img")) + 5;
                    holder.setImageUrl(R.id.image, c.substring(src, c.indexOf("\"", src)));
                } else {
                    // Rows are recycled, so without hiding the view a reused row could keep a
                    // previous note's image.
                    holder.getView(R.id.image).setVisibility(View.GONE);
                }
                holder.setText(R.id.type, note.getType());
                holder.setText(R.id.title, note.getTitle());
                holder.setText(R.id.name, note.getUserName());
                // Appending "" turns the count into a string for setText.
                holder.setText(R.id.pinglunCount, note.getCommentCount() + "");
                holder.setText(R.id.time, MyUtils.dateToStr(note.getTime(),"yyyy/MM/dd"));
                // Opens a share sheet for this row's note id.
                holder.getView(R.id.zhuanfa).setOnClickListener(v->wxShare(note.getId() ));
            }

        };
        // The position indexes notes, and the clicked note is passed to NoteDetailActivity as the
        // "data" extra.
        multiAdapter.setOnClickListener(new MultiAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                //获取当前所选笔记
                Note note = notes.get(position);
                //点击后跳转到笔记详情
                startActivity(new Intent(
                        getActivity(), NoteDetailActivity.class)
                        .putExtra("data", note));
            }
        }, false);
        multiAdapter.setOnClickListener(new MultiAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                //获取当前所选笔记传到笔记详情里
                startActivity(new Intent(getActivity(), NoteDetailActivity.class).putExtra("data", notes.get(position)));
            }
        }, false);
        // The listener is built with the same layoutManager that is set on recyclerView below.
        recyclerView.addOnScrollListener(new OnloadListener(layoutManager) {

            @Override
            public void onLoadMore() {
                // Pages count from 1, so the last one is totalPage. Past it no request is sent and
                // the adapter is told there is no more data.
                pageNum++;
                // With totalPage 3 and pageNum at 3, the increment gives 4, so setNoData is called
                // and no request is sent.
                if (pageNum <= totalPage) {
                    loadData(pageNum);
                } else {
                    multiAdapter.setNoData(null);
                }
            }

        });

        //给笔记序列设置布局
        recyclerView.setLayoutManager(layoutManager);
        //给笔记序列分割线
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(multiAdapter);
        addNote.setOnClickListener(e -> {
            // Asks whether the current user already has a note dated today in yyyy-MM-dd form; the
            // answer arrives in findNoteByDateSuccess.
            notePresenter.findNoteByDate(getUserID(), new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        });
    }

    private BottomSheetDialog bottomSheetDialog;

    private void wxShare(Integer id ) {
        // A new sheet is built on every tap, and the field holds the most recent one.
        bottomSheetDialog = new BottomSheetDialog(getActivity(), R.style.bottom_dialog);
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog_share_noqrcode_bottom, null);
        // Both buttons share the same page, Constant.HOST + "noteHtml/" + id. They differ only in
        // the description text and the final boolean, which is true for the person button and
        // false for the quan button.
        inflate.findViewById(R.id.person).setOnClickListener(e ->
                WxShareUtils.shareWeb(getContext(), Constant.HOST + "noteHtml/" + id, "农田笔记", "农田笔记分享到好友", null, true));
        inflate.findViewById(R.id.quan).setOnClickListener(e ->
                WxShareUtils.shareWeb(getContext(), Constant.HOST + "noteHtml/" + id, "农田笔记", "农田笔记分享到朋友圈", null, false));
        bottomSheetDialog.setContentView(inflate);
        bottomSheetDialog.show();
    }

    @Override
    protected void initData() {
        //加载笔记
        loadData(1);

    }



    /**
     * Recording the page before the request tells findNotePageSuccess which page the result
     * belongs to. Page 1 makes it clear the list first.
     */
    public void loadData(int pageNum) {
        this.pageNum = pageNum;
        if(userId != null) {
            //加载指定用户的笔记
            notePresenter.find(userId, pageNum);
        } else {
            notePresenter.find(0,pageNum);
        }
    }

    @Override
    public void findNoteByDateSuccess(Note note) {
        // A non-null note means one was already written today. Otherwise the add screen opens with
        // request code 4, the code onActivityResult checks.
        if (note != null) {
            toast("您今天已经写过农田笔记");
        } else {
            startActivityForResult(new Intent(getActivity(), NoteAddActivity.class), 4);
        }
    }

    /**
     * A note saved on the add screen (request code 4) shows at the top of a reloaded first page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            loadData(1);
        }
    }

    @Override
    public void addNoteSuccess(Note note) { }
    @Override
    public void findNoteSuccess(Note note) { }
    @Override
    public void findNotePageSuccess(MyPagination<Note> pagination) {
        // Shows the list again in case fail hid it after a no-data message.
        recyclerView.setVisibility(View.VISIBLE);
        totalPage = pagination.getTotalPage();
        // Marks this page as loaded so a later failure can roll pageNum back to it.
        loadedPage = pageNum;
        // On page 1 the list is emptied first, so a reload starts fresh instead of adding to old
        // rows.
        if (pageNum == 1) {
            notes.clear();
        }
        List<Note> results = pagination.getList();
        multiAdapter.appendList(results);
    }
    @Override
    public void deleteNoteSuccess(String s) {}
    @Override
    public void findNoteByTypeName(List<Note> noteList) {}
    /**
     * The list is hidden only for the "没有数据" message; other failures leave it visible.
     */
    @Override
    public void fail(String msg) {
        // Back to the last page shown, so the next load-more asks for a failed page again.
        pageNum = loadedPage;
        if ("没有数据".equals(msg)) {
            recyclerView.setVisibility(View.INVISIBLE);
        }
    }


}
