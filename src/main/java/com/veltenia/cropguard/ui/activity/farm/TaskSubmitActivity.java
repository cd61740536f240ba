/*
 * Shows one farm task's title, plot and start time, then on the submit tap marks the task finished
 * with the current time and hands it to the presenter. The view fields are filled by the view
 * binding before initViews reads them. The presenter's replies come back through the contract
 * callbacks, and only saveOrUpdateSuccess and fail act on them here.
 */
package com.veltenia.cropguard.ui.activity.farm;

import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.InjectPresenter;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.service.contract.IFarmTaskContract;
import com.veltenia.cropguard.service.entity.FarmTask;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.service.presenter.FarmTaskPresenter;
import com.veltenia.cropguard.util.MyUtils;

import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Completes the task given as "data": on submit it is saved as finished, ending now. Returns
 * RESULT_OK once saved.
 */
public class TaskSubmitActivity extends BaseActivity implements IFarmTaskContract.IFarmTaskView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.dikuai)
    TextView dikuai;
    @BindView(R.id.beginTime)
    TextView beginTime;
    @BindView(R.id.submit)
    Button submit;
    @InjectPresenter
    FarmTaskPresenter farmTaskPresenter;

    @Override
    protected void initViews() {
        toolbarTitle.setText("完成任务");
        // The extra must be a FarmTask; when it is absent, getSerializableExtra returns null and
        // the next call throws.
        FarmTask farmTask = (FarmTask) getIntent().getSerializableExtra("data");
        title.setText(farmTask.getTitle());
        dikuai.setText(farmTask.getDikuaiName());
        beginTime.setText(MyUtils.dateToStr(farmTask.getBeginTime(), "MM月dd日HH时"));
        submit.setOnClickListener(view -> {
            // The object read from the intent is changed in place, so the finish flag 1 and the
            // end time are both set before it is sent.
            farmTask.setFinish(1);
            farmTask.setEndTime(new Date());
            // singletonList wraps the one task in an immutable one-element list, because the save
            // call takes a list.
            farmTaskPresenter.saveOrUpdate(Collections.singletonList(farmTask));
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public void saveOrUpdateSuccess(List<FarmTask> farmTasks) {
        // The result code is set before finish so the calling screen receives RESULT_OK; the
        // returned list is not read.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void fail(String msg) {
        // Failure keeps the screen open, so the same task can be submitted again.
        toast(msg);
    }

    /**
     * Left empty because this screen only saves; the other contract replies are not used here.
     */
    @Override
    public void checkTaskWithIn24HSuccess(ResponseData<List<FarmTask>> data) {
    }

    @Override
    public void pageSuccess(ResponseData<List<FarmTask>> data) {
    }

    @Override
    public void deleteSuccess(ResponseData data) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_submit;
    }

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }
}
