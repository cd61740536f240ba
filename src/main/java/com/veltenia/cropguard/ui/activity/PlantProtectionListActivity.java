/*
 * Shows a three-column grid of diseases for one product type and loads pages from IPlantService as
 * the user scrolls. initViews reads the PlantDisease under "data", whose product type serves as
 * both title and query, and an optional "name" filter. initData requests page 0. Scrolling
 * triggers onLoadMore, which advances pageNum and calls loadData. Each successful response records
 * totalPage, appends the page's items and sets the footer to no-data on the last page. Tapping a
 * cell opens PlantProtectionDetailActivity with that single disease.
 */
package com.veltenia.cropguard.ui.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.api.IPlantService;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.service.contract.PlantProtectionListContract;
import com.veltenia.cropguard.service.entity.MyPagination;
import com.veltenia.cropguard.service.entity.PlantDisease;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.ui.adapter.MultiAdapter;
import com.veltenia.cropguard.ui.adapter.MultiViewHolder;
import com.veltenia.cropguard.ui.adapter.OnloadListener;
import com.veltenia.cropguard.util.MyRetrofitHelper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class PlantProtectionListActivity extends BaseActivity implements PlantProtectionListContract.IPlantProtectionListView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private MultiAdapter multiAdapter;

    private ArrayList<PlantDisease> data = new ArrayList<>();
    /**
     * pageNum is the zero-based index of the last page requested. totalPage stays 0 until a
     * successful response sets it, so a load-more that fires before the first response takes the
     * no-data branch.
     */
    private int totalPage = 0, pageNum = 0;

    private PlantDisease plantDisease;
    private String name;

    @Override
    protected void initViews() {
        // The "data" extra must be present, because its getProdType is read on the next line and
        // again in every request. name may be null and is passed to the service unchanged.
        plantDisease = getIntent().getParcelableExtra("data");
        name = getIntent().getStringExtra("name");
        toolbarTitle.setText(plantDisease.getProdType());
        multiAdapter = new MultiAdapter<PlantDisease>(this, data, R.layout.item_plant_protection) {
            @Override
            public void convert(MultiViewHolder holder, PlantDisease plantDisease, int position) {
                // The image field is a JSON array string. The unwatermarked field is preferred,
                // and the watermarked one is used only when the first is blank. The URL comes from
                // the "img" key of the first array element.
                String img = plantDisease.getImgWithoutWatermark();
                if (!StringUtils.isNotBlank(img)) {
                    img = plantDisease.getImgWithWatermark();
                }
                if (StringUtils.isNotBlank(img)) {
                    JSONArray array = JSON.parseArray(img);
                    if (array != null && array.size() > 0) {
                        // The cast requires the first element to be a JSON object. Any other JSON
                        // value makes this throw.
                        JSONObject jsonObject = (JSONObject) array.get(0);
                        img = jsonObject.getString("img");
                        if (StringUtils.isNotBlank(img)) {
                            // Any value containing "http" is used as-is. Other values are treated
                            // as relative paths and prefixed with the fixed media base URL, so
                            // "a/b.jpg" becomes that base followed by "a/b.jpg".
                            if (img.contains("http")) {
                                holder.setImageUrl(R.id.category_image, img);
                            } else {
                                holder.setImageUrl(R.id.category_image, "https://media.example/" + img);
                            }
                        } else {
                            // A blank "img" value, an empty array or a blank field each show the
                            // logo drawable instead of a remote image.
                            holder.setImageResource(R.id.category_image, R.drawable.logo);
                        }
                    } else {
                        holder.setImageResource(R.id.category_image, R.drawable.logo);
                    }
                } else {
                    holder.setImageResource(R.id.category_image, R.drawable.logo);
                }
                holder.setText(R.id.name, plantDisease.getTitle());
            }
        };
        // The footer view is the one that setNoData later switches to its end-of-list state.
        View view = LayoutInflater.from(this).inflate(R.layout.foot_view, null);
        multiAdapter.setFooterView(view);
        multiAdapter.setOnClickListener(position -> {
            Intent intent = new Intent(getContext(), PlantProtectionDetailActivity.class);
            // Only the tapped item is sent, as a single parcelable. The detail screen wraps it in
            // a one-element list, so the result shows exactly one tab.
            intent.putExtra("data", data.get(position));
            startActivity(intent);
        }, false);
        // The same manager is given to OnloadListener and to the RecyclerView, so the scroll
        // listener measures the grid that is actually displayed.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.addOnScrollListener(new OnloadListener(layoutManager) {
            @Override
            public void onLoadMore() {
                // The increment comes before the check, so loadData receives the next page index.
                // Once the index reaches totalPage, only the footer changes.
                pageNum++;
                if (pageNum < totalPage) {
                    loadData(pageNum);
                } else {
                    multiAdapter.setNoData(null);
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(multiAdapter);

    }

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }

    /**
     * The parameter shadows the pageNum field. Inside the observer, a bare pageNum means this
     * request's page index, not the field's current value.
     */
    public void loadData(Integer pageNum) {
        MyRetrofitHelper.getRetrofit()
                .create(IPlantService.class)
                .plantListByProdType(plantDisease.getProdType(), name, pageNum)
                .
                        subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseData<MyPagination<PlantDisease>>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseData<MyPagination<PlantDisease>> diseaseResponseData) {
                        // A response whose isSuccess is false appends nothing, and pageNum is not
                        // stepped back. The next load-more therefore asks for the following page.
                        if (diseaseResponseData.isSuccess()) {
                            totalPage = diseaseResponseData.getData().getTotalPage();
                            multiAdapter.appendList(diseaseResponseData.getData().getList());
                            // This compares the requested page with the reported count. For
                            // example, with totalPage 3, the response for page 2 gives 2 + 1 == 3
                            // and marks the footer as finished.
                            if (pageNum + 1 == totalPage) {
                                multiAdapter.setNoData(null);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Step the field back so the next load-more requests this page again.
                        PlantProtectionListActivity.this.pageNum = pageNum - 1;
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plant_protection_list;

    }

    @Override
    protected void initData() {
        // The first request is page 0, and pageNum is still at its initial value here.
        loadData(pageNum);
    }

    /**
     * Writes the same totalPage field that onLoadMore compares against, so a call here changes
     * when loading stops.
     */
    @Override
    public void onSuccess(MyPagination diseaseMyPagination) {
        totalPage = diseaseMyPagination.getTotalPage();
    }

    @Override
    public void onFailed(String error) {
        log(error);
    }
}
