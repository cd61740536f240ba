/*
 * Searches plant diseases by keyword, keeps past keywords in SharedPreferences and shows paged
 * results in a three-column grid. Focusing the search box shows the history panel and hides the
 * results. Submitting a keyword or tapping a history entry resets to page 0, clears old results
 * and asks the PlantProtectionPresenter for 20 items. The presenter answers through searchSuccess,
 * which hides the history and appends the page, or through the failure callbacks. When the scroll
 * listener asks for more, the next page is requested, and tapping a result opens
 * PlantDiseaseActivity for that PlantDisease.
 */
package com.veltenia.cropguard.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.InjectPresenter;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.service.contract.PlantProtectionContract;
import com.veltenia.cropguard.service.entity.DiseaseGreen;
import com.veltenia.cropguard.service.entity.MyPagination;
import com.veltenia.cropguard.service.entity.PlantDisease;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.service.presenter.PlantProtectionPresenter;
import com.veltenia.cropguard.ui.adapter.MultiAdapter;
import com.veltenia.cropguard.ui.adapter.MultiViewHolder;
import com.veltenia.cropguard.ui.adapter.OnloadListener;
import com.veltenia.cropguard.util.Constant;
import com.veltenia.utillibrary.Utils.AppUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class DiseaseSearchActivity extends BaseActivity implements PlantProtectionContract.IPlantProtectionView {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.history)
    ConstraintLayout constraintLayout;
    private MultiAdapter<String> historyAdapter;
    @BindView(R.id.historyRecyclerView)
    RecyclerView historyRecyclerView;
    /**
     * Zero-based page index sent with each search. It is reset to 0 on a new search, raised before
     * each load-more and stepped back by one in fail.
     */
    private Integer pageNum = 0;
    @InjectPresenter
    PlantProtectionPresenter plantProtectionPresenter;
    private MultiAdapter<PlantDisease> resultAdapter;
    @BindView(R.id.resultRecyclerView)
    RecyclerView resultRecyclerView;
    @BindView(R.id.searchText)
    EditText searchText;
    /**
     * Keyword of the current search, reused unchanged for every following page.
     */
    private String searchData;
    @BindView(R.id.submit)
    TextView submit;
    private Integer totalPage = 0;
    /**
     * When true, load-more shows the adapter's no-data state instead of making a request.
     */
    private boolean last = false;
    /**
     * Starts empty and is replaced by the list read from preferences; initData hands the returned
     * list to the history adapter.
     */
    private List<String> historyData = new ArrayList<>();
    /**
     * Passed to resultAdapter when it is created. A new search clears it, and result taps read
     * from it by position.
     */
    private List<PlantDisease> resultData = new ArrayList<>();

    @Override
    protected void initViews() throws Exception {
        back.setOnClickListener(view -> {
            finish();
        });
        searchText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus) {
                    // 当获取焦点时，展现最近搜索的Container，隐藏搜索结果Container
                    constraintLayout.setVisibility(View.VISIBLE);
                    resultRecyclerView.setVisibility(View.GONE);
                }
            }
        });
        submit.setOnClickListener(view -> {
            // 搜索内容
            pageNum = 0;
            searchData = searchText.getText().toString();
            userClick("搜索");
            // AppUtil.checkNotNull decides what counts as empty input; a failed check returns
            // before history is saved or a search runs.
            if(!AppUtil.checkNotNull(searchData)) {
                toast("请输入搜索内容");
                return;
            } else {
                // 清除上次的搜索结果
                resultData.clear();
                // The keyword is saved before searching, so a search that finds nothing is still
                // remembered. The history grid already on screen is not updated by this call.
                setHistoryData(searchData);
                search();
            }
        });
    }

    @Override
    protected void initData() {
        // 获取历史搜索内容
        List<String> list = getHistoryData();
        historyAdapter = new MultiAdapter<String>(this, list, R.layout.item_search_type) {
            @Override
            public void convert(MultiViewHolder holder, String data, int pos) {
                holder.setText(R.id.type, data);
            }
        };
        // History entries use a three-column grid, like the results.
        historyRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        historyRecyclerView.setAdapter(historyAdapter);
        historyAdapter.setOnClickListener(new MultiAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                // Tapping a history entry puts it in the box and searches for it, from its first page.
                searchData = list.get(position);
                searchText.setText(searchData);
                pageNum = 0;
                resultData.clear();
                search();
            }
        }, false);

        // 搜索内容adapter
        resultAdapter = new MultiAdapter<PlantDisease>(this, resultData, R.layout.item_search_disease) {
            @Override
            public void convert(MultiViewHolder holder, PlantDisease data, int pos) {
                // The watermarked image list wins when both lists are present, otherwise the
                // unwatermarked one is used; with neither, the plain img field is shown.
                String imgs = "";
                String imgWithoutWatermark = data.getImgWithoutWatermark();
                if(StringUtils.isNotBlank(imgWithoutWatermark)) {
                    imgs = imgWithoutWatermark;
                }
                String imgWithWatermark = data.getImgWithWatermark();
                if(StringUtils.isNotBlank(imgWithWatermark)) {
                    imgs = imgWithWatermark;
                }
                if(StringUtils.isNotBlank(imgs)) {
                    // The list is a JSON array of objects, and the first object's "img" is shown.
                    // A path without "http" is treated as relative and prefixed with
                    // Constant.HOST_IMAGE, e.g. "/a.png" becomes HOST_IMAGE + "/a.png". An empty
                    // array sets no image.
                    JSONArray jsonArray = JSON.parseArray(imgs);
                    if(jsonArray != null && jsonArray.size() > 0) {
                        JSONObject data1 = jsonArray.getJSONObject(0);
                        String path = data1.getString("img");
                        holder.setImageUrlCircle(R.id.a, path.contains("http")? path:Constant.HOST_IMAGE+path);
                    }
                } else {
                    holder.setImageUrlCircle(R.id.a, data.getImg());
                }

                holder.setText(R.id.title, data.getTitle());
            }
        };
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        resultRecyclerView.setLayoutManager(gridLayoutManager);
        resultRecyclerView.setAdapter(resultAdapter);
        resultRecyclerView.addOnScrollListener(new OnloadListener(gridLayoutManager) {
            @Override
            public void onLoadMore() {
                // The page number advances before the request; if the presenter reports fail, it
                // is stepped back so the same page is requested on the next load-more.
                pageNum += 1;
                if(last) {
                    resultAdapter.setNoData(null);
                } else {
                    search();
                }
            }
        });
        resultAdapter.setOnClickListener(new MultiAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                // Only the tapped PlantDisease is passed, under "data", so it must be Parcelable
                // or Serializable for putExtra.
                PlantDisease plantDisease = resultData.get(position);
                Intent intent = new Intent(getContext(), PlantDiseaseActivity.class);
                List<PlantDisease> plantDiseases = new ArrayList<>();
                plantDiseases.add(plantDisease);
                intent.putExtra("data", plantDisease);
                startActivity(intent);
            }
        }, false);
    }

    private void search() {
        // Page size is fixed at 20 items.
        plantProtectionPresenter.searchPlant(searchData, pageNum, 20);
    }

    /**
     * Reads the comma-joined history string, e.g. "rust,blight," yields [rust, blight] because
     * split drops the trailing empty entry. A blank or missing value returns historyData
     * unchanged. A list made by Arrays.asList is fixed-size.
     */
    private List<String> getHistoryData() {
        SharedPreferences searchHistory = getSharedPreferences("searchHistory", MODE_PRIVATE);
        String history = searchHistory.getString("history", null);
        if(StringUtils.isNotBlank(history)) {
            String[] split = history.split(",");
            List<String> list = Arrays.asList(split);
            historyData = list;
        }
        return historyData;
    }

    /**
     * Appends the keyword and a trailing comma, e.g. stored "rust," and keyword "blight" become
     * "rust,blight,". A keyword already present is not added again. commit writes synchronously
     * before the search starts.
     */
    private void setHistoryData(String data) {
        SharedPreferences searchHistory = getSharedPreferences("searchHistory", MODE_PRIVATE);
        String history = searchHistory.getString("history", "");
        log(history);
        SharedPreferences.Editor edit = searchHistory.edit();
        if(StringUtils.isBlank(history)) {
            edit.putString("history", data+",").commit();
        } else {
            String[] split = history.split(",");
            List<String> list = Arrays.asList(split);
            if(!list.contains(data)) {
                edit.putString("history", history+data+",").commit();
            }
        }
    }

    @Override
    public void fail(String msg) {
        // Undoes the load-more increment so the failed page is requested again; page 0 is never
        // stepped below zero.
        if (pageNum > 0) {
            pageNum -= 1;
        }
    }

    @Override
    public void onSuccess(List<DiseaseGreen> datas) {

    }

    @Override
    public void onSuccessByName(List<DiseaseGreen> list) {

    }

    @Override
    public void searchSuccess(ResponseData<MyPagination<PlantDisease>> responseData) {
        // The history panel hides only on a successful response. Pages are appended, so a fresh
        // search must clear resultData first.
        if(responseData.isSuccess()) {
            constraintLayout.setVisibility(View.GONE);
            resultRecyclerView.setVisibility(View.VISIBLE);
            MyPagination<PlantDisease> responseData1 = responseData.getData();
            resultAdapter.appendList(responseData1.getList());
        }
    }

    @Override
    public void searchFail(String msg) {
        log(msg);
        toast(msg);
    }

    @Override
    public void loadPlantProtectionByNameFail(String msg) {

    }

    @Override
    protected Toolbar getToolBar() {
        // Returns null because this layout binds no toolbar; the back ImageView finishes the
        // activity instead.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_disease_search;
    }
}
