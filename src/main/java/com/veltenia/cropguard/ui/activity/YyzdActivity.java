/*
 * Shows a pesticide guidance screen. A four-tab drop-down menu for crop, control target, pesticide
 * category and province filters a paged list of pesticides fetched from YyzdService, and tapping a
 * row opens YyzdDetailActivity with that pesticide. initData builds the menu and list, registers
 * the tab listeners and fills the province list locally. It then starts three field requests and
 * the first content request. The filter strings crop, disease, type and province and the page
 * counters pageNum and mPageCount are shared state: each tab selection rewrites one filter, resets
 * pageNum to 0 and calls getContentData(true), while scrolling to the end increments pageNum and
 * appends the next page.
 */
package com.veltenia.cropguard.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.api.YyzdService;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.service.entity.MyPagination;
import com.veltenia.cropguard.service.entity.PesticideField;
import com.veltenia.cropguard.service.entity.Pesticides;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.ui.adapter.ListDropDownAdapter;
import com.veltenia.cropguard.ui.adapter.MultiAdapter;
import com.veltenia.cropguard.ui.adapter.MultiViewHolder;
import com.veltenia.cropguard.ui.adapter.OnloadListener;
import com.veltenia.cropguard.util.MyRetrofitHelper;
import com.veltenia.cropguard.util.view.DropDownMenu;
import com.veltenia.cropguard.util.view.MyDialog;
import com.veltenia.utillibrary.Utils.AppUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class YyzdActivity extends BaseActivity {
    @BindView(R.id.dropDownMenu)
    DropDownMenu dropDownMenu;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Each menu tab's popup is a plain ListView. The four are added to popupViews in the order
     * crop, target, category, province, which is also the order of headers.
     */
    private ListView zuowuView;
    private ListDropDownAdapter zuowuAdapter;
    private ListView duixiangView;
    private ListDropDownAdapter duixiangAdapter;
    private ListView leibieView;
    private ListDropDownAdapter leibieAdapter;
    private ListView provinceView;
    /**
     * Shows the rows of mContentList. refreshList is called for a fresh first page and appendList
     * for each further page.
     */
    MultiAdapter<Pesticides.Pesticide> contentAdapter;
    RecyclerView contentRecyclerView;
    /**
     * Loading dialog created in initData. Both the completion path and the error path of
     * getContentData dismiss it if it is still showing.
     */
    Dialog dialog;
    /**
     * Current filter values sent with every getPesticide call. initData also shows these starting
     * values as the tab labels.
     */
    private String province = "全国";
    private String crop = "小麦";
    private String type = "杀菌剂";
    private String disease = "黑穗病";
    /**
     * Stays 0 until a crop is picked. The target tab checks it before accepting a choice, and it
     * selects which targets that tab lists.
     */
    private int mZuoWuId;//作物id
    List<String> listProvince;

    private String headers[] = {"选择作物", "防治对象", "农药类别", "选择省份"};
    private List<View> popupViews = new ArrayList<>();

    /**
     * Zero-based page sent to getPesticide, reset to 0 on every filter change. mPageCount holds
     * the total page count from the latest successful response.
     */
    private int pageNum = 0;
    int mPageCount = 0;

    /**
     * Field lists from getPesticideField: category is type 1, crop is type 2, and the unfiltered
     * control targets are type 3. The targets are narrowed to one crop when a crop is selected.
     */
    List<PesticideField> mZuowuList = new ArrayList<PesticideField>();
    List<PesticideField> mDuiXiangList = new ArrayList<PesticideField>();
    List<PesticideField> mLeiBieList = new ArrayList<PesticideField>();
    List<Pesticides.Pesticide> mContentList = new ArrayList<Pesticides.Pesticide>();

    YyzdService api;

    /**
     * The service proxy is built when the activity object is constructed, so it exists before
     * initData sends any request.
     */
    public YyzdActivity() {
        api = MyRetrofitHelper.getRetrofit().create(YyzdService.class);
    }

    @Override
    protected void initViews() throws Exception {
        toolbarTitle.setText("用药指导");
    }

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yyzd;
    }

    @Override
    protected void initData() {
        // Shown before any request starts. It stays up until a content request completes or fails.
        dialog = MyDialog.showLoadingDialog(this);
        dialog.show();
        zuowuView = new ListView(this);
        leibieView = new ListView(this);
        duixiangView = new ListView(this);
        provinceView = new ListView(this);
        // The inflated layout that holds the RecyclerView is handed to the drop-down menu below as
        // its content view.
        LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.yyzd_content, null);
        contentRecyclerView = layout.findViewById(R.id.recyclerView);
        contentAdapter = new MultiAdapter<Pesticides.Pesticide>(this, mContentList, R.layout.yyzd_item) {
            @Override
            public void convert(MultiViewHolder holder, Pesticides.Pesticide pesticide, int position) {
                // A null item leaves the row's texts unchanged.
                if (pesticide != null) {
                    holder.setText(R.id.code, "证  号:" + pesticide.getCode());
                    holder.setText(R.id.name, "名  称:" + pesticide.getName());
                    holder.setText(R.id.type, "类  型:" + pesticide.getType());

                }
            }

        };
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        contentRecyclerView.setLayoutManager(mLinearLayoutManager);
        contentRecyclerView.setAdapter(contentAdapter);
        View footView = LayoutInflater.from(this).inflate(R.layout.foot_view, null);
        contentAdapter.setFooterView(footView);

        OnloadListener recyclerViewOnScroll = new OnloadListener(mLinearLayoutManager) {
            @Override
            public void onLoadMore() {
                // The end test treats pages as 0 to mPageCount-1. For example, with mPageCount 3
                // and pageNum 1, 3 <= 2 is false, so page 2 loads. On the next scroll 3 <= 3
                // holds, and only the end marker is shown.
                if (mPageCount <= pageNum + 1) {
                    contentAdapter.setNoData("到底啦");
                } else {
                    pageNum++;
                    getContentData(false);
                }
            }
        };
        contentRecyclerView.addOnScrollListener(recyclerViewOnScroll);
        MultiAdapter.OnClickListener onClickListener = new MultiAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(YyzdActivity.this, YyzdDetailActivity.class);
                // The clicked pesticide travels as the "data" extra, which YyzdDetailActivity
                // reads back with getSerializableExtra.
                intent.putExtra("data", mContentList.get(position));
                startActivity(intent);
            }
        };
        contentAdapter.setOnClickListener(onClickListener, false);

        popupViews.add(zuowuView);
        popupViews.add(duixiangView);
        popupViews.add(leibieView);
        popupViews.add(provinceView);
        // The headers and popupViews lists are given in the same order: crop, target, category,
        // province.
        dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, layout);
        dropDownMenu.setFirstTabText(crop);
        dropDownMenu.setSecondTabText(disease);
        dropDownMenu.setThirdTabText(type);
        dropDownMenu.setFourTabText(province);
        // setData 1 and 2 create the category and crop adapters when their responses arrive, and
        // setData 3 only stores the targets. All three run alongside the first
        // getContentData(true).
        registerListener();
        setProvinceData();
        setData(1);
        setData(2);
        setData(3);
        getContentData(true);

    }

    public void setProvinceData() {
        listProvince = Arrays.asList("全国", "安徽省", "北京市", "福建省", "甘肃省", "广东省", "广西省", "贵州省", "海南省", "河北省", "河南省", "黑龙江省", "湖北省", "湖南省", "吉林省", "江苏省", "江西省", "辽宁省", "内蒙古自治区", "宁夏回族自治区", "青海省", "山东省", "山西省", "陕西省", "上海市", "四川省", "天津市", "新疆维吾尔自治区", "云南省", "浙江省", "重庆市", "香港", "台湾省");
        ListDropDownAdapter provinceAdapter = new ListDropDownAdapter(this, listProvince);
        provinceView.setDividerHeight(0);
        provinceView.setAdapter(provinceAdapter);

    }

    /**
     * Fetches one field list by typeId and routes it by value: 1 fills the category tab, 2 fills
     * the crop tab, and 3 only stores the targets for later filtering by crop. An unsuccessful
     * response or any other id changes nothing, and errors are only logged.
     */
    public void setData(final Integer typeId) {
        api.getPesticideField(typeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseData<List<PesticideField>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseData<List<PesticideField>> responseData) {

                        if (typeId.equals(1) && responseData.isSuccess()) {
                            // Each successful response replaces the list and builds a new adapter
                            // over it, so calling setData again rebuilds that tab.
                            mLeiBieList = responseData.getData();
                            leibieAdapter = new ListDropDownAdapter(YyzdActivity.this, mLeiBieList);
                            leibieView.setDividerHeight(0);
                            leibieView.setAdapter(leibieAdapter);
                        }
                        if (typeId.equals(2) && responseData.isSuccess()) {
                            mZuowuList = responseData.getData();
                            zuowuAdapter = new ListDropDownAdapter(YyzdActivity.this, mZuowuList);
                            zuowuView.setDividerHeight(0);
                            zuowuView.setAdapter(zuowuAdapter);
                        }
                        if (typeId.equals(3) && responseData.isSuccess()) {
                            mDuiXiangList = responseData.getData();

                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Loads page pageNum for the current filters, sending pageNum as a string. With needRefresh
     * true the result replaces the list (first load or a new filter); with false it is appended
     * (scroll load).
     */
    public void getContentData(final boolean needRefresh) {

        api.getPesticide(crop, type, disease, province, pageNum + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseData<MyPagination<Pesticides.Pesticide>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseData<MyPagination<Pesticides.Pesticide>> pesticideResponseData) {


                        if (pesticideResponseData.isSuccess()) {
                            List<Pesticides.Pesticide> result = pesticideResponseData.getData().getList();
                            // The total page count feeds the end check in onLoadMore.
                            mPageCount = pesticideResponseData.getData().getTotalPage();

                            // A page holding fewer than 20 items is also treated as the last one.
                            // For example, a first page of 7 results shows the end marker straight
                            // away.
                            if (result.size() < 20) {
                                contentAdapter.setNoData("到底啦");
                            }

                            if (needRefresh) {
                                contentAdapter.refreshList(result);
                            } else {
                                contentAdapter.appendList(result);
                            }

                        } else {
                            // An unsuccessful response empties the list and shows the no-data
                            // text, so results from the previous filter are not left on screen.
                            contentAdapter.getList().clear();
                            contentAdapter.notifyDataSetChanged();
                            contentAdapter.setNoData("未查询到数据");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (dialog.isShowing()) dialog.dismiss();
                        // On an error the backing list is cleared and the adapter notified, so
                        // earlier results disappear.
                        mContentList.clear();
                        contentAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onComplete() {
                        if (dialog.isShowing()) dialog.dismiss();

                    }
                });

    }

    /**
     * Wires the four tab popups. Each accepted selection closes the menu and resets pageNum to 0
     * before requesting, so a new filter always starts from the first page.
     */
    public void registerListener() {
        provinceView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                pageNum = 0;
                // The position indexes listProvince directly, because provinceAdapter was built
                // over that same list.
                province = listProvince.get(i);
                dropDownMenu.setTabText(province);
                dropDownMenu.closeMenu();
                getContentData(true);
            }
        });


        zuowuView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                pageNum = 0;
                crop = ((PesticideField) zuowuAdapter.getItem(i)).getName();
                mZuoWuId = ((PesticideField) zuowuAdapter.getItem(i)).getId();
                // A field named "空" shows the tab's header text instead of its name. The target
                // and category tabs apply the same rule.
                dropDownMenu.setTabText(crop.equals("空") ? "选择作物" : crop);
                // Changing crop clears the chosen target and its tab label, since targets belong
                // to one crop. The request below therefore runs with an empty disease.
                disease = "";
                dropDownMenu.setSecondTabText("防治对象");
                dropDownMenu.closeMenu();
                getContentData(true);
                // Rebuilds the target tab from mDuiXiangList, keeping only the entries whose
                // parentId equals the chosen crop id. For example, crop id 5 keeps the targets
                // with parentId 5. If the type 3 request has not finished yet, the filtered list
                // is empty.
                List<PesticideField> mDuiXiangListByWidth = new ArrayList<PesticideField>();
                for (PesticideField item : mDuiXiangList) {
                    if (item.getParentId().intValue() == mZuoWuId) {
                        mDuiXiangListByWidth.add(item);
                    }
                }
                duixiangAdapter = new ListDropDownAdapter(YyzdActivity.this, mDuiXiangListByWidth);
                duixiangView.setDividerHeight(0);
                duixiangView.setAdapter(duixiangAdapter);

            }
        });
        duixiangView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Until a crop has been chosen, picking a target only shows a toast and changes no
                // filter.
                if (mZuoWuId == 0) {
                    AppUtil.showToast(YyzdActivity.this, "请先选择作物");
                    return;
                }
                pageNum = 0;
                disease = ((PesticideField) duixiangAdapter.getItem(i)).getName();
                dropDownMenu.setTabText(disease.equals("空") ? "防治对象" : disease);
                dropDownMenu.closeMenu();
                getContentData(true);
            }
        });
        leibieView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                pageNum = 0;
                type = ((PesticideField) leibieAdapter.getItem(i)).getName();
                dropDownMenu.setTabText(type.equals("空") ? "农药类别" : type);
                dropDownMenu.closeMenu();
                getContentData(true);
            }
        });
    }
}
