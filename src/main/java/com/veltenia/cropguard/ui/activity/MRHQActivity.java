/*
 * Shows a paged list of daily price records for one product in one province over a chosen time
 * window, with a summary panel above it. A three-tab drop-down menu holds the province list
 * fetched from the API, a fixed list of time windows and a product picker. Each choice resets
 * paging, reloads page 0 through loadData and refreshes the summary through initSummary. Both
 * requests send a signed parameter map to the presenter, which answers through mrhqPriceSuccess,
 * priceSummarySuccess or fail. The fields province, name, typeId, timeStr, pageNum and totalPage
 * are the shared query state that these callbacks read and write.
 */
package com.veltenia.cropguard.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.InjectPresenter;
import com.veltenia.cropguard.service.api.ApiService;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.service.contract.IMrhqContract;
import com.veltenia.cropguard.service.entity.MyPagination;
import com.veltenia.cropguard.service.entity.PriceInfo;
import com.veltenia.cropguard.service.entity.Province;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.service.presenter.MrhqPresenter;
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
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Retrofit;

public class MRHQActivity extends BaseActivity implements IMrhqContract.IMrhqView {
    /**
     * Popup views for the three tabs, added in the same order as headers: area, time, product.
     */
    private List<View> popupViews = new ArrayList<>();
    private String headers[] = {"地区", "时间", "产品"};
    private RecyclerView areaView;
    private LinearLayoutManager linearLayoutManager;
    private MultiAdapter<Province> provinceMultiAdapter;
    private List<Province> areaList = new ArrayList<>();
    private List<String> timeList = new ArrayList<>();
    /**
     * Current time window, always one of the timeList entries; initView sets it to the first entry
     * before any request is built.
     */
    private String timeStr;
    private RecyclerView timeView;
    private MultiAdapter<PriceInfo> contentMultiAdapter;
    private List<PriceInfo> mContent = new ArrayList<>();
    /**
     * Defaults for province, product name and product id; initData replaces them with saved
     * preferences when those exist.
     */
    private String province = "江苏省";
    private String name = "西红柿";
    private String typeId = "2";
    /**
     * totalPage comes from each page response, and pageNum is the zero-based page last requested;
     * onLoadMore compares the two.
     */
    private int totalPage = 0;
    private int pageNum = 0;
    /**
     * Allows one automatic switch to the three-day window when a result comes back empty; it is
     * cleared once used and nothing in this class sets it back.
     */
    private boolean canLoad3Days = true;
    @BindView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;
    @InjectPresenter
    MrhqPresenter mrhqPresenter;
    @BindView(R.id.summary)
    PriceSummaryView priceSummaryView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mrhq;
    }

    @Override
    protected void initViews() {

    }

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;

    /**
     * The saved province is the part of the saved address before the first "-", so "A-B" gives
     * "A". initView must run before initSummary and loadData, because both read timeStr, which
     * initView sets.
     */
    @Override
    protected void initData() {
        toolbarTitle.setText("每日行情");
        linearLayoutManager = new LinearLayoutManager(this);
        //设置默认地址和产品
        String addressStr = AppUtil.getStringPreferencesInfo(getContext(), Constant.SP_ADDRESS);
        if (StringUtils.isNotBlank(addressStr)) {
            province = addressStr.split("-")[0];
        }
        String type = AppUtil.getStringPreferencesInfo(getApplicationContext(), Constant.SP_DETAULT_TYPE);
        if (StringUtils.isNotBlank(type)) {
            name = type;
            // The id is read only when a product name was saved, so the name and the id change
            // together.
            typeId = AppUtil.getStringPreferencesInfo(getApplicationContext(), Constant.SP_DETAULT_ID);
        }
        initView();
        initSummary();
        initProvince();
        initTime();
        loadData(pageNum);
    }

    /**
     * Builds a sorted map of typeId, time and province, signs it with Md5U and asks the presenter
     * for the summary, which arrives in priceSummarySuccess. TreeMap iterates its keys in sorted
     * order, so MD5Encode always sees them in the same sequence.
     */
    private void initSummary() {
        SortedMap<String, Object> map = new TreeMap<>();
        map.put("typeId", typeId);
        map.put("time", timeStr);
        map.put("province", province);
        String sign = Md5U.MD5Encode(map, this);
        // The sign is put in only after hashing, so it is not part of the content it signs.
        map.put("sign", sign);
        mrhqPresenter.priceSummary(map);
    }

    private void initView() {
        timeStr = "今天";
        areaView = new RecyclerView(this);
        timeView = new RecyclerView(this);
        TypeView typeView = new TypeView(this);
        typeView.init(this);
        // A product passes only if MyUtils.canSee accepts it. Otherwise a dialog offers to open
        // FocusActivity. On success, paging resets, the product is saved as the new default, and
        // the list, the third tab and the summary are all refreshed.
        typeView.setOnClickListener((TypeView.OnClickListener) type -> {
            if (MyUtils.canSee(this, type)) {
                pageNum = 0;
                typeId = type.getId() + "";
                name = type.getType();
                AppUtil.saveStringPreferencesInfo(getContext(), Constant.SP_DETAULT_TYPE, name);
                AppUtil.saveStringPreferencesInfo(getContext(), Constant.SP_DETAULT_ID, typeId);
                loadData(pageNum);
                mDropDownMenu.setThirdTabText(type.getType());
                mDropDownMenu.closeMenu();
                initSummary();
            } else
                new AlertDialog.Builder(this)
                        .setMessage("对不起,您没有权限查看此品种,如需查看,请添加对此品种的关注")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("去关注", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(MRHQActivity.this, FocusActivity.class));
                            }
                        }).create().show();
        });
        //init popupViews
        popupViews.add(areaView);
        popupViews.add(timeView);
        popupViews.add(typeView);
        //init contentview
        final RelativeLayout contentView = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_mrhqsearch_content, null);
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, contentView);
        mDropDownMenu.setFirstTabText(province);
        mDropDownMenu.setSecondTabText("今天");
        mDropDownMenu.setThirdTabText(name);

        // Each row shows the price with its unit joined straight on, the release time and the
        // trade place.
        contentMultiAdapter = new MultiAdapter<PriceInfo>(this, mContent, R.layout.custom_mrhq_x, -1) {

            @Override
            public void convert(MultiViewHolder holder, PriceInfo priceInfo, int position) {
                holder.setText(R.id.price, priceInfo.getPrice() + priceInfo.getUnit());
                holder.setText(R.id.time, priceInfo.getReleasetime());
                holder.setText(R.id.address, priceInfo.getTradePlace());
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        View view = LayoutInflater.from(this).inflate(R.layout.foot_view, null);
        contentMultiAdapter.setFooterView(view);
        // pageNum advances before the check. For example, with totalPage 3 and pages 0 to 2
        // loaded, the next scroll makes pageNum 3, which is not below 3, so the footer switches to
        // the no-data state instead of issuing a request.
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
     * Signs the same fields as initSummary plus pageNum, and the result arrives in
     * mrhqPriceSuccess. Callers must update typeId, timeStr and province before calling, because
     * they are read here.
     */
    private void loadData(int pageIndex) {
        SortedMap<String, Object> map = new TreeMap<>();
        map.put("pageNum", pageIndex);
        map.put("typeId", typeId);
        map.put("time", timeStr);
        map.put("province", province);
        String sign = Md5U.MD5Encode(map, getContext());
        map.put("sign", sign);
        mrhqPresenter.mrhqPrice(map);
    }

    /**
     * Lists three fixed windows. Picking one resets paging, updates the second tab, and reloads
     * the list and the summary.
     */
    private void initTime() {
        timeList.add("今天");
        timeList.add("近三天");
        timeList.add("近七天");

        MultiAdapter<String> adapter = new MultiAdapter<String>(this, timeList) {
            @Override
            public void convert(MultiViewHolder holder, String time, int position) {
                holder.setText(R.id.name, time);
            }
        };
        adapter.setOnClickListener(new MultiAdapter.OnClickListener() {
                                       @Override
                                       public void onClick(int position) {
                                           pageNum = 0;
                                           mDropDownMenu.closeMenu();
                                           timeStr = timeList.get(position);
                                           mDropDownMenu.setSecondTabText(timeStr);
                                           loadData(pageNum);
                                           initSummary();
                                       }
                                   }
                , true);
        timeView.setLayoutManager(new LinearLayoutManager(this));
        timeView.setAdapter(adapter);
    }

    /**
     * Fetches the province list through the caching Retrofit instance on an io thread, then builds
     * the area adapter on the main thread. Until the response arrives, the area tab has no
     * adapter.
     */
    private void initProvince() {
        Retrofit retrofit = MyRetrofitHelper.getCacheRetrofit(getContext());
        ApiService apiService = retrofit.create(ApiService.class);
        apiService.province()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ResponseData<List<Province>>>() {

                    @Override
                    public void onCustomNext(ResponseData<List<Province>> listResponseData) {
                        // The click handler reads areaList when the click happens, so it always
                        // indexes this response list.
                        areaList = listResponseData.getData();
                        provinceMultiAdapter = new MultiAdapter<Province>(getContext(), areaList) {
                            @Override
                            public void convert(MultiViewHolder holder, Province province, int position) {
                                holder.setText(R.id.name, province.getProvince());
                            }
                        };
                        provinceMultiAdapter.setOnClickListener(position -> {
                                    pageNum = 0;
                                    mDropDownMenu.setTabText(areaList.get(position).getProvince());
                                    mDropDownMenu.closeMenu();
                                    province = areaList.get(position).getProvince();
                                    loadData(pageNum);
                                    initSummary();
                                }
                                , true);
                        areaView.setLayoutManager(new LinearLayoutManager(getContext()));
                        areaView.setAdapter(provinceMultiAdapter);
                    }

                    @Override
                    public void onFailed(String e) {

                    }
                });
    }

    /**
     * Fills the summary view from six response keys. The product name and province shown are the
     * field values at callback time, not the values the request was sent with.
     */
    @Override
    public void priceSummarySuccess(JSONObject jsonObject) {
        String avgPrice = jsonObject.getString("avgPrice");
        String minPrice = jsonObject.getString("minPrice");
        String minPricePlace = jsonObject.getString("minPlace");
        String total = jsonObject.getString("count");
        String maxPrice = jsonObject.getString("maxPrice");
        String maxPricePlace = jsonObject.getString("maxPlace");
        priceSummaryView.setAvgPrice(avgPrice);
        priceSummaryView.setMaxPrice(maxPrice);
        priceSummaryView.setMaxPricePlace(maxPricePlace);
        priceSummaryView.setMinPrice(minPrice);
        priceSummaryView.setMinPricePlace(minPricePlace);
        priceSummaryView.setTotal(total);
        priceSummaryView.setType(name);
        priceSummaryView.setDateProvince(province);
    }

    /**
     * On page 0 the list is cleared, so a new query replaces old rows; later pages append. A
     * single-page result sets the footer to no-data at once. An empty result triggers one
     * automatic retry with the three-day window and page 0; after that, the footer text reports
     * that there is no data.
     */
    @Override
    public void mrhqPriceSuccess(MyPagination<PriceInfo> pageData) {
        totalPage = pageData.getTotalPage();
        if (pageNum == 0) {
            contentMultiAdapter.getList().clear();
        }
        List<PriceInfo> infoList = pageData.getList();
        if (AppUtil.checkNotNull(infoList)) {
            contentMultiAdapter.appendList(infoList);
            if (totalPage == 1) {
                contentMultiAdapter.setNoData(null);
            }
        } else {
            if (canLoad3Days) {
                canLoad3Days = false;
                timeStr = "近三天";
                mDropDownMenu.setSecondTabText("近三天");
                loadData(0);
                initSummary();
            } else {
                contentMultiAdapter.notifyDataSetChanged();
                TextView title = (TextView) contentMultiAdapter.getFooterView().findViewById(R.id.title);
                title.setText("暂时还没有数据");
            }
        }
    }

    /**
     * Logs and toasts the error text for either request.
     */
    @Override
    public void fail(String err) {
        log(err);
        toast(err);
        // The summary fails only beside a page 0 request, so pageNum > 0 means a load-more page
        // failed: step back so the next load-more asks for it again.
        if (pageNum > 0) {
            pageNum--;
        }
    }
}
