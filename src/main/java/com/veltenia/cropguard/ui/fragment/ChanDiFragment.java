/*
 * Shows origin price rows for one product in one province over a date range, under a three-tab
 * drop-down menu for area, time range and product. initData restores the saved province and
 * product, builds the views, then fires two separate requests: a price summary (initSummary) and a
 * list of price rows (loadData). Both requests build their URL from the shared fields typeId,
 * province, startTime and endTime. Each filter choice updates those fields and calls both requests
 * again. If the list comes back empty, loadData widens the range to three days once per fragment
 * instance and retries.
 */
package com.veltenia.cropguard.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.api.ApiService;
import com.veltenia.cropguard.service.api.MrhqService;
import com.veltenia.cropguard.service.base.BaseFragment;
import com.veltenia.cropguard.service.entity.Province;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.ui.activity.FocusActivity;
import com.veltenia.cropguard.ui.activity.PriceChandiActivity;
import com.veltenia.cropguard.ui.adapter.MultiAdapter;
import com.veltenia.cropguard.ui.adapter.MultiViewHolder;
import com.veltenia.cropguard.util.Constant;
import com.veltenia.cropguard.util.CustomObserver;
import com.veltenia.cropguard.util.MyRetrofitHelper;
import com.veltenia.cropguard.util.MyUtils;
import com.veltenia.cropguard.util.view.DropDownMenu;
import com.veltenia.cropguard.util.view.PriceSummaryView;
import com.veltenia.cropguard.util.view.TypeView;
import com.veltenia.utillibrary.RetrofitUtil.RetrofitHelper;
import com.veltenia.utillibrary.Utils.AppUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;

public class ChanDiFragment extends BaseFragment {

    /**
     * Filled in initView in the same order as the tab titles in headers: area panel, time panel,
     * product picker.
     */
    private List<View> popupViews = new ArrayList<>();
    private String[] headers = {"地区", "时间", "产品"};
    private List<Province> areaList = new ArrayList<>(); //地区
    private List<String> timeList = new ArrayList<>();
    /**
     * Passed to contentMultiAdapter when it is built; onError clears it directly, while the
     * success path goes through the adapter's getList().
     */
    private List<JSONObject> mContent = new ArrayList<>();

    private MultiAdapter<Province> provinceMultiAdapter;
    private MultiAdapter<String> timeMultiAdapter;
    private MultiAdapter<JSONObject> contentMultiAdapter;

    private RecyclerView areaView;
    private RecyclerView timeView;
    private LinearLayoutManager linearLayoutManager;
    @BindView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;

    /**
     * Current filter state shared by both requests; these defaults hold until a saved preference
     * or a menu choice replaces them, and typeId is what the requests send for the product while
     * name is only shown and passed on.
     */
    private String province = "江苏省";
    private String name = "西红柿";
    private String typeId = "2";
    private String timeStr = "今天";
    /**
     * Both dates are yyyy-MM-dd strings first set by initTime; endTime stays at the day initTime
     * ran, and only startTime moves with the chosen range.
     */
    private String startTime;
    private String endTime;
    /**
     * Allows one automatic retry with a three-day range when the list is empty; nothing sets it
     * back to true, so any later empty result goes straight to the no-data message.
     */
    private boolean canLoad3Days = true;
    @BindView(R.id.summary)
    PriceSummaryView priceSummaryView;

    @Override
    protected void initData() throws IOException {
        linearLayoutManager = new LinearLayoutManager(getContext());
        // The saved address is split on '-' and its first part taken as the province, e.g. "A-B-C"
        // gives "A"; a value without '-' is used whole.
        String address = AppUtil.getStringPreferencesInfo(getContext(), Constant.SP_ADDRESS);
        if (StringUtils.isNotBlank(address)) {
            province = address.split("-")[0];
        }
        // The id is read only when a saved name exists, so product name and id are restored as a
        // pair.
        String nameTemp = AppUtil.getStringPreferencesInfo(getContext(), Constant.SP_DETAULT_TYPE);
        if (StringUtils.isNotBlank(nameTemp)) {
            name = nameTemp;
            typeId = AppUtil.getStringPreferencesInfo(getContext(), Constant.SP_DETAULT_ID);
        }

        // initView must run first. It creates areaView, timeView and contentMultiAdapter, which
        // initProvince, initTime and loadData then use. initTime also sets startTime and endTime
        // before initSummary and loadData build their URLs.
        initView();
        initTime();
        initSummary();
        initProvince();
        loadData();
    }

    /**
     * Requests max, min and average prices for the current filters and writes them into
     * priceSummaryView; a non-200 code or a failed request leaves the previous summary showing.
     */
    private void initSummary() {
        RetrofitHelper.getRetrofit().create(MrhqService.class).chandiPriceSummary("https://api.price-service.example/agri-price-api/chandi/mrhq/piFaPriceStats?typeId=" + typeId
                + "&province=" + province + "&startDate=" + startTime + "&endDate=" + endTime)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody body) {
                try {
                    String s = body.string();
                    if (StringUtils.isNotBlank(s)) {
                        JSONObject jsonObject = JSON.parseObject(s);
                        if (jsonObject.getIntValue("code") == 200) {
                            // Pattern ".0" keeps one decimal place and drops a leading zero, e.g.
                            // 3.46 becomes "3.5" and 0.46 becomes ".5".
                            DecimalFormat df = new DecimalFormat(".0");
                            JSONObject data = jsonObject.getJSONObject("data");
                            priceSummaryView.setTotalInfoShow(false);
                            // A blank or missing field shows the placeholder text instead of a
                            // formatted number.
                            priceSummaryView.setMaxPrice(StringUtils.isNotBlank(data.getString("maxPrice")) ? df.format(data.getDoubleValue("maxPrice")) : "空");
                            priceSummaryView.setMaxPricePlace(StringUtils.isNotBlank(data.getString("maxPriceMarket")) ? data.getString("maxPriceMarket") : "空");
                            priceSummaryView.setMinPrice(StringUtils.isNotBlank(data.getString("minPrice")) ? df.format(data.getDoubleValue("minPrice")) : "空");
                            priceSummaryView.setMinPricePlace(StringUtils.isNotBlank(data.getString("minPriceMarket")) ? data.getString("minPriceMarket") : "空");
                            priceSummaryView.setAvgPrice(StringUtils.isNotBlank(data.getString("avgPrice")) ? df.format(data.getDoubleValue("avgPrice")) : "空");
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Builds the three filter panels and the result list and hands them to mDropDownMenu; areaView
     * and timeView get their layout managers and adapters later, in initProvince and initTime.
     */
    private void initView() {
        areaView = new RecyclerView(getContext());
        timeView = new RecyclerView(getContext());
        //品种列表
        TypeView typeView = new TypeView(getContext());
        typeView.init(getContext());
        // A product that MyUtils.canSee accepts becomes the filter, is saved as the default and
        // reloads both requests; otherwise a dialog offers FocusActivity and the filters stay
        // unchanged.
        typeView.setOnClickListener((TypeView.OnClickListener) type -> {
            if (MyUtils.canSee(getContext(), type)) {
                typeId = type.getId() + "";
                name = type.getType();
                AppUtil.saveStringPreferencesInfo(getContext(), Constant.SP_DETAULT_TYPE, name);
                AppUtil.saveStringPreferencesInfo(getContext(), Constant.SP_DETAULT_ID, typeId);
                mDropDownMenu.setThirdTabText(type.getType());
                mDropDownMenu.closeMenu();
                initSummary();
                loadData();
            } else {
                new AlertDialog.Builder(getContext()).setMessage("对不起,您没有权限查看此品种,如需查看,请添加对此品种的关注").setNegativeButton("取消", null).setPositiveButton("去关注", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(getActivity(), FocusActivity.class));
                    }
                }).create().show();
            }
        });
        // Content area shown under the menu tabs; its recyclerView child holds the price rows.
        rl = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_mrhqsearch_content, null);
        //初始化三个筛选条件
        popupViews.add(areaView);
        popupViews.add(timeView);
        popupViews.add(typeView);
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, rl);
        mDropDownMenu.setFirstTabText(province);
        mDropDownMenu.setThirdTabText(name);
        // Each row shows the price with its unit appended, the release time and the market; the
        // trend button opens PriceChandiActivity with the current filters plus the row's city.
        contentMultiAdapter = new MultiAdapter<JSONObject>(getActivity(), mContent, R.layout.custom_mrhq_x, -1) {
            @Override
            public void convert(MultiViewHolder holder, JSONObject item, int position) {
                String price = item.getString("price");
                String time = item.getString("releasetime");
                String address = item.getString("market");
                holder.setText(R.id.price, price + item.getString("unit"));
                holder.setText(R.id.time, time);
                holder.setText(R.id.address, address);
                holder.setText(R.id.address, address);
                holder.getView(R.id.trend).setOnClickListener(view -> {
                    JSONObject obj = mContent.get(position);
                    Intent intent = new Intent(getActivity(), PriceChandiActivity.class);
                    intent.putExtra("name", name);
                    intent.putExtra("typeId", typeId);
                    intent.putExtra("province", province);
                    intent.putExtra("city", obj.getString("city"));
                    startActivity(intent);
                });
            }
        };
        RecyclerView recyclerView = rl.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The footer title is set to empty text so the footer shows nothing under the list.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.foot_view, null);
        ((TextView) view.findViewById(R.id.title)).setText("");
        contentMultiAdapter.setFooterView(view);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(contentMultiAdapter);
    }


    /**
     * Fetches price rows for the current filters; on a hit the list is replaced, on an empty
     * result it retries once with a three-day range, and otherwise it shows the no-data message.
     */
    private void loadData() {
        RetrofitHelper.getRetrofit().create(MrhqService.class).chandiPrice("https://api.price-service.example/agri-price-api/chandi/mrhq/listPiFaPrice?typeId=" + typeId
                + "&province=" + province + "&startDate=" + startTime + "&endDate=" + endTime)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody body) {
                try {
                    String s = body.string();
                    if (StringUtils.isNotBlank(s)) {
                        JSONObject jsonObject = JSON.parseObject(s);
                        if (jsonObject.getIntValue("code") == 200) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            JSONArray content = data.getJSONArray("content");
                            if (content != null && content.size() > 0) {
                                // Clearing before appending makes a reload replace the rows rather
                                // than add to them.
                                contentMultiAdapter.getList().clear();
                                contentMultiAdapter.appendList(content.toJavaList(JSONObject.class));
                                contentMultiAdapter.notifyDataSetChanged();
                            } else {
                                // 无数据时只自动改查一次近三天
                                if (canLoad3Days) {
                                    // The flag is cleared before the nested call so that call
                                    // cannot retry again; if both today and the three-day range
                                    // are empty, the second pass ends in the no-data branch.
                                    canLoad3Days = false;
                                    timeStr = "近三天";
                                    Calendar cal = Calendar.getInstance();
                                    cal.add(Calendar.DATE, -3);
                                    // Only startTime moves back three days and endTime stays as
                                    // set, so starting on day 10 the request covers day 7 to day
                                    // 10.
                                    startTime = MyUtils.dateToStr(cal.getTime(), "yyyy-MM-dd");
                                    mDropDownMenu.setSecondTabText(timeStr);
                                    loadData();
                                    // The summary is reloaded too so it matches the widened range
                                    // shown on the second tab.
                                    initSummary();
                                } else {
                                    contentMultiAdapter.getList().clear();
                                    contentMultiAdapter.notifyDataSetChanged();
                                    contentMultiAdapter.setNoData("暂无数据");
                                }
                            }
                        } else {
                            // A non-200 code or a blank body shows the no-data message without
                            // clearing the list here.
                            contentMultiAdapter.setNoData("暂无数据");
                        }
                    } else {
                        contentMultiAdapter.setNoData("暂无数据");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Request errors empty the rows through mContent itself before the adapter is
                // refreshed and the no-data message set.
                mContent.clear();
                contentMultiAdapter.notifyDataSetChanged();
                contentMultiAdapter.setNoData("暂无数据");
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Fills the three range options and wires their clicks; each choice recomputes only startTime
     * from the current date, e.g. the seven-day option gives today minus 7 through endTime, then
     * reloads the list and summary.
     */
    private void initTime() {
        startTime = endTime = MyUtils.dateToStr(new Date(), "yyyy-MM-dd");
        timeList.add("今天");
        timeList.add("近三天");
        timeList.add("近七天");
        timeMultiAdapter = new MultiAdapter<String>(getContext(), timeList) {
            @Override
            public void convert(MultiViewHolder holder, String item, int position) {
                holder.setText(R.id.name, item);
            }
        };
        // A manual range choice leaves canLoad3Days as it is, so a used automatic retry stays
        // used.
        timeMultiAdapter.setOnClickListener(position -> {
            mDropDownMenu.closeMenu();
            timeStr = timeList.get(position);
            if (timeStr.equals("今天")) {
                startTime = MyUtils.dateToStr(new Date(), "yyyy-MM-dd");
            } else if (timeStr.equals("近三天")) {
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.DATE, -3);
                startTime = MyUtils.dateToStr(cal.getTime(), "yyyy-MM-dd");
            } else if (timeStr.equals("近七天")) {
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.DATE, -7);
                startTime = MyUtils.dateToStr(cal.getTime(), "yyyy-MM-dd");
            }
            mDropDownMenu.setSecondTabText(timeStr);
            loadData();
            initSummary();
        }, true);
        timeView.setLayoutManager(new LinearLayoutManager(getContext()));
        timeView.setAdapter(timeMultiAdapter);
    }


    /**
     * Loads the province list through the caching Retrofit instance and only then builds the area
     * adapter, so the area tab has no entries until the response arrives.
     */
    private void initProvince() {
        MyRetrofitHelper.getCacheRetrofit(getContext()).create(ApiService.class).province().subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<ResponseData<List<Province>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is recorded in requests together with the fragment's other
                // tracked requests.
                requests.add(d);
            }

            @Override
            public void onFailed(String msg) {
            }

            @Override
            public void onCustomNext(ResponseData<List<Province>> data) {
                areaList = data.getData();
                provinceMultiAdapter = new MultiAdapter<Province>(getContext(), areaList) {
                    @Override
                    public void convert(MultiViewHolder holder, Province item, int position) {
                        holder.setText(R.id.name, item.getProvince());
                    }
                };
                provinceMultiAdapter.setOnClickListener(position -> {
                    mDropDownMenu.setTabText(areaList.get(position).getProvince());
                    mDropDownMenu.closeMenu();
                    // Only the province changes before both reloads; typeId and the date range are
                    // kept.
                    province = areaList.get(position).getProvince();
                    loadData();
                    initSummary();
                }, true);
                areaView.setLayoutManager(new LinearLayoutManager(getContext()));
                areaView.setAdapter(provinceMultiAdapter);
            }

        });
    }


    /**
     * Content layout inflated in initView and passed to mDropDownMenu as the view under the tabs.
     */
    RelativeLayout rl;

    @Override
    protected int setLayout() {
        // This layout must contain the dropDownMenu and summary views that
        // ChanDiFragment_ViewBinding looks up.
        return R.layout.fragment_chandi;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

}
