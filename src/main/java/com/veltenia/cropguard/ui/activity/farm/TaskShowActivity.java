/*
 * Read-only view of a task passed in the intent under "data": initViews copies its name, plot and
 * begin time into text views and adds the end time only when one is set. No presenter is involved
 * and initData does nothing.
 */
package com.veltenia.cropguard.ui.activity.farm;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.service.entity.FarmTask;
import com.veltenia.cropguard.util.MyUtils;

/**
 * A done task, given as "data": its name, plot, begin and end.
 */
public class TaskShowActivity extends BaseActivity {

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
    @BindView(R.id.endTime)
    TextView endTime;

    @Override
    protected void initViews() {
        toolbarTitle.setText("任务详情");
        // A missing "data" extra leaves this null and the next line throws.
        FarmTask farmTask = (FarmTask) getIntent().getSerializableExtra("data");
        title.setText(farmTask.getTitle());
        dikuai.setText(farmTask.getDikuaiName());
        beginTime.setText("开始：" + MyUtils.dateToStr(farmTask.getBeginTime(), "yyyy-MM-dd HH:mm"));
        // With no end time, the end label keeps whatever the layout gives it.
        if (farmTask.getEndTime() != null) {
            endTime.setText("完成：" + MyUtils.dateToStr(farmTask.getEndTime(), "yyyy-MM-dd HH:mm"));
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_show;
    }

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }
}
