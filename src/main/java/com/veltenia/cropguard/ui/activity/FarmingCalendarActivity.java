/*
 * Farming calendar screen with three horizontal selectors (crop, region and month) and a vertical
 * list of entries for the current selection. initData asks FarmingPresenter for the selector data.
 * onSuccess fills the crop list, keeps the region and month maps, and builds the region and month
 * selectors for a fixed first crop. The first load and every selection change call initFarmDetail,
 * which sends the three current values to FarmingDetailPresenter. onSuccessDetail turns a detail
 * reply into the list, and tapping a list entry opens FarmingCalenderDetailActivity with that
 * entry.
 */
package com.veltenia.cropguard.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.InjectPresenter;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.service.contract.FarmingContract;
import com.veltenia.cropguard.service.contract.FarmingDetailContract;
import com.veltenia.cropguard.service.entity.Farming;
import com.veltenia.cropguard.service.presenter.FarmingDetailPresenter;
import com.veltenia.cropguard.service.presenter.FarmingPresenter;
import com.veltenia.cropguard.ui.adapter.MultiAdapter;
import com.veltenia.cropguard.ui.adapter.MultiViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class FarmingCalendarActivity extends BaseActivity implements FarmingContract.IFarmingView, FarmingDetailContract.IFarmingDetailView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.type_recycler)
    RecyclerView typeRecycler;
    @BindView(R.id.area_recycler)
    RecyclerView areaRecycler;
    @BindView(R.id.time_recycler)
    RecyclerView timeRecycler;
    @BindView(R.id.content)
    RecyclerView contentRecycler;
    /**
     * Parsed in onSuccess and read by initRegionRecyclerView whenever the crop changes; it is null
     * until the first reply.
     */
    private JSONArray regionMapArray;
    private JSONArray monthMapArray;

    private List<String> typeList;
    private List<String> regionList;
    private List<String> timeList;
    /**
     * Created on the first detail reply; later replies only refresh its list.
     */
    private MultiAdapter<Farming> contentMultiAdapter;
    // 当前显示的内容列表
    private List<Farming> contentList;
    @InjectPresenter
    private FarmingPresenter farmingPresenter;
    @InjectPresenter
    private FarmingDetailPresenter farmingDetailPresenter;
    // 作物
    private String type = "草莓";
    // 地区
    private String region = "东北地区";
    // 时间
    private String time = "1月";

    @Override
    protected void initViews() {
        toolbarTitle.setText("农事日历");
    }

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }

    @Override
    protected void initData() {
        // Only the selector data is requested here. The content list follows from onSuccess
        // through initFarmDetail.
        farmingPresenter.farmList();
    }

    @Override
    public void onSuccess(String data) {
        try {
            log(data);
            JSONObject jsonObject = JSON.parseObject(data);
            // typeData must be an array of strings. If the key is missing, getJSONArray returns
            // null, the call on it throws, and the catch below shows the exception message as a
            // toast.
            typeList = JSONObject.parseArray(jsonObject.getJSONArray("typeData").toJSONString(), String.class);
            initAdapter(typeRecycler, typeList, 1);
            regionMapArray = jsonObject.getJSONArray("regionMap");
            monthMapArray = jsonObject.getJSONArray("monthMap");
            // This crop matches the initial value of type and must be a key in the maps; otherwise
            // the region and month selectors are not built.
            initRegionRecyclerView("草莓");
            // Runs even if the selectors were not rebuilt, using whatever region and time
            // currently hold, which at first are their field defaults.
            initFarmDetail();
        } catch (Exception e) {
            toast(e.getMessage());
        }
    }

    private void initRegionRecyclerView(String cropsName) {
        // Only the first element of each map array is read; it maps a crop name to its regions or
        // months. A crop missing from a map keeps the previous list and adapter. A rebuilt list
        // selects its first entry, as its highlight shows.
        if (regionMapArray != null && regionMapArray.size() > 0) {
            JSONObject jsonObject = regionMapArray.getJSONObject(0);
            if (jsonObject.containsKey(cropsName)) {
                regionList = JSONObject.parseArray(jsonObject.getJSONArray(cropsName).toJSONString(), String.class);
                initAdapter(areaRecycler, regionList, 2);
                // Each crop's array must hold at least one entry, since get(0) picks the default
                // region; the same applies to months below.
                region = regionList.get(0);
            }
            JSONObject jsonObject1 = monthMapArray.getJSONObject(0);
            if (jsonObject1.containsKey(cropsName)) {
                timeList = JSONObject.parseArray(jsonObject1.getJSONArray(cropsName).toJSONString(), String.class);
                initAdapter(timeRecycler, timeList, 3);
                time = timeList.get(0);
            }
        }
    }

    /**
     * Builds a single-choice horizontal selector over list. type tags which value it drives: 1 is
     * crop, 2 is region, 3 is month. Each call makes a new adapter, so rebuilding a selector
     * resets its highlight to the first entry.
     */
    private void initAdapter(RecyclerView recyclerView, List<String> list, int type) {
        MultiAdapter<String> adapter = new MultiAdapter<String>(getContext(), list, R.layout.item_farm) {
            @Override
            public void convert(MultiViewHolder viewHolder, String item, int position) {
                viewHolder.setText(R.id.farm_name, item);
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        // The highlight starts at position 0.
        adapter.setPositionAndBackgroundDrawable(0, R.drawable.round, R.drawable.round_unselect, R.id.farm_name);
        // The listener closes over the type parameter, which hides the type field, hence this.type
        // below. For example, tapping position 2 on the region selector sets region to
        // regionList.get(2) and reloads details for the current crop and month.
        adapter.setOnClickListener(position -> {
            adapter.setPositionAndBackgroundDrawable(position, R.drawable.round, R.drawable.round_unselect, R.id.farm_name);
            // Changing the crop rebuilds the region and month selectors and selects their first
            // entries.
            if (type == 1) {
                // The region and month selectors are rebuilt before the crop field changes. This
                // order is harmless because initRegionRecyclerView takes the crop name as its
                // argument.
                initRegionRecyclerView(typeList.get(position));
                this.type = typeList.get(position);
            } else if (type == 2) {
                this.region = regionList.get(position);
            } else if (type == 3) {
                this.time = timeList.get(position);
            }
            initFarmDetail();
        }, true);
    }


    private void initFarmDetail() {
        // A capacity of 5 holds the three keys below without resizing.
        Map<String, Object> params = new HashMap<>(5);
        params.put("type", type);
        params.put("region", region);
        params.put("month", time);
        farmingDetailPresenter.farmDetail(params);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_farming_calendar;
    }

    @Override
    public void onSuccessDetail(String data) {
        // A blank reply is shown as a server failure. A non-blank reply must contain a diseaseData
        // array.
        if (StringUtils.isNotBlank(data)) {
            JSONObject jsonObject = JSON.parseObject(data);
            JSONArray diseaseData = jsonObject.getJSONArray("diseaseData");
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic List<Farming> type at runtime, so
            // Gson builds Farming objects rather than maps.
            List<Farming> farmings = gson.fromJson(diseaseData.toJSONString(), new TypeToken<List<Farming>>() {
            }.getType());
            initContentAdapter(farmings);
        } else {
            toast("服务器请求失败");
        }
    }

    private void initContentAdapter(List<Farming> farmings) {
        // Kept in a field so that the click listener, created only once, reads the latest list
        // rather than the one captured when the adapter was made.
        contentList = farmings;
        if (contentMultiAdapter == null) {
            contentMultiAdapter = new MultiAdapter<Farming>(getContext(), farmings, R.layout.item_farm_content) {
                @Override
                public void convert(MultiViewHolder viewHolder, Farming item, int position) {
                    viewHolder.setText(R.id.farm_name_content, item.getName());
                }
            };
            contentMultiAdapter.setOnClickListener(position -> {
                Intent intent = new Intent(getContext(), FarmingCalenderDetailActivity.class);
                intent.putExtra("farm", contentList.get(position));
                log("------" + contentList.get(position).getName());
                startActivity(intent);
            }, false);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(),
                    DividerItemDecoration.VERTICAL);
            // Added only in this first-time branch, so later replies do not stack extra dividers.
            contentRecycler.addItemDecoration(dividerItemDecoration);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            contentRecycler.setAdapter(contentMultiAdapter);
            contentRecycler.setLayoutManager(layoutManager);
        } else {
            contentMultiAdapter.refreshList(farmings);
        }

    }

    @Override
    public void onFailDetail(String msg) {
        toast(msg);
    }

    @Override
    public void onFail(String msg) {
        toast(msg);
    }
}
