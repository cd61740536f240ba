/*
 * Shows a price page in a WebView, with a right-hand drawer for picking a province and a price
 * type. initViews fetches the type data: parent types fill one grid, and all child types are kept
 * for later filtering. It also fetches provinces into a second grid. Both grids are built by
 * initAdapter. Tapping a parent opens a dialog of its child types. Picking an allowed child
 * updates typeId and typeName and saves them to preferences. Tapping a province updates province.
 * None of these choices reload the page until submit calls load, which builds the WebView URL from
 * the three fields.
 */
package com.veltenia.cropguard.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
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

public class Price365Activity extends BaseActivity {

    @BindView(R.id.drawer)
    DrawerLayout drawer;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    @BindView(R.id.provinceGridView)
    RecyclerView provinceGridView;
    @BindView(R.id.parentType)
    RecyclerView parentTypeRecyclerView;
    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.select_type)
    TextView selectTypeTextView;

    /**
     * These are the starting values used by the first load in initData. They change only through
     * the child-type dialog and the province grid.
     */
    private Integer typeId = 2;
    private String typeName = "西红柿", province = "全国";
    /**
     * parentTypes holds the display strings of parentTypeList in the same order, and that order is
     * what the parent grid shows.
     */
    private List<PriceType> parentTypeList = new ArrayList<>();
    private List<String> parentTypes = new ArrayList<>();

    /**
     * allChildTypeList keeps every child type from the response. childTypeList is cleared and
     * refilled with one parent's children each time the dialog opens.
     */
    private List<PriceType> allChildTypeList = new ArrayList<>();
    private List<PriceType> childTypeList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_price365;
    }

    @Override
    protected void initViews() throws Exception {
        MyRetrofitHelper.getRetrofit().create(ApiService.class)
                .mrhqType()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody) throws Exception {

                        // The body can be read only once, so the string is kept and parsed from
                        // this local copy.
                        String json = responseBody.string();

                        JsonParser jsonParser = new JsonParser();
                        JsonObject jsonObject = (JsonObject) jsonParser.parse(json);
                        parentTypeList = GsonUtil.fromJson(jsonObject.get("priceParentTypes"), new TypeToken<List<PriceType>>() {
                        }.getType());
                        for (PriceType parentType : parentTypeList) {
                            parentTypes.add(parentType.getType());
                        }
                        // The grid is built before allChildTypeList is assigned. Both steps run in
                        // this one main-thread callback, so no tap can open the dialog in between.
                        initAdapter(parentTypeRecyclerView, parentTypes, 2);
                        allChildTypeList = GsonUtil.fromJson(jsonObject.get("priceTypes"), new TypeToken<List<PriceType>>() {
                        }.getType());

                    }
                }, throwable -> throwable.printStackTrace());
        // Provinces load independently of the type request, so either grid may appear first.
        initProvinceGridView();
        // Selections in the drawer apply only here: the drawer closes and the page reloads with
        // the current fields.
        submit.setOnClickListener(v -> {
            drawer.closeDrawer(Gravity.RIGHT);
            load();
        });
    }

    /**
     * Filters allChildTypeList by parent id. Before the type response arrives, that list is empty
     * and the dialog shows no items.
     */
    public void showTypeDialog(int id) {
        childTypeList.clear();
        for (PriceType childType : allChildTypeList) {
            if (childType.getParentId() == id) {
                childTypeList.add(childType);
            }
        }
        View childTypeView = LayoutInflater.from(this).inflate(R.layout.item_type_recycler, null);
        Dialog dialog = MyDialog.showDialog(this, childTypeView, true, 0.7F, 0.6f);
        RecyclerView recyclerView = childTypeView.findViewById(R.id.recyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        MultiAdapter<PriceType> multiAdapter = new MultiAdapter<PriceType>(this, childTypeList) {
            @Override
            public void convert(MultiViewHolder holder, PriceType element, int i) {
                holder.setText(R.id.name, element.getType());
            }
        };
        multiAdapter.setOnClickListener(new MultiAdapter.OnClickListener() {
            @Override
            public void onClick(int i) {
                PriceType priceType = childTypeList.get(i);
                // A permitted type updates the fields, the preferences and the drawer label.
                // Otherwise an alert offers to open FocusActivity. In both cases the dialog is
                // dismissed afterwards, and the page is not reloaded until submit.
                if (MyUtils.canSee(getContext(), priceType)) {
                    typeName = priceType.getType();
                    typeId = priceType.getId();
                    AppUtil.saveStringPreferencesInfo(getContext(), Constant.SP_DETAULT_TYPE, typeName);
                    // The id is saved as a string through string concatenation, because the
                    // preference helper stores strings.
                    AppUtil.saveStringPreferencesInfo(getContext(), Constant.SP_DETAULT_ID, "" + typeId);
                    selectTypeTextView.setText(typeName);
                } else {
                    new AlertDialog.Builder(getContext())
                            .setMessage("对不起,您没有权限查看此品种,如需查看,请添加对此品种的关注")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("去关注", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    startActivity(new Intent(Price365Activity.this, FocusActivity.class));
                                }
                            })
                            .create().show();
                }
                dialog.dismiss();
            }
        }, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(multiAdapter);
        dialog.show();
    }

    private void initProvinceGridView() {
        MyRetrofitHelper.getCacheRetrofit(this).create(ApiService.class).province()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseData<List<Province>>>() {
                    @Override
                    public void accept(ResponseData<List<Province>> listResponseData) throws Exception {
                        if (listResponseData.getCode() == 1) {
                            List<String> data = new ArrayList<>();
                            for (Province datum : listResponseData.getData()) {
                                data.add(datum.getProvince());
                            }
                            initAdapter(provinceGridView, data, 3);
                        }
                    }
                }, throwable -> throwable.printStackTrace());
    }

    /**
     * Serves both grids. A type of 2 marks the parent-type grid, and any other value, such as the
     * 3 passed for provinces, makes a tap set province. The first cell starts highlighted.
     */
    private void initAdapter(RecyclerView gridView, List<String> data, int type) {

        MultiAdapter multiAdapter = new MultiAdapter<String>(this, data) {
            @Override
            public void convert(MultiViewHolder holder, String element, int i) {
                holder.setText(R.id.name, element);
            }
        };

        multiAdapter.setPositionAndBackgroundDrawable(0, R.drawable.round, R.drawable.round_unselect, R.id.name);

        gridView.setLayoutManager(new GridLayoutManager(this, 3));
        gridView.setAdapter(multiAdapter);

        multiAdapter.setOnClickListener(new MultiAdapter.OnClickListener() {
            @Override
            public void onClick(int i) {
                // Moves the highlight to the tapped cell before acting on it, so the highlight
                // changes even for a parent name that no case matches.
                multiAdapter.setPositionAndBackgroundDrawable(i, R.drawable.round, R.drawable.round_unselect, R.id.name);
                if (type == 2) {

                    // open the child types of the chosen parent category by its id
                    switch (data.get(i)) {
                        case "果品":
                            showTypeDialog(35);
                            break;
                        case "粮油":
                            showTypeDialog(66);
                            break;
                        case "药材":
                            showTypeDialog(282);
                            break;
                        case "蔬菜":
                            showTypeDialog(1);
                            break;
                        case "水产品":
                            showTypeDialog(90);
                            break;
                        case "畜产品":
                            showTypeDialog(122);
                            break;
                    }

                } else {
                    // The province is stored as its display text and goes into the URL on the next
                    // load.
                    province = data.get(i);
                }
            }
        }, true);
    }

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }

    @Override
    protected void initData() {
        toolbarTitle.setText("农价监测365");
        toolbarSubtitle.setText("筛选");
        toolbarSubtitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The toolbar subtitle toggles the right-hand drawer open or closed, depending on
                // its current state.
                if (!drawer.isDrawerOpen(Gravity.RIGHT)) {
                    drawer.openDrawer(Gravity.RIGHT);
                } else {
                    drawer.closeDrawer(Gravity.RIGHT);
                }
            }
        });
        // WebView debugging is enabled only when the app is built with the debuggable flag.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        webView.getSettings().setJavaScriptEnabled(true);
        load();
    }

    private void load() {
        // The query values are joined as plain strings. With the defaults, the URL carries the
        // default province, typeId 2 and the default typeName.
        webView.loadUrl(Constant.HOST + "price365?province=" + province + "&typeId=" + typeId + "&type=" + typeName);
    }
}
