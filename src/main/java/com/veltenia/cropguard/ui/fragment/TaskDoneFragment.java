/*
 * Shows the finished farm tasks for one plot, loaded page by page through FarmTaskPresenter with 1
 * as the third argument, where the open-task list passes 0. initData requests the first page and a
 * scroll listener requests each later one. pageSuccess appends every page and records the page
 * count that limits further loading, while fail steps the page counter back. pageSuccess relies on
 * the adapter built in initViews, and tapping a row opens TaskShowActivity with that task.
 */
package com.veltenia.cropguard.ui.fragment;

import android.content.Intent;
import android.os.Bundle;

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
import com.veltenia.cropguard.ui.activity.farm.TaskShowActivity;
import com.veltenia.cropguard.ui.adapter.MultiAdapter;
import com.veltenia.cropguard.ui.adapter.MultiViewHolder;
import com.veltenia.cropguard.ui.adapter.OnloadListener;
import com.veltenia.cropguard.util.MyUtils;

import java.util.ArrayList;
import java.util.List;

public class TaskDoneFragment extends BaseFragment implements IFarmTaskContract.IFarmTaskView {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @InjectPresenter
    private FarmTaskPresenter farmTaskPresenter;
    /**
     * List handed to the adapter; the row click handler reads the tapped task from it by position.
     */
    private List<FarmTask> farmTasks = new ArrayList<>();
    private MultiAdapter<FarmTask> multiAdapter;
    /**
     * Zero-based number of the page last requested; totalPage stays 0 until the first pageSuccess.
     */
    private int pageNum = 0;
    private int totalPage = 0;
    private Integer dikuaiId;
    private LinearLayoutManager linearLayoutManager;

    /**
     * The no-arg constructor without arguments leaves dikuaiId null, which is then requested as 0.
     */
    public TaskDoneFragment(Integer dikuaiId) {
        // The plot id is also put in the arguments, so onCreate can restore it after recreation.
        this.dikuaiId = dikuaiId;
        Bundle args = new Bundle();
        args.putSerializable("dikuaiId", dikuaiId);
        setArguments(args);
    }

    /**
     * Used by the system on recreation; onCreate then takes dikuaiId from the arguments when they
     * exist.
     */
    public TaskDoneFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated through the no-argument constructor, the fragment takes its values from its arguments.
        if (getArguments() != null) {
            dikuaiId = (Integer) getArguments().getSerializable("dikuaiId");
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.task_fragment;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        (multiAdapter = new MultiAdapter<FarmTask>(getContext(), farmTasks, R.layout.item_undo_farmtask, R.drawable.round_white) {
            @Override
            public void convert(MultiViewHolder holder, FarmTask item, int position) {
                holder.setText(R.id.name, item.getTitle());
                holder.setText(R.id.dikuai, item.getDikuaiName());
                String s;
                // With an end time the row shows begin and end joined by a dash, otherwise only
                // the begin time, each in a month, day and hour pattern.
                if (item.getEndTime() != null) {
                    s = MyUtils.dateToStr(item.getBeginTime(), "MM月dd日HH时") + "-" + MyUtils.dateToStr(item.getEndTime(), "MM月dd日HH时");
                } else {
                    s = MyUtils.dateToStr(item.getBeginTime(), "MM月dd日HH时");
                }
                holder.setText(R.id.time, s);
            }
        }).setOnClickListener(i -> startActivity(new Intent(getActivity(), TaskShowActivity.class)
                .putExtra("data", farmTasks.get(i))), false);

        linearLayoutManager = new LinearLayoutManager(getContext());
        // Each call advances pageNum and requests that page while it stays below totalPage: with
        // totalPage 3, the first two calls fetch pages 1 and 2, and the third calls setNoData.
        recyclerView.addOnScrollListener(new OnloadListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                pageNum++;
                if (pageNum < totalPage) {
                    // A missing plot id is requested as 0, as in initData.
                    if (dikuaiId == null) {
                        dikuaiId = 0;
                    }
                    farmTaskPresenter.page(getUserID(), pageNum, 1, dikuaiId);
                } else {
                    multiAdapter.setNoData(null);
                }
            }
        });
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(multiAdapter);
    }

    @Override
    protected void initData() {
        if (dikuaiId == null) {
            dikuaiId = 0;
        }
        farmTaskPresenter.page(getUserID(), pageNum, 1, dikuaiId);
    }


    @Override
    public void pageSuccess(ResponseData<List<FarmTask>> data) {
        // Each response refreshes totalPage, so the limit follows the latest count, and its rows
        // are added after the earlier ones.
        totalPage = data.getTotalPage();
        multiAdapter.appendList(data.getData());
    }

    @Override
    public void fail(String msg) {
        // Undoes the increment from onLoadMore so a later scroll asks for the failed page again;
        // the guard keeps the counter from dropping below 0 when the first request fails.
        if (pageNum > 0) {
            pageNum--;
        }
        log(msg);
    }

    @Override
    public void saveOrUpdateSuccess(List<FarmTask> farmTasks) {

    }

    @Override
    public void deleteSuccess(ResponseData data) {

    }

    @Override
    public void checkTaskWithIn24HSuccess(ResponseData<List<FarmTask>> data) {

    }
}
