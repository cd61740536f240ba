/*
 * Shows a paged list of market prices for one product type, filtered by province and time range
 * through a three-tab drop-down menu, with a summary panel of average, high and low prices above
 * it. initData reads the saved province and product, builds the menu and list, then sends the
 * first summary request and the page-0 request. Every filter change resets pageNum to 0 and calls
 * loadData and initSummary, which share the fields province, timeStr and typeId and send a signed
 * parameter map through the presenter. The presenter answers on priceSummarySuccess,
 * mrhqPriceSuccess or fail, which update the summary view, the list and the page counter.
 */
package com.veltenia.cropguard.ui.fragment;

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

import com.alibaba.fastjson.JSONObject;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.InjectPresenter;
import com.veltenia.cropguard.service.api.ApiService;
import com.veltenia.cropguard.service.base.BaseFragment;
import com.veltenia.cropguard.service.contract.IMrhqContract;
import com.veltenia.cropguard.service.entity.MyPagination;
import com.veltenia.cropguard.service.entity.PriceInfo;
import com.veltenia.cropguard.service.entity.Province;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.service.presenter.MrhqPresenter;
import com.veltenia.cropguard.ui.activity.FocusActivity;
import com.veltenia.cropguard.ui.activity.PricePfscTrendActivity;
import com.veltenia.cropguard.ui.adapter.MultiAdapter;
import com.veltenia.cropguard.ui.adapter.MultiViewHolder;
import com.veltenia.cropguard.ui.adapter.OnloadListener;
import com.veltenia.cropguard.util.Constant;
import com.veltenia.cropguard.util.CustomObserver;
import com.veltenia.cropguard.util.Md5U;
import com.veltenia.cropguard.util.MyRetrofitHelper;
import com.veltenia.cropguard.util.MyUtils;
import com.veltenia.cropguard.util.view.DropDownMenu;
import com.veltenia.cropguard.util.view.PriceSummaryView;
import com.veltenia.cropguard.util.view.TypeView;
import com.veltenia.utillibrary.Utils.AppUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;

public class PfscFragment extends BaseFragment implements IMrhqContract.IMrhqView {


    @InjectPresenter
    MrhqPresenter mrhqPresenter;
    /**
     * Panels shown under each drop-down tab; initView adds them as area, time, product, so they
     * line up index by index with headers.
     */
    private List<View> popupViews = new ArrayList<>();
    /**
     * Tab titles for region, time and product, in the same order as popupViews.
     */
    private String[] headers = {"地区", "时间", "产品"};
    private RecyclerView areaView, timeView;
    private List<Province> areaList = new ArrayList<>();
    private List<String> timeList = new ArrayList<>();
    private MultiAdapter<PriceInfo> contentMultiAdapter;
    private List<PriceInfo> mContent = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;
    /**
     * Defaults used until a saved address or product overrides them in initData; timeStr stays
     * null until initView sets it.
     */
    private String province = "江苏省", timeStr, name = "西红柿", typeId = "2";
    /**
     * pageNum is the zero-based page last requested and totalPage is the page count from the
     * latest list response; onLoadMore compares the two to decide whether to fetch more.
     */
    private int totalPage = 0, pageNum = 0;
    private MultiAdapter<Province> provinceMultiAdapter;
    @BindView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;//下拉菜单控件
    @BindView(R.id.summary)
    PriceSummaryView priceSummaryView;


    /**
     * Runs the startup sequence in an order that matters: initView sets timeStr and creates
     * contentMultiAdapter, and initSummary, loadData and the callbacks they trigger all need both.
     */
    @Override
    protected void initData() throws IOException {
        linearLayoutManager = new LinearLayoutManager(getContext());
        String address = AppUtil.getStringPreferencesInfo(getContext(), Constant.SP_ADDRESS);
        if (StringUtils.isNotBlank(address)) {
            // The saved address is split on "-" and only its first part is kept, so "A-B-C" gives
            // province "A".
            String[] split = address.split("-");
            province = split[0];
        }
        String type = AppUtil.getStringPreferencesInfo(getContext(), Constant.SP_DETAULT_TYPE);
        if (StringUtils.isNotBlank(type)) {
            name = type;
            // The product id is read only when a product name was saved, because the type click
            // listener stores both together.
            typeId = AppUtil.getStringPreferencesInfo(getContext(),Constant.SP_DETAULT_ID);
        }
        initView();
        initSummary();
        initProvince();
        initTime();
        loadData(pageNum);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_pfsc;
    }

    /**
     * Fills the summary panel from the response; the product and province shown come from this
     * fragment's current filters, not from the response.
     */
    @Override
    public void priceSummarySuccess(JSONObject jsonObject) {
        String avgPrice = jsonObject.getString("avgPrice");
        String minPrice = jsonObject.getString("minPrice");
        String minPlace = jsonObject.getString("minPlace");
        String count = jsonObject.getString("count");
        // The count is rounded to a whole number when present, so "12.6" becomes "13".
        if(AppUtil.checkNotNull(count))count=""+Math.round(Float.valueOf(count));
        String maxPrice = jsonObject.getString("maxPrice");
        String maxPlace = jsonObject.getString("maxPlace");
        priceSummaryView.setAvgPrice(avgPrice);
        priceSummaryView.setMaxPrice(maxPrice);
        priceSummaryView.setMaxPricePlace(maxPlace);
        priceSummaryView.setMinPrice(minPrice);
        priceSummaryView.setMinPricePlace(minPlace);
        priceSummaryView.setTotal(count);
        priceSummaryView.setType(name);
        priceSummaryView.setDateProvince(province);
    }

    @Override
    public void mrhqPriceSuccess(MyPagination<PriceInfo> pagination) {
        totalPage = pagination.getTotalPage();
        // Page 0 means a fresh filter, so the old rows are dropped before the new ones are
        // appended; later pages are added after them.
        if (pageNum == 0) contentMultiAdapter.getList().clear();
        List<PriceInfo> list = pagination.getList();
        if (AppUtil.checkNotNull(list)) {
            contentMultiAdapter.appendList(list);
            // With a single page, onLoadMore never fetches more, so the footer switches to its
            // no-more-data state right away.
            if (totalPage == 1) contentMultiAdapter.setNoData(null);
        } else {
            // An empty result first widens the time range to the last three days, retries page 0
            // and refreshes the summary; clearing canLoad3Days limits this to once, and later
            // empty results only show the no-data text in the footer.
            if (canLoad3Days) {
                canLoad3Days = false;
                timeStr = "近三天";
                mDropDownMenu.setSecondTabText("近三天");
                loadData(0);
                initSummary();
            } else {
                contentMultiAdapter.notifyDataSetChanged();
                ((TextView) contentMultiAdapter.getFooterView().findViewById(R.id.title)).setText("暂时还没有数据");
            }
        }
    }

    @Override
    public void fail(String msg) {
        toast(msg);
        // The summary fails only beside a page 0 request, so pageNum > 0 means a load-more page
        // failed: step back so the next load-more asks for it again.
        if (pageNum > 0) {
            pageNum--;
        }
    }

    private void initSummary() {
        // A TreeMap keeps the keys sorted for Md5U; sign is computed over the other entries before
        // it is added itself, and loadData signs the same way with pageNum as an extra key.
        SortedMap<String, Object> stringObjectSortedMap = new TreeMap<>();
        stringObjectSortedMap.put("typeId", typeId);
        stringObjectSortedMap.put("time", timeStr);
        stringObjectSortedMap.put("province", province);
        stringObjectSortedMap.put("sign", Md5U.MD5Encode(stringObjectSortedMap, getContext()));
        mrhqPresenter.priceSummary(stringObjectSortedMap);
    }

    private void initView() {
        // "今天" is the first time option and matches the second tab text set below, so the first
        // requests use today's range.
        timeStr = "今天";
        areaView = new RecyclerView(getContext());
        timeView = new RecyclerView(getContext());
        TypeView typeView = new TypeView(getContext());
        typeView.init(getContext());
        // A product is applied only if MyUtils.canSee allows it: the choice is saved as the new
        // default, page 0 is reloaded and the summary refreshed; otherwise a dialog offers to open
        // FocusActivity.
        typeView.setOnClickListener((TypeView.OnClickListener) type -> {
            if (MyUtils.canSee(getContext(), type)) {
                pageNum = 0;
                typeId = "" + type.getId();
                name = type.getType();
                AppUtil.saveStringPreferencesInfo(getContext(), Constant.SP_DETAULT_TYPE, name);
                AppUtil.saveStringPreferencesInfo(getContext(), Constant.SP_DETAULT_ID, typeId);
                loadData(pageNum);
                mDropDownMenu.setThirdTabText(type.getType());
                mDropDownMenu.closeMenu();
                initSummary();
            } else {
                new android.app.AlertDialog.Builder(getContext())
                        .setMessage("对不起,您没有权限查看此品种,如需查看,请添加对此品种的关注")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("去关注", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(getActivity(), FocusActivity.class));
                            }
                        })
                        .create().show();
            }
        });

        popupViews.add(areaView);
        popupViews.add(timeView);
        popupViews.add(typeView);

        // The inflated layout holds the price list and becomes the content area under the menu;
        // setDropDownMenu pairs headers with popupViews by position.
        RelativeLayout contentView = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_mrhqsearch_content, null);
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, contentView);
        mDropDownMenu.setFirstTabText(province);
        mDropDownMenu.setSecondTabText("今天");
        mDropDownMenu.setThirdTabText(name);
        contentMultiAdapter = new MultiAdapter<PriceInfo>(getActivity(), mContent, R.layout.custom_mrhq_x, -1) {
            @Override
            public void convert(MultiViewHolder holder, final PriceInfo object, final int position) {
                holder.setText(R.id.price, object.getPrice() + object.getUnit());
                holder.setText(R.id.time, object.getReleasetime().substring(0, 10));

                holder.setText(R.id.address, object.getTradePlace());

                // The trend screen gets the row's market id and name plus the current typeId, so
                // the chart matches the product being listed.
                holder.getView(R.id.trend).setOnClickListener(v -> {
                    PriceInfo priceInfo = mContent.get(position);
                    Intent intent = new Intent(getActivity(), PricePfscTrendActivity.class);
                    intent.putExtra("marketId", "" + priceInfo.getTradeplaceId());
                    intent.putExtra("typeId", typeId);
                    intent.putExtra("name", priceInfo.getTradePlace());
                    startActivity(intent);
                });
            }
        };

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        View footView = LayoutInflater.from(getContext()).inflate(R.layout.foot_view, null);
        contentMultiAdapter.setFooterView(footView);
        // pageNum is raised before the check: with totalPage 3, scrolling requests pages 1 and 2,
        // and the third call makes pageNum 3, which only sets the footer to no-more-data.
        recyclerView.addOnScrollListener(new OnloadListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                pageNum++;
                if (pageNum < totalPage) {
                    loadData(pageNum);
                } else {
                    contentMultiAdapter.setNoData(null);
                }
            }
        });
        recyclerView.setAdapter(contentMultiAdapter);
    }

    /**
     * The parameter shadows the field, so a page can be requested without changing pageNum; the
     * result arrives in mrhqPriceSuccess or fail.
     */
    private void loadData(int pageNum) {
        SortedMap<String, Object> stringObjectSortedMap = new TreeMap<>();
        stringObjectSortedMap.put("pageNum", pageNum);
        stringObjectSortedMap.put("typeId", typeId);
        stringObjectSortedMap.put("time", timeStr);
        stringObjectSortedMap.put("province", province);
        stringObjectSortedMap.put("sign", Md5U.MD5Encode(stringObjectSortedMap, getContext()));
        mrhqPresenter.mrhqPrice(stringObjectSortedMap);
    }

    private void initTime() {
        // The option text itself becomes timeStr and is sent unchanged as the time parameter.
        timeList.add("今天");
        timeList.add("近三天");
        timeList.add("近七天");


        MultiAdapter<String> multiAdapter = new MultiAdapter<String>(getContext(), timeList) {
            @Override
            public void convert(MultiViewHolder holder, String object, int position) {
                holder.setText(R.id.name, object);
            }
        };

        multiAdapter.setOnClickListener(new MultiAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                pageNum = 0;
                mDropDownMenu.closeMenu();
                timeStr = timeList.get(position);
                mDropDownMenu.setSecondTabText(timeStr);
                loadData(pageNum);
                initSummary();
            }
        }, true);
        timeView.setLayoutManager(new LinearLayoutManager(getContext()));
        timeView.setAdapter(multiAdapter);
    }

    /**
     * Fetches the province list through the caching Retrofit instance on an IO thread and handles
     * it on the main thread, so the area panel gets its adapter only after the list arrives. The
     * Disposable goes into requests, a collection from BaseFragment.
     */
    private void initProvince() {
        MyRetrofitHelper.getCacheRetrofit(getContext()).create(ApiService.class).province()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ResponseData<List<Province>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        requests.add(d);
                    }

                    @Override
                    public void onCustomNext(ResponseData<List<Province>> listResponseData) {
                        areaList = listResponseData.getData();
                        provinceMultiAdapter = new MultiAdapter<Province>(getContext(), areaList) {
                            @Override
                            public void convert(MultiViewHolder holder, Province object, int position) {
                                holder.setText(R.id.name, object.getProvince());
                            }
                        };
                        // Choosing a province updates the tab text and the province filter, then
                        // reloads page 0 and the summary.
                        provinceMultiAdapter.setOnClickListener(position -> {
                            pageNum = 0;
                            mDropDownMenu.setTabText(areaList.get(position).getProvince());
                            mDropDownMenu.closeMenu();
                            province = areaList.get(position).getProvince();
                            loadData(pageNum);
                            initSummary();
                        }, true);
                        areaView.setLayoutManager(new LinearLayoutManager(getContext()));
                        areaView.setAdapter(provinceMultiAdapter);

                    }

                    @Override
                    public void onFailed(String msg) {

                    }
                });
    }

    /**
     * Lets mrhqPriceSuccess fall back to the three-day range once after an empty result; nothing
     * in this class sets it back to true.
     */
    private boolean canLoad3Days = true;
}
