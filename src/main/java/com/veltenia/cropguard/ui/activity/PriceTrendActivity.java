/*
 * Shows a price chart web page for one produce type and lets the user change what it shows from a
 * right-hand drawer. initData restores the saved type and province, sets the current year and
 * month, and loads the first page. Three grids then feed taps into shared fields (chart kind,
 * province, parent category) through initAdapter. Every page load puts the same six values into a
 * key-sorted map, signs it, and appends the signature to the URL. Only a chart-kind tap reloads
 * right away; province and type picks wait for submit. Type choices come from showTypeDialog,
 * which filters the child list that initType fetched.
 */
package com.veltenia.cropguard.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.api.ApiService;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.service.entity.PriceType;
import com.veltenia.cropguard.service.entity.Province;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.ui.adapter.MultiAdapter;
import com.veltenia.cropguard.ui.adapter.MultiViewHolder;
import com.veltenia.cropguard.util.Constant;
import com.veltenia.cropguard.util.GsonUtil;
import com.veltenia.cropguard.util.Md5U;
import com.veltenia.cropguard.util.MyRetrofitHelper;
import com.veltenia.cropguard.util.MyUtils;
import com.veltenia.cropguard.util.view.MyDialog;
import com.veltenia.utillibrary.Utils.AppUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;

public class PriceTrendActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.drawer)
    DrawerLayout drawer;
    @BindView(R.id.gridView)
    RecyclerView gridView;
    @BindView(R.id.provinceGridView)
    RecyclerView provinceGridView;
    @BindView(R.id.parentType)
    RecyclerView parentTypeRecyclerView;
    @BindView(R.id.select_type)
    TextView selectTypeTextView;
    @BindView(R.id.submit)
    Button submit;

    private String tab_select = "日均价走势";
    private String province;
    /**
     * Chart kind code sent as jgzs_qt, 1 to 6, matching the label order in initTitleGridView; it
     * starts at 1 for the first label.
     */
    private int jgzs_qt = 1;
    /**
     * Default type name and id, replaced in initData when a saved default type exists; typeId is
     * kept as text because it is used both as a map value and as a URL part.
     */
    private String name = "西红柿";
    private String typeId = "2";
    /**
     * Loading popup for the web view, replaced on each page start.
     */
    private Dialog dialog;
    /**
     * year and month are strings so that tapped grid labels can be stored in them directly by
     * initAdapter.
     */
    private String year;
    private String month;
    private List<PriceType> parentTypeList = new ArrayList<>();
    private List<String> parentTypes = new ArrayList<>();
    /**
     * Every child type from the server; showTypeDialog copies the matching subset into
     * childTypeList, which its popup adapter reads.
     */
    private List<PriceType> allChildTypeList = new ArrayList<>();
    private List<PriceType> childTypeList = new ArrayList<>();

    @Override
    protected void initViews() {
        toolbarTitle.setText("日均价走势");
        toolbarSubtitle.setText("筛选");
    }

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }

    @Override
    protected void initData() {
        // A non-blank saved type name also brings in its saved id, while a blank name leaves both
        // defaults untouched, so name and id stay paired.
        String sType = AppUtil.getStringPreferencesInfo(this, Constant.SP_DETAULT_TYPE);
        if(StringUtils.isNotBlank(sType)){
            name = sType;
            typeId = AppUtil.getStringPreferencesInfo(this, Constant.SP_DETAULT_ID);
        }
        year = Calendar.getInstance().get(Calendar.YEAR) + "";
        // Calendar.MONTH counts from 0, and the int addition runs before the string join: in March
        // get returns 2, giving "3".
        month = Calendar.getInstance().get(Calendar.MONTH) + 1 + "";
        // shrink the drawer's minimum margin to 120dp so the drawer can open wider
        try {
            // Reflection on a private DrawerLayout field; any failure, such as the field not
            // existing, is printed and the drawer keeps its default margin.
            Field mDragger = DrawerLayout.class.getDeclaredField(
                    "mMinDrawerMargin");
            mDragger.setAccessible(true);
            // 120dp converted to pixels for the screen density, e.g. 360px at density 3.
            int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    120, getResources().getDisplayMetrics());
            mDragger.set(drawer, margin);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The subtitle toggles the right drawer open or closed.
        toolbarSubtitle.setOnClickListener(view -> {
            if (!drawer.isDrawerOpen(Gravity.RIGHT)) {
                drawer.openDrawer(Gravity.RIGHT);
            } else {
                drawer.closeDrawer(Gravity.RIGHT);
            }
        });
        // Submit rebuilds the URL from the fields at click time, so province and type picks made
        // in the drawer take effect here.
        submit.setOnClickListener(view -> {
            drawer.closeDrawer(Gravity.RIGHT);
            // TreeMap orders keys alphabetically (jgzs_qt, month, name, province, typeId, year),
            // so sign always gets the same order whatever the put order.
            SortedMap<String, Object> sortMap = new TreeMap<>();
            sortMap.put("name", name);
            sortMap.put("typeId", typeId);
            sortMap.put("province", province);
            sortMap.put("jgzs_qt", jgzs_qt);
            sortMap.put("year", year);
            sortMap.put("month", month);
            String sign = sign(sortMap);
            // Values are joined into the URL as plain text in a fixed order, and the sign value is
            // computed from the same six values.
            webView.loadUrl(Constant.HOST + "priceTrend?name=" + name + "&typeId=" + typeId + "&province=" + province + "&jgzs_qt=" + jgzs_qt + "&year=" + year + "&month=" + month + "&sign=" + sign);
        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//支持javascript脚本
        webSettings.setSupportZoom(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        // A missing saved province falls back to the whole-country label. This must happen before
        // the map below is built.
        province = AppUtil.getStringPreferencesInfo(this, Constant.SP_PROVINCE);
        if (!AppUtil.checkNotNull(this.province)) {
            this.province = "全国";
        }
        // The initial load uses the same parameter set and signing as submit and chart-kind taps.
        SortedMap<String, Object> sortMap = new TreeMap<>();
        sortMap.put("name", name);
        sortMap.put("typeId", typeId);
        sortMap.put("province", province);
        sortMap.put("jgzs_qt", jgzs_qt);
        sortMap.put("year", year);
        sortMap.put("month", month);
        String sign = sign(sortMap);
        webView.loadUrl(Constant.HOST + "priceTrend?name=" + name + "&typeId=" + typeId + "&province=" + province + "&jgzs_qt=" + jgzs_qt + "&year=" + year + "&month=" + month + "&sign=" + sign);
        // Each page start dismisses the loading dialog still showing and stores a new one in the
        // field, which onPageFinished dismisses.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                //加载开始时的事件
                if (dialog != null) dialog.dismiss();
                // The new dialog replaces the field, so onPageFinished dismisses the latest one.
                dialog = AppUtil.createJustLoadingDialog(PriceTrendActivity.this);
                dialog.show();
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dialog.dismiss();
            }
        });
        // The two network-backed grids fill in asynchronously after this returns; the chart-kind
        // grid is filled at once.
        initTitleGridView();
        initProvinceGridView();
        initType();
    }

    private String sign(SortedMap<String, Object> sortMap) {
        // Passes the key-sorted map and the context to Md5U.MD5Encode and returns its result
        // unchanged.
        return Md5U.MD5Encode(sortMap, getContext());
    }

    /**
     * Label order only sets display order, because initAdapter matches the label text to get the
     * jgzs_qt code.
     */
    private void initTitleGridView() {
        List<String> dataList = new ArrayList<>();
        dataList.add("日均价走势");
        dataList.add("月均价走势");
        dataList.add("年均价走势");
        dataList.add("日均价对比");
        dataList.add("月均价对比");
        dataList.add("年均价对比");
        // Index 0 makes taps change the chart kind and reload the page.
        initAdapter(gridView, dataList, 0);
    }

    private void initProvinceGridView() {
        // Uses the caching Retrofit instance built with this activity, unlike initType.
        ApiService binderService = MyRetrofitHelper.getCacheRetrofit(PriceTrendActivity.this).create(ApiService.class);
        binderService.province()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ResponseData<List<Province>>>() {
            @Override
            public void accept(ResponseData<List<Province>> data) throws Exception {
                // Only code 1 fills the grid; any other code, or a network error (printed), leaves
                // the province grid empty.
                if (data.getCode() == 1) {
                    List<String> dataList = new ArrayList<>();
                    for (Province province1 : data.getData()) {
                        dataList.add(province1.getProvince());
                    }
                    // Index 3: taps set province only, and the page reloads on submit.
                    initAdapter(provinceGridView, dataList, 3);
                }
            }
        }, Throwable::printStackTrace);


    }

    private void initType() {
        // Reads the response as a raw body and parses it by hand so that both parent and child
        // type lists can be taken from one JSON object.
        ApiService binderService = MyRetrofitHelper.getRetrofit().create(ApiService.class);
        binderService.mrhqType()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ResponseBody>() {
            @Override
            public void accept(ResponseBody data) throws Exception {
                String result = data.string();
                JsonParser parser = new JsonParser();
                // If the body is not a JSON object, the cast throws inside the consumer and RxJava
                // passes the error to the printing handler.
                JsonObject j = (JsonObject) parser.parse(result);
                parentTypeList = GsonUtil.fromJson(j.get("priceParentTypes"), new TypeToken<List<PriceType>>() {
                }.getType());
                for (PriceType parentType : parentTypeList) {
                    parentTypes.add(parentType.getType());
                }
                // Index 4: taps open the child-type popup for the tapped category.
                initAdapter(parentTypeRecyclerView, parentTypes, 4);
                allChildTypeList = GsonUtil.fromJson(j.get("priceTypes"), new TypeToken<List<PriceType>>() {
                }.getType());
            }
        }, Throwable::printStackTrace);
    }

    public void showTypeDialog(int parentTypeId) {
        // childTypeList is cleared and refilled rather than replaced, so the popup's adapter and
        // click handler read the same list.
        this.childTypeList.clear();
        for (PriceType type : allChildTypeList) {
            // Compares ints: e.g. showTypeDialog(1) keeps only types whose parent id is 1.
            if (type.getParentId() == parentTypeId) {
                childTypeList.add(type);
            }
        }
        View view = LayoutInflater.from(this).inflate(R.layout.item_type_recycler, null);
        // This local dialog shadows the loading-dialog field; the click handler below dismisses
        // this popup.
        Dialog dialog = MyDialog.showDialog(this, view, true, 0.7f, 0.6f);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        MultiAdapter<PriceType> mAdapter = new MultiAdapter<PriceType>(this, childTypeList) {
            @Override
            public void convert(MultiViewHolder holder, PriceType s, int position) {
                holder.setText(R.id.name, s.getType());
            }
        };
        mAdapter.setOnClickListener(position -> {
            PriceType priceType = childTypeList.get(position);
            // An allowed pick updates name, typeId and the saved preferences but does not reload the
            // page. The new pair goes out on the next submit or chart-kind tap.
            if (MyUtils.canSee(getContext(), priceType)) {
                name = priceType.getType();
                typeId = priceType.getId() + "";
                AppUtil.saveStringPreferencesInfo(getContext(), Constant.SP_DETAULT_TYPE, name);
                AppUtil.saveStringPreferencesInfo(getContext(), Constant.SP_DETAULT_ID, typeId);
                selectTypeTextView.setText(name);
            } else {
                new AlertDialog.Builder(getContext()).setMessage("对不起,您没有权限查看此品种,如需查看,请添加对此品种的关注").setNegativeButton("取消", null).setPositiveButton("去关注", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(PriceTrendActivity.this, FocusActivity.class));
                    }
                }).create().show();
            }
            // The popup closes after either branch.
            dialog.dismiss();

        }, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(mAdapter);
        dialog.show();
    }

    private void initAdapter(RecyclerView recyclerView, List<String> dataList, int index) {
        MultiAdapter<String> mAdapter = new MultiAdapter<String>(this, dataList) {
            @Override
            public void convert(MultiViewHolder holder, String s, int position) {
                holder.setText(R.id.name, s);
            }
        };
        // Highlights item 0 at first, so the first label of each grid shows as chosen.
        mAdapter.setPositionAndBackgroundDrawable(0, R.drawable.round, R.drawable.round_unselect, R.id.name);
        // Three columns for each grid built here; the type popup uses four.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnClickListener(new MultiAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                // Moves the highlight to the tapped item before handling it.
                mAdapter.setPositionAndBackgroundDrawable(position, R.drawable.round, R.drawable.round_unselect, R.id.name);
                String p = dataList.get(position);
                // index picks what the tap does: 0 sets the chart kind and reloads, 1 sets year, 2
                // sets month, 3 sets province, 4 opens a category popup.
                switch (index) {
                    case 0:
                        // A label not listed leaves jgzs_qt unchanged but still updates the title
                        // and reloads.
                        switch (p) {
                            case "日均价走势":
                                jgzs_qt = 1;
                                break;
                            case "月均价走势":
                                jgzs_qt = 2;
                                break;
                            case "年均价走势":
                                jgzs_qt = 3;
                                break;
                            case "日均价对比":
                                jgzs_qt = 4;
                                break;
                            case "月均价对比":
                                jgzs_qt = 5;
                                break;
                            case "年均价对比":
                                jgzs_qt = 6;
                                break;
                        }
                        toolbarTitle.setText(p);
                        SortedMap<String, Object> sortMap = new TreeMap<>();
                        sortMap.put("name", name);
                        sortMap.put("typeId", typeId);
                        sortMap.put("province", province);
                        sortMap.put("jgzs_qt", jgzs_qt);
                        sortMap.put("year", year);
                        sortMap.put("month", month);
                        String sign = sign(sortMap);
                        webView.loadUrl(Constant.HOST + "priceTrend?name=" + name + "&typeId=" + typeId + "&province=" + province + "&jgzs_qt=" + jgzs_qt + "&year=" + year + "&month=" + month + "&sign=" + sign);
                        break;
                    case 1:
                        // Cases 1 to 3 only store the value; the next submit or chart-kind tap
                        // sends it.
                        year = p;
                        break;
                    case 2:
                        month = p;
                        break;
                    case 3:
                        province = p;
                        break;
                    case 4:
                        // Each category label maps to a fixed parent id passed to showTypeDialog;
                        // an unlisted label does nothing.
                        switch (p) {
                            case "果品":
                                showTypeDialog(35);
                                break;
                            case "蔬菜":
                                showTypeDialog(1);
                                break;
                            case "药材":
                                showTypeDialog(282);
                                break;
                            case "畜产品":
                                showTypeDialog(122);
                                break;
                            case "水产品":
                                showTypeDialog(90);
                                break;
                            case "粮油":
                                showTypeDialog(66);
                                break;
                        }
                        break;
                }


            }
        }, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_price_trend;
    }
}
