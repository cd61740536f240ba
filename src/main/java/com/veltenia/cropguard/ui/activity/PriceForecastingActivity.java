/*
 * Lets the user pick a crop, a province and a daily or weekly horizon, then shows the server's
 * price forecast for that choice in a WebView. initViews fetches the parent categories and all
 * child types. Tapping a parent filters the children into a grid dialog, and picking a permitted
 * child sets typeId and typeName and saves them to preferences. initData restores the saved type
 * and province, wires the drawer, the horizon buttons and submit, and loads the first forecast;
 * the province grid is filled asynchronously after that. A new selection takes effect only when
 * submit rebuilds the URL.
 */
package com.veltenia.cropguard.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.veltenia.cropguard.ui.adapter.MultiAdapter;
import com.veltenia.cropguard.ui.adapter.MultiViewHolder;
import com.veltenia.cropguard.util.Constant;
import com.veltenia.cropguard.util.GsonUtil;
import com.veltenia.cropguard.util.MyRetrofitHelper;
import com.veltenia.cropguard.util.MyUtils;
import com.veltenia.cropguard.util.view.MyDialog;
import com.veltenia.utillibrary.Utils.AppUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;

public class PriceForecastingActivity extends BaseActivity {

    /**
     * Current query values: typeId and typeName default to one fixed crop until restored or
     * chosen, province is replaced in initData, and foreType is either "daily" or "weekly".
     */
    private String province = "", typeId = "2", typeName = "西红柿", foreType = "daily";
    @BindView(R.id.parentType)
    RecyclerView parentTypeRecyclerView;
    /**
     * parentTypeList and allChildTypeList are replaced wholesale when the type request returns;
     * childTypeList is a single shared list that showTypeDialog clears and refills on each call.
     */
    private List<PriceType> parentTypeList = new ArrayList<>();
    private List<PriceType> allChildTypeList = new ArrayList<>();
    private List<PriceType> childTypeList = new ArrayList<>();
    @BindView(R.id.select_type)
    TextView selectTypeTextView;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.provinceGridView)
    RecyclerView provinceGridView;
    @BindView(R.id.drawer)
    DrawerLayout drawer;
    /**
     * Loading dialog shared by onPageStarted and onPageFinished; it is a different object from the
     * local dialog in showTypeDialog.
     */
    private Dialog dialog;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.daily)
    Button dailyButton;
    @BindView(R.id.weekly)
    Button weeklyButton;

    /**
     * Fetches provinces through the caching Retrofit instance and shows them in a three-column
     * grid; tapping a cell highlights it and stores its name in province for the next submit.
     */
    private void initProvinceGridView() {
        MyRetrofitHelper.getCacheRetrofit(this).create(ApiService.class).province()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // Only a response code of 1 builds the grid; any other code, or an error,
                    // leaves the grid as it was.
                    if (data.getCode() == 1) {
                        List<String> provinceList = new ArrayList<>();
                        List<Province> provinces = data.getData();
                        for (Province province : provinces) {
                            provinceList.add(province.getProvince());
                        }
                        MultiAdapter<String> provinceAdapter = new MultiAdapter<String>(this, provinceList) {
                            @Override
                            public void convert(MultiViewHolder holder, String item, int position) {
                                holder.setText(R.id.name, item);
                            }
                        };
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
                        provinceGridView.setLayoutManager(gridLayoutManager);
                        provinceGridView.setAdapter(provinceAdapter);
                        provinceAdapter.setOnClickListener(position -> {
                            provinceAdapter.setPositionAndBackgroundDrawable(position, R.drawable.round, R.drawable.round_unselect, R.id.name);
                            // Reads from the local name list, which holds the adapter's items in
                            // the same order, so the position maps directly to a province name.
                            province = provinceList.get(position);
                        }, true);

                    }
                }, throwable -> {
                });
    }

    @Override
    protected void initViews() {
        // Parses the raw body by hand because one response carries two arrays: priceParentTypes
        // fill the parent grid at once, while priceTypes are kept for filtering when a parent is
        // tapped.
        MyRetrofitHelper.getRetrofit().create(ApiService.class)
                .mrhqType()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody) throws Exception {
                        String json = responseBody.string();
                        JsonParser jsonParser = new JsonParser();
                        JsonObject jsonObject = (JsonObject) jsonParser.parse(json);
                        parentTypeList = GsonUtil.fromJson(jsonObject.get("priceParentTypes"), new TypeToken<List<PriceType>>() {
                        }.getType());
                        initAdapter(parentTypeRecyclerView, parentTypeList);
                        // Both lists are set in the same callback on the main thread, so by the
                        // time a parent cell can be tapped the children are already loaded.
                        allChildTypeList = GsonUtil.fromJson(jsonObject.get("priceTypes"), new TypeToken<List<PriceType>>() {
                        }.getType());
                    }
                }, throwable -> {
                });
    }

    /**
     * Builds a three-column grid over list with the first item highlighted, and maps a tapped
     * parent's name to the parent id whose children are then shown.
     */
    private void initAdapter(RecyclerView recyclerView, List<PriceType> list) {
        MultiAdapter<PriceType> multiAdapter = new MultiAdapter<PriceType>(this, list) {
            @Override
            public void convert(MultiViewHolder holder, PriceType item, int position) {
                holder.setText(R.id.name, item.getType());
            }
        };
        multiAdapter.setPositionAndBackgroundDrawable(0, R.drawable.round, R.drawable.round_unselect, R.id.name);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(multiAdapter);
        multiAdapter.setOnClickListener(new MultiAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                multiAdapter.setPositionAndBackgroundDrawable(position, R.drawable.round, R.drawable.round_unselect, R.id.name);
                PriceType priceType = list.get(position);
                // A name that matches none of the six cases only moves the highlight and opens no
                // dialog.
                String str = priceType.getType();
                // parent category name -> parent id of its child types
                switch (str) {
                    case "蔬菜":
                        showTypeDialog(1);
                        break;
                    case "果品":
                        showTypeDialog(35);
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
                    case "药材":
                        showTypeDialog(282);
                        break;
                }

            }
        }, true);
    }

    /**
     * Fills childTypeList with every entry of allChildTypeList whose parentId equals the argument,
     * then shows those entries in a four-column grid inside a dialog. For example, tapping the 果品
     * parent passes 35 and keeps only the entries whose parentId is 35. The adapter holds
     * childTypeList itself, so each later call refills that same list.
     */
    public void showTypeDialog(int parentId) {
        childTypeList.clear();
        for (PriceType priceType : allChildTypeList) {
            if (priceType.getParentId().intValue() == parentId)
                childTypeList.add(priceType);
        }
        View view = LayoutInflater.from(this).inflate(R.layout.item_type_recycler, null);
        // This local dialog shadows the loading-dialog field, so the click handler below closes
        // only the picker.
        Dialog dialog = MyDialog.showDialog(this, view, true, 0.7f, 0.6f);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        MultiAdapter<PriceType> multiAdapter = new MultiAdapter<PriceType>(this, childTypeList) {
            @Override
            public void convert(MultiViewHolder holder, PriceType item, int position) {
                holder.setText(R.id.name, item.getType());
            }
        };
        multiAdapter.setOnClickListener(new MultiAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                PriceType priceType = childTypeList.get(position);
                // A child the user may not see leaves typeId and typeName unchanged and offers to
                // open FocusActivity instead.
                if (MyUtils.canSee(getContext(), priceType)) {
                    typeId = priceType.getId() + "";
                    typeName = priceType.getType();
                    // Saving both the name and the id lets initData restore this choice on the
                    // next launch.
                    AppUtil.saveStringPreferencesInfo(getContext(), Constant.SP_DETAULT_TYPE, typeName);
                    AppUtil.saveStringPreferencesInfo(getContext(), Constant.SP_DETAULT_ID, typeId);
                    selectTypeTextView.setText(typeName);
                } else {
                    new AlertDialog.Builder(getContext()).setMessage("对不起,您没有权限查看此品种,如需查看,请添加对此品种的关注").setNegativeButton("取消", null)
                            .setPositiveButton("去关注", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    startActivity(new Intent(PriceForecastingActivity.this, FocusActivity.class));
                                }
                            }).create().show();
                }
                // Runs in both branches, so the picker closes whether or not the type was
                // accepted.
                dialog.dismiss();
            }
        }, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(multiAdapter);
        dialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_price_forecasting;
    }

    @Override
    protected void initData() {
        // The saved id is read only when a saved name exists, so with nothing saved both defaults
        // from the field initializers stay in place.
        String type = AppUtil.getStringPreferencesInfo(this, Constant.SP_DETAULT_TYPE);
        if (StringUtils.isNotBlank(type)) {
            typeName = type;
            typeId = AppUtil.getStringPreferencesInfo(this, Constant.SP_DETAULT_ID);

        }
        // Remote debugging of web content is on only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        toolbarTitle.setText("价格预测");
        toolbarSubtitle.setText("筛选");
        // The subtitle acts as the filter button and toggles the right-side drawer, which submit
        // closes again.
        toolbarSubtitle.setOnClickListener(view -> {
            if (!drawer.isDrawerOpen(Gravity.RIGHT)) {
                drawer.openDrawer(Gravity.RIGHT);
            } else {
                drawer.closeDrawer(Gravity.RIGHT);
            }
        });
        // The two buttons act as a pair: each one sets foreType and swaps backgrounds and text
        // colors, so the pressed button looks selected and the other does not.
        dailyButton.setOnClickListener(view -> {
            foreType = "daily";
            dailyButton.setBackgroundResource(R.drawable.round_primary);
            dailyButton.setTextColor(getResources().getColor(R.color.white));
            weeklyButton.setBackgroundResource(R.drawable.round_unselect);
            weeklyButton.setTextColor(getResources().getColor(R.color.black));
        });
        weeklyButton.setOnClickListener(view -> {
            foreType = "weekly";
            weeklyButton.setBackgroundResource(R.drawable.round_primary);
            weeklyButton.setTextColor(getResources().getColor(R.color.white));
            dailyButton.setBackgroundResource(R.drawable.round_unselect);
            dailyButton.setTextColor(getResources().getColor(R.color.black));
        });
        submit.setOnClickListener(view -> {
            drawer.closeDrawer(Gravity.RIGHT);
            // Rebuilds the URL from the current fields, so a change to province, type or horizon
            // shows only after submit.
            webView.loadUrl(Constant.HOST + "forecaster?typeId=" + typeId + "&province=" + province + "&type=" + typeName + "&foreType=" + foreType);
        });
        // Overwrites any value set before this point; a blank or absent saved province falls back
        // to "全国".
        province = AppUtil.getStringPreferencesInfo(this, Constant.SP_PROVINCE);
        if (StringUtils.isBlank(province)) {
            province = "全国";
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each page start dismisses the loading dialog still showing and replaces the field
                // with a new one, which page finish dismisses.
                if (dialog != null) dialog.dismiss();
                dialog = AppUtil.createJustLoadingDialog(PriceForecastingActivity.this);
                dialog.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dialog.dismiss();
            }
        });
        // The first load uses the restored or default values; the province grid request follows
        // and does not change this page.
        webView.loadUrl(Constant.HOST + "forecaster?typeId=" + typeId + "&province=" + province + "&type=" + typeName + "&foreType=" + foreType);
        initProvinceGridView();
    }

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }
}
