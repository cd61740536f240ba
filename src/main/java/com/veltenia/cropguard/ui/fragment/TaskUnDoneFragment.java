/*
 * Shows the open farm tasks, paged through FarmTaskPresenter with 0 as the third argument. The
 * user can complete a task in TaskSubmitActivity, edit it in TaskAddActivity or delete it after
 * confirming. A good result from either screen reloads the list from its first page, and
 * completions are reported to the host through CallBack, which initViews takes from the activity
 * or the parent fragment according to parent_type. pageNum, loadedPage and totalPage carry paging
 * between onLoadMore, pageSuccess and fail, and updateFarmTask carries the task picked in the
 * delete dialog to the presenter callbacks.
 */
package com.veltenia.cropguard.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.InjectPresenter;
import com.veltenia.cropguard.service.base.BaseFragment;
import com.veltenia.cropguard.service.contract.IFarmTaskContract;
import com.veltenia.cropguard.service.entity.FarmTask;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.service.presenter.FarmTaskPresenter;
import com.veltenia.cropguard.ui.activity.farm.TaskAddActivity;
import com.veltenia.cropguard.ui.activity.farm.TaskSubmitActivity;
import com.veltenia.cropguard.ui.adapter.MultiAdapter;
import com.veltenia.cropguard.ui.adapter.MultiViewHolder;
import com.veltenia.cropguard.ui.adapter.OnloadListener;
import com.veltenia.cropguard.util.MyUtils;

import java.util.ArrayList;
import java.util.List;

public class TaskUnDoneFragment extends BaseFragment implements IFarmTaskContract.IFarmTaskView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @InjectPresenter
    private FarmTaskPresenter farmTaskPresenter;
    private List<FarmTask> farmTasks = new ArrayList<>();
    private MultiAdapter<FarmTask> multiAdapter;
    private int pageNum = 0;
    private int totalPage = 0;
    /**
     * Page number of the last successful response. For example, after pages 0 and 1 load, a failed
     * request for page 2 resets pageNum to 1, and the next scroll asks for page 2 again.
     */
    private int loadedPage = 0;
    /**
     * Assigned in initViews or through setCallBack; the host picked by parent_type must implement
     * CallBack, or the cast throws ClassCastException.
     */
    CallBack callBack;
    /**
     * "activity" makes the hosting activity the callback and any other value the parent fragment;
     * the default applies when no arguments give a value.
     */
    public String parent_type = "activity";
    /**
     * Task chosen in the delete dialog; a successful delete, a save or a page load removes it from
     * the list.
     */
    private FarmTask updateFarmTask = null;

    private Integer dikuaiId;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Both values are also put in the arguments, so onCreate can restore them after recreation.
     */
    public TaskUnDoneFragment(Integer dikuaiId, String parent_type) {
        this.dikuaiId = dikuaiId;
        this.parent_type = parent_type;
        Bundle args = new Bundle();
        args.putSerializable("dikuaiId", dikuaiId);
        args.putString("parent_type", parent_type);
        setArguments(args);
    }

    /**
     * Leaves dikuaiId null, so requests use plot id 0.
     */
    public TaskUnDoneFragment(String parent_type) {
        this.parent_type = parent_type;
        Bundle args = new Bundle();
        args.putString("parent_type", parent_type);
        setArguments(args);
    }
    public TaskUnDoneFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated through the no-argument constructor, the fragment takes its values from its arguments.
        if (getArguments() != null) {
            dikuaiId = (Integer) getArguments().getSerializable("dikuaiId");
            // The default argument keeps the current parent_type when the key is absent.
            parent_type = getArguments().getString("parent_type", parent_type);
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.task_fragment;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        if ("activity".equals(parent_type)) {
            callBack = (CallBack) getActivity();
        } else {
            callBack = (CallBack) getParentFragment();
        }

        multiAdapter = new MultiAdapter<FarmTask>(getContext(), farmTasks, R.layout.item_farmtask, R.drawable.round_white) {
            @Override
            public void convert(MultiViewHolder holder, FarmTask item, int position) {
                holder.setText(R.id.name, item.getTitle());
                holder.setText(R.id.dikuai, item.getDikuaiName());
                // Only the begin time is shown, in a month, day and hour pattern.
                holder.setText(R.id.time, MyUtils.dateToStr(item.getBeginTime(), "MM月dd日HH时"));
                // Completing opens the submit screen under request code 1; onActivityResult
                // reloads the list and notifies the host on success.
                holder.getView(R.id.done).setOnClickListener(view ->
                        TaskUnDoneFragment.this.startActivityForResult(new Intent(TaskUnDoneFragment.this.getActivity(), TaskSubmitActivity.class).putExtra("data", item), 1));

                // Only the confirming button stores the task and asks the presenter to delete it;
                // deleteSuccess then removes the row.
                holder.getView(R.id.delete).setOnClickListener(view -> new AlertDialog.Builder(TaskUnDoneFragment.this.getContext())
                        .setTitle("确定删除任务吗？")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        updateFarmTask = item;
                        farmTaskPresenter.delete(item.getId());
                    }
                }).create().show());
            }
        };

        linearLayoutManager = new LinearLayoutManager(getContext());
        // Same paging as the finished list: with totalPage 2, the first call fetches page 1 and
        // the second calls setNoData.
        recyclerView.addOnScrollListener(new OnloadListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                pageNum++;
                if (pageNum < totalPage) {
                    if (dikuaiId == null) {
                        dikuaiId = 0;
                    }
                    farmTaskPresenter.page(getUserID(), pageNum, 0, dikuaiId);
                } else {
                    multiAdapter.setNoData(null);
                }
            }
        });

        // Tapping a row opens the edit screen with that task under request code 2.
        multiAdapter.setOnClickListener(i -> startActivityForResult(new Intent(getActivity(), TaskAddActivity.class)
                .putExtra("data", farmTasks.get(i)), 2), false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(multiAdapter);
    }

    @Override
    protected void initData() {
        if (dikuaiId == null) {
            dikuaiId = 0;
        }
        farmTaskPresenter.page(getUserID(), pageNum, 0, dikuaiId);
    }





    /**
     * After a task is completed (request code 1) or edited (2) the list is loaded again from its
     * first page; a completed task also renews the done list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and results that are not OK are ignored. Clearing the list and
        // resetting both counters before initData makes the reload start at page 0 on an empty
        // list, so old rows are not shown twice.
        if ((requestCode == 1 || requestCode == 2) && resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                callBack.notifyActivity();
            }
            farmTasks.clear();
            multiAdapter.notifyDataSetChanged();
            pageNum = 0;
            loadedPage = 0;
            initData();
        }
    }

    @Override
    public void saveOrUpdateSuccess(List<FarmTask> farmTasks) {
        // Drops the stored task, redraws and tells the host.
        this.farmTasks.remove(updateFarmTask);
        multiAdapter.notifyDataSetChanged();
        callBack.notifyActivity();

    }

    @Override
    public void deleteSuccess(ResponseData data) {
        // When the server rejects the delete, the row stays and the server's message is shown.
        if (data.isSuccess()) {
            farmTasks.remove(updateFarmTask);
            multiAdapter.notifyDataSetChanged();
        } else {
            toast(data.getMsg());
        }

    }

    @Override
    public void pageSuccess(ResponseData<List<FarmTask>> data) {
        totalPage = data.getTotalPage();
        // Records the page just received for fail, and removes the stored task before the new rows
        // are appended.
        loadedPage = pageNum;
        farmTasks.remove(updateFarmTask);
        multiAdapter.appendList(data.getData());
    }

    @Override
    public void fail(String msg) {
        // Returns paging to the last loaded page after an error, so the next load-more requests
        // the failed page again.
        pageNum = loadedPage;
        log(msg);
    }

    @Override
    public void checkTaskWithIn24HSuccess(ResponseData<List<FarmTask>> data) {

    }

    public interface CallBack {
        void notifyActivity();
    }

    /**
     * initViews assigns callBack from the host again, so a callback set here before the views are
     * built is replaced.
     */
    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

}
