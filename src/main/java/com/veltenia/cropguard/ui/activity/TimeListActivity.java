/*
 * Lets the user drill from a farm task to a time and then a province, and shows the farm calendar
 * for that choice. initData reads the AgriTask from the "data" extra, builds the time list and
 * asks the presenter for times by the task's name. After times load, the first one is selected two
 * seconds later. Each time selection stores time and loads provinces, and each province load
 * rebuilds the province grid, preselects the first province and requests its calendar. The fields
 * type, time and province carry the current choice into every calendar request and into the
 * summary text shown on success.
 */
package com.veltenia.cropguard.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.InjectPresenter;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.service.contract.IFarmCalendar;
import com.veltenia.cropguard.service.entity.AgriTask;
import com.veltenia.cropguard.service.entity.AgriTime;
import com.veltenia.cropguard.service.presenter.FarmCalendarPresenter;
import com.veltenia.cropguard.ui.adapter.MultiAdapter;
import com.veltenia.cropguard.ui.adapter.MultiViewHolder;
import com.veltenia.cropguard.util.view.CalendarView;
import com.veltenia.utillibrary.Utils.AppUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TimeListActivity extends BaseActivity implements IFarmCalendar.IFarmCalendarView {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.recyclerViewProvince)
    RecyclerView recyclerViewProvince;
    @BindView(R.id.calendar_view)
    CalendarView calendarView;
    @BindView(R.id.nested)
    NestedScrollView nestedScrollView;

    /**
     * Task from the intent; its name is the type used in every presenter request.
     */
    AgriTask agriTask;

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_time_list;
    }

    @InjectPresenter
    FarmCalendarPresenter farmCalendarPresenter;

    MultiAdapter<AgriTime> multiAdapter;
    MultiAdapter<AgriTime> multiAdapterProvinces;
    List<AgriTime> agriTimes = new ArrayList<>();
    /**
     * The three fields start empty and are filled step by step: type in initData, time in
     * changeItem, province on a province load or tap.
     */
    String type = "";
    String time = "";
    String province = "";

    @Override
    protected void initData() {
        Intent intent = getIntent();

        agriTask = (AgriTask) intent.getSerializableExtra("data");

        // Without a task nothing is built or requested here, so multiAdapter stays unset.
        if (AppUtil.checkNotNull(agriTask)) {
            type = agriTask.getName();
            toolbarTitle.setText(type);
            multiAdapter = new MultiAdapter<AgriTime>(getContext(), agriTimes, R.layout.item_time) {
                @Override
                public void convert(MultiViewHolder holder, AgriTime item, int position) {
                    holder.setText(R.id.time, item.getTime());
                }
            };

            multiAdapter.setOnClickListener(new MultiAdapter.OnClickListener() {
                @Override
                public void onClick(int position) {
                    changeItem(position);
                }
            }, true);

            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(multiAdapter);

            farmCalendarPresenter.loadTimeByType(agriTask.getName());
        }
    }

    private void changeItem(int position) {
        // Marks the row at position as selected, then reads its time from the field list given to
        // the adapter, so position must lie within that list.
        multiAdapter.setPositionAndBackgroundDrawableAndTextColor(position, R.drawable.white, R.drawable.white, R.id.time, R.color.colorPrimary);
        time = agriTimes.get(position).getTime();

        // Every time selection reloads provinces for the same type, and a success rebuilds the
        // whole province grid.
        farmCalendarPresenter.loadProvinceByTypeAndTime(agriTask.getName(), time);
    }

    @Override
    protected void initViews() throws Exception {

    }

    @Override
    public void farmCalendarSuccess(AgriTask agriTask) {
        log(agriTask.toString());

        // The calendar area is made visible here, on a successful calendar load.
        nestedScrollView.setVisibility(View.VISIBLE);
        calendarView.setData(agriTask);
        // The summary joins province, time and the suffix with no separator.
        calendarView.setSummary(province+time+"农事指导");
    }

    @Override
    public void farmCalendarFail(String error) {
        log(error);
    }

    @Override
    public void loadTypeSuccess(List<AgriTask> agriTasks) {

    }

    @Override
    public void loadTypeFail(String error) {

    }

    @Override
    public void loadTimeByTypeSuccess(List<AgriTime> agriTimes) {
        // The parameter shadows the field agriTimes. appendList runs before the empty check, so an
        // empty result still reaches the adapter.
        multiAdapter.appendList(agriTimes);
        if (agriTimes.isEmpty()) {
            return;
        }

        // After two seconds the first time is selected automatically, when the loaded list has
        // at least one entry.
        Observable
                .timer(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long o) throws Exception {
                        // Selecting row 0 goes through changeItem, which starts the province load.
                        changeItem(0);
                    }
                });
    }

    @Override
    public void loadTimeByTypeFail(String error) {
        log(error);
    }

    @Override
    public void loadProvinceByTypeAndTimeSuccess(List<AgriTime> agriTimes) {
        // A new adapter is made on each load, replacing the earlier grid and its selection; the
        // parameter shadows the field agriTimes.
        multiAdapterProvinces = new MultiAdapter<AgriTime>(getContext(), agriTimes) {
            @Override
            public void convert(MultiViewHolder holder, AgriTime item, int position) {
                holder.setText(R.id.name, item.getProvince());
            }
        };

        multiAdapterProvinces.setOnClickListener(new MultiAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                multiAdapterProvinces.setPositionAndBackgroundDrawable(position, R.drawable.round, R.drawable.round_unselect, R.id.name);
                // The province is read from the list captured for this adapter, not from the
                // field.
                province = agriTimes.get(position).getProvince();
                log(province+time+type);
                // Each tap requests the calendar for the tapped province together with the current
                // time and type.
                farmCalendarPresenter.farmCalendar(province, time, type,"","","");
            }
        }, true);

        // The first province is preselected and its calendar requested at once, so guidance shows
        // without a tap. Nothing is requested when the list is empty.
        multiAdapterProvinces.setPositionAndBackgroundDrawable(0, R.drawable.round, R.drawable.round_unselect, R.id.name);
        // Provinces are laid out three per row.
        recyclerViewProvince.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerViewProvince.setAdapter(multiAdapterProvinces);
        if (agriTimes.isEmpty()) {
            return;
        }

        // Stored so that farmCalendarSuccess can name this province in the summary.
        province = agriTimes.get(0).getProvince();

        log(agriTimes.get(0).getProvince()+time+type);
        farmCalendarPresenter.farmCalendar(agriTimes.get(0).getProvince(), time, type,"","","");
    }

    @Override
    public void loadProvinceByTypeAndTimeFail(String error) {
        log(error);
    }

    @Override
    public void farmCalendarVoiceSuccess(AgriTask agriTask) {

    }

    @Override
    public void farmCalendarVoiceFail(String error) {

    }
}
