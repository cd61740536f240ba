/*
 * Shows one group of plant problems as three image grids that sort each entry by its harm label.
 * The group id and the toolbar title come from the launching intent under "data" and "name".
 * initViews creates one MultiAdapter per grid, each over its own backing list, with a three-column
 * layout. initData fetches the group through IPlantService on an IO thread and handles the
 * response on the main thread. The response is split into three buckets, each appended to its
 * grid; an empty bucket's section container is hidden instead. Tapping a cell opens
 * CaoHaiDetailActivity with that PlantDisease.
 */
package com.veltenia.cropguard.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.api.IPlantService;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.service.entity.PlantDisease;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.ui.adapter.MultiAdapter;
import com.veltenia.cropguard.ui.adapter.MultiViewHolder;
import com.veltenia.cropguard.util.Md5U;
import com.veltenia.cropguard.util.MyRetrofitHelper;
import com.veltenia.utillibrary.Utils.AppUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;

/**
 * The screen's state is the three adapter and list pairs, which initViews must create before a
 * response reaches initData's observer.
 */
public class CaoHaiActivity extends BaseActivity {


    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.recyclerViewSerious)
    RecyclerView recyclerViewSerious;
    @BindView(R.id.recyclerViewCommonly)
    RecyclerView recyclerViewCommonly;
    @BindView(R.id.recyclerViewLight)
    RecyclerView recyclerViewLight;
    /**
     * One adapter per harm level; onNext appends to these fields, so they must be assigned before
     * the network response arrives.
     */
    private MultiAdapter multiAdapterSerious;
    private MultiAdapter multiAdapterCommonly;
    private MultiAdapter multiAdapterLight;
    /**
     * Backing lists handed to the adapters; click handlers read from them by position, so each
     * must stay paired with its own adapter.
     */
    private ArrayList<PlantDisease> dataSerious = new ArrayList<>();
    private ArrayList<PlantDisease> dataCommonly = new ArrayList<>();
    private ArrayList<PlantDisease> dataLight = new ArrayList<>();

    /**
     * Wrappers for each grid and its heading; onNext hides a whole wrapper when its bucket fails
     * the AppUtil check.
     */
    @BindView(R.id.seriousContainer)
    ConstraintLayout seriousContainer;

    @BindView(R.id.lightContainer)
    ConstraintLayout lightContainer;

    @BindView(R.id.commonlyContainer)
    ConstraintLayout commonlyContainer;

    @Override
    protected void initViews() throws Exception {
        // The subtitle slot doubles as a search button that opens CaoHaiSearchActivity without
        // passing any extras.
        toolbarSubtitle.setText("搜索");
        toolbarSubtitle.setOnClickListener(v -> {
            Intent intent = new Intent(CaoHaiActivity.this, CaoHaiSearchActivity.class);
            startActivity(intent);
        });
        (multiAdapterSerious = new MultiAdapter<PlantDisease>(getContext(), dataSerious, R.layout.item_plant_protection) {
            @Override
            public void convert(MultiViewHolder holder, PlantDisease item, int position) {
                String imgWithoutWatermark = item.getImgWithoutWatermark();
                String imgWithWatermark = item.getImgWithWatermark();
                String img;
                // The watermark-free image list is used whenever it is non-blank; otherwise the
                // watermarked one is used, even if it is blank.
                if (StringUtils.isNotBlank(imgWithoutWatermark)) {
                    img = firstImg(imgWithoutWatermark);
                } else {
                    img = firstImg(imgWithWatermark);
                }
                // A value containing "http" is used as given, and a relative path gets the fixed
                // image host prefix; a null value from firstImg matches neither branch, so no
                // image is set for that cell.
                if (StringUtils.contains(img, "http")) {
                    holder.setImageUrl(R.id.category_image, img);
                } else if (img != null) {
                    holder.setImageUrl(R.id.category_image, "http://images.example" + img);
                }
                holder.setText(R.id.name, item.getTitle());
            }
        }).setOnClickListener(position -> {
            Intent intent = new Intent(getContext(), CaoHaiDetailActivity.class);
            intent.putExtra("data", dataSerious.get(position));
            startActivity(intent);
        }, false);
        // Three columns per row; the commonly and light grids use the same layout.
        recyclerViewSerious.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerViewSerious.setAdapter(multiAdapterSerious);


        (multiAdapterCommonly = new MultiAdapter<PlantDisease>(getContext(), dataCommonly, R.layout.item_plant_protection) {
            @Override
            public void convert(MultiViewHolder holder, PlantDisease item, int position) {
                String imgWithoutWatermark = item.getImgWithoutWatermark();
                String imgWithWatermark = item.getImgWithWatermark();
                String img;
                if (StringUtils.isNotBlank(imgWithoutWatermark)) {
                    img = firstImg(imgWithoutWatermark);
                } else {
                    img = firstImg(imgWithWatermark);
                }
                if (StringUtils.contains(img, "http")) {
                    holder.setImageUrl(R.id.category_image, img);
                } else if (img != null) {
                    holder.setImageUrl(R.id.category_image, "http://images.example" + img);
                }
                holder.setText(R.id.name, item.getTitle());
            }
        }).setOnClickListener(position -> {
            Intent intent = new Intent(getContext(), CaoHaiDetailActivity.class);
            intent.putExtra("data", dataCommonly.get(position));
            startActivity(intent);
        }, false);
        recyclerViewCommonly.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerViewCommonly.setAdapter(multiAdapterCommonly);

        (multiAdapterLight = new MultiAdapter<PlantDisease>(getContext(), dataLight, R.layout.item_plant_protection) {
            @Override
            public void convert(MultiViewHolder holder, PlantDisease item, int position) {
                String imgWithoutWatermark = item.getImgWithoutWatermark();
                String imgWithWatermark = item.getImgWithWatermark();
                String img;
                if (StringUtils.isNotBlank(imgWithoutWatermark)) {
                    img = firstImg(imgWithoutWatermark);
                } else {
                    img = firstImg(imgWithWatermark);
                }
                if (StringUtils.contains(img, "http")) {
                    holder.setImageUrl(R.id.category_image, img);
                } else if (img != null) {
                    holder.setImageUrl(R.id.category_image, "http://images.example" + img);
                }
                holder.setText(R.id.name, item.getTitle());
            }
        }).setOnClickListener(position -> {
            Intent intent = new Intent(getContext(), CaoHaiDetailActivity.class);
            intent.putExtra("data", dataLight.get(position));
            startActivity(intent);
        }, false);
        recyclerViewLight.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerViewLight.setAdapter(multiAdapterLight);
    }

    /**
     * Treats the field as a JSON array of objects and returns the first object's "img". For
     * example, [{"img":"/a.jpg"},{"img":"/b.jpg"}] gives "/a.jpg", and a null or empty array gives
     * null.
     */
    private static String firstImg(String json) {
        JSONArray array = JSON.parseArray(json);
        return array == null || array.isEmpty() ? null : array.getJSONObject(0).getString("img");
    }

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }

    @Override
    protected void initData() {
        // "data" holds the group id sent to the server as types, and "name" is shown as the
        // toolbar title.
        String types = getIntent().getStringExtra("data");
        String title = getIntent().getStringExtra("name");
        toolbarTitle.setText(title);
        IPlantService iCaoHaiService = MyRetrofitHelper.getRetrofit().create(IPlantService.class);
        // A TreeMap keeps the parameters in key order before Md5U.MD5Encode turns them into the
        // second request argument, so any new parameter must go into this map as well as the call.
        SortedMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("types", types);
        // The request runs on the IO scheduler and the observer runs on the main thread, which it
        // must because it changes adapters and view visibility.
        iCaoHaiService.plantProtectionCaoHaiDetail(types, Md5U.MD5Encode(treeMap, getContext())).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseData<List<PlantDisease>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseData<List<PlantDisease>> listResponseData) {
                // A response that is not marked successful is ignored, so all three grids stay
                // empty and visible.
                if (listResponseData.isSuccess()) {
                    List<PlantDisease> data = listResponseData.getData();
                    ArrayList<PlantDisease> serious = new ArrayList<>();
                    ArrayList<PlantDisease> commonly = new ArrayList<>();
                    ArrayList<PlantDisease> caoHaiEntityList = new ArrayList<>();
                    for (PlantDisease datum : data) {
                        // defaultString turns a null harm label into "", because switching on a
                        // null String would throw a NullPointerException.
                        String harm = StringUtils.defaultString(datum.getHarm());
                        switch (harm) {
                            case "危害重":
                                serious.add(datum);
                                break;
                            case "危害一般":
                                commonly.add(datum);
                                break;
                            case "危害轻":
                                caoHaiEntityList.add(datum);
                                break;
                            // Any label other than the three known ones, including "", is treated
                            // as the middle level.
                            default:
                                commonly.add(datum);
                        }

                    }
                    // Each bucket is either appended to its adapter or its section is hidden. For
                    // example, three "危害重" entries and one unlabelled entry fill the serious and
                    // commonly grids and hide the light section.
                    if (AppUtil.checkNotNull(serious)) {
                        multiAdapterSerious.appendList(serious);
                    } else {
                        seriousContainer.setVisibility(View.GONE);
                    }
                    if (AppUtil.checkNotNull(commonly)) {
                        multiAdapterCommonly.appendList(commonly);
                    } else {
                        commonlyContainer.setVisibility(View.GONE);
                    }

                    if (AppUtil.checkNotNull(caoHaiEntityList)) {
                        multiAdapterLight.appendList(caoHaiEntityList);
                    } else {
                        lightContainer.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Failures are only printed, so the screen shows no message and the grids stay
                // empty.
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cao_hai;
    }
}
