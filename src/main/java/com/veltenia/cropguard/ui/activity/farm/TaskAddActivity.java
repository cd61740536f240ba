/*
 * Serves both adding and editing a farm task, chosen by whether the intent carries a FarmTask
 * under "data". Either path leaves one farmTask field that the date picker and the save handler
 * update in place. Save copies the trimmed name in and sends the task as a one-element list to
 * FarmTaskPresenter, which answers through saveOrUpdateSuccess, closing the screen, or fail, which
 * shows the message.
 */
package com.veltenia.cropguard.ui.activity.farm;

import android.widget.Button;
import android.widget.EditText;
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
import com.veltenia.cropguard.util.DateDialogUtil;
import com.veltenia.cropguard.util.MyUtils;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Adds an open task to the plot given as "dikuaiId" and "dikuaiName", beginning now, or edits the
 * task given as "data": its name and begin date. A saved task returns RESULT_OK.
 */
public class TaskAddActivity extends BaseActivity implements IFarmTaskContract.IFarmTaskView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.title)
    EditText title;
    @BindView(R.id.dikuai)
    TextView dikuai;
    @BindView(R.id.beginTime)
    TextView beginTime;
    @BindView(R.id.save)
    Button save;
    @InjectPresenter
    FarmTaskPresenter farmTaskPresenter;
    private FarmTask farmTask;

    @Override
    protected void initViews() {
        // An absent "data" extra means add mode; when present, the passed task is changed
        // directly.
        farmTask = (FarmTask) getIntent().getSerializableExtra("data");
        if (farmTask == null) {
            toolbarTitle.setText("添加任务");
            farmTask = new FarmTask();
            // A missing "dikuaiId" extra gives 0.
            farmTask.setDikuaiId(getIntent().getIntExtra("dikuaiId", 0));
            farmTask.setDikuaiName(getIntent().getStringExtra("dikuaiName"));
            farmTask.setUserId(getUserID());
            // New tasks start with finish set to 0 and the current time as their begin date.
            farmTask.setFinish(0);
            farmTask.setBeginTime(new Date());
        } else {
            toolbarTitle.setText("修改任务");
            title.setText(farmTask.getTitle());
        }
        // Both modes fill the plot and date from farmTask, so in edit mode they show the stored
        // values.
        dikuai.setText(farmTask.getDikuaiName());
        beginTime.setText(MyUtils.dateToStr(farmTask.getBeginTime(), "yyyy-MM-dd"));
        beginTime.setOnClickListener(view -> {
            DateDialogUtil dateDialogUtil = new DateDialogUtil(this);
            dateDialogUtil.setOnDateListener(date -> {
                // The picked date is written straight into farmTask, so it is kept even if saving
                // then fails.
                farmTask.setBeginTime(date);
                beginTime.setText(MyUtils.dateToStr(date, "yyyy-MM-dd"));
            });
            // The picker receives today's date in both modes, whatever begin date the task already
            // has.
            dateDialogUtil.dialog(new Date());
        });
        save.setOnClickListener(view -> {
            // A blank or whitespace-only name is refused before anything is sent.
            if (StringUtils.isBlank(title.getText())) {
                toast("请输入任务名称");
                return;
            }
            farmTask.setTitle(title.getText().toString().trim());
            // The presenter takes a list, so the single task is wrapped; the same call serves add
            // and edit.
            farmTaskPresenter.saveOrUpdate(Collections.singletonList(farmTask));
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public void saveOrUpdateSuccess(List<FarmTask> farmTasks) {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void fail(String msg) {
        toast(msg);
    }

    /**
     * Lookup, paging and delete results are not used on this screen.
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
        return R.layout.activity_task_add;
    }

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }
}
