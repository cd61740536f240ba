/*
 * Shows one PlantDisease passed from the list screen under "data", with its title and a
 * colour-coded harm label in the toolbar. A blank prodType means the content field is raw HTML for
 * the WebView. Otherwise the content is JSON that becomes rows in a LinearLayout, followed by an
 * image grid and a pesticide list. The pesticide list is fetched by yyzd through YyzdService only
 * in that JSON case, and is shown only on a successful response. Taps on images open
 * ImageSwitcherActivity and taps on pesticides open YyzdDetailActivity.
 */
package com.veltenia.cropguard.ui.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.api.YyzdService;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.service.entity.Pesticides;
import com.veltenia.cropguard.service.entity.PlantDisease;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.ui.adapter.MultiAdapter;
import com.veltenia.cropguard.ui.adapter.MultiViewHolder;
import com.veltenia.cropguard.util.MyRetrofitHelper;
import com.veltenia.cropguard.util.view.ZbdqItem;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class CaoHaiDetailActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubTitle;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.container)
    LinearLayout linearLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.binghaitupian)
    ConstraintLayout binghaitupian;
    /**
     * Item read from the intent in initData; nothing is shown when it is absent.
     */
    private PlantDisease plantDisease;

    @BindView(R.id.yyzdRecyclerView)
    RecyclerView yyzdRecyclerView;

    @BindView(R.id.yyzd)
    ConstraintLayout yyzd;

    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        // Reads the object CaoHaiActivity put under "data"; a missing extra leaves the screen with
        // only the layout's defaults.
        plantDisease = getIntent().getParcelableExtra("data");
        if (plantDisease != null) {
            String title = plantDisease.getTitle();
            toolbarTitle.setText(title);
            String harm = plantDisease.getHarm();
            // The subtitle is set only for a non-blank harm label, so an entry with no label shows
            // no subtitle.
            if (StringUtils.isNotBlank(harm)) {
                if (StringUtils.isNotBlank(harm)) {
                    // "危害重" uses colorAccent, "危害一般" uses orange, and any other non-blank label
                    // uses colorPrimary.
                    if (harm.equals("危害重")) {
                        toolbarSubTitle.setTextColor(getResources().getColor(R.color.colorAccent));
                    } else if (harm.equals("危害一般")) {
                        toolbarSubTitle.setTextColor(getResources().getColor(R.color.orange));
                    } else {
                        toolbarSubTitle.setTextColor(getResources().getColor(R.color.colorPrimary));
                    }
                } else {
                    toolbarSubTitle.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
                toolbarSubTitle.setText(harm);
            }
            String content = plantDisease.getContent();
            // With blank content nothing below is shown and no pesticide request is made.
            if (StringUtils.isNotBlank(content)) {
                String prodType = plantDisease.getProdType();
                // prodType picks the content format: blank means HTML, and anything else means a
                // JSON object with a nested "content" object.
                if (StringUtils.isBlank(prodType)) {
                    linearLayout.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    // A null base URL makes relative links in the HTML resolve against
                    // about:blank, and the row container is hidden so only the WebView shows.
                    webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                } else {
                    // Each key of the nested object becomes the title of a ZbdqItem row and its
                    // value's toString becomes the row text, in the order the JSONObject's
                    // entrySet gives.
                    JSONObject object = JSON.parseObject(content).getJSONObject("content");
                    Set<Map.Entry<String, Object>> entries = object.entrySet();
                    for (Map.Entry<String, Object> next : entries) {
                        String key = next.getKey();
                        String value = next.getValue().toString();
                        ZbdqItem item = new ZbdqItem(this);
                        item.setTitle(key);
                        // For the "地理分布" row, the text comes from the item's place field instead
                        // of the JSON value.
                        if (key.equals("地理分布")) {
                            value = plantDisease.getPlace();
                        }
                        item.setContent(value);
                        linearLayout.addView(item);
                    }
                    // Uses the same image preference as the list screen: the watermark-free list
                    // first, then the watermarked one.
                    String img = plantDisease.getImgWithoutWatermark();
                    if (StringUtils.isBlank(img)) {
                        img = plantDisease.getImgWithWatermark();
                    }
                    if (StringUtils.isNotBlank(img)) {
                        binghaitupian.setVisibility(View.VISIBLE);
                        // Every element's "img" is collected, so the grid and the image viewer
                        // share one list of possibly relative paths.
                        JSONArray array = JSON.parseArray(img);
                        ArrayList<String> listArray = new ArrayList<>();
                        for (int i = 0; i < array.size(); i++) {
                            JSONObject jsonObject = array.getJSONObject(i);
                            String imgUrl = jsonObject.getString("img");
                            listArray.add(imgUrl);
                        }

                        // Paths without "http" get the fixed image host prefix for display only;
                        // listArray keeps the raw values.
                        MultiAdapter<String> multiAdapter = new MultiAdapter<String>(this, listArray, R.layout.item_plant) {
                            @Override
                            public void convert(MultiViewHolder holder, String item, int position) {
                                if (item.contains("http")) {
                                    holder.setImageUrl(R.id.image, item);
                                } else {
                                    holder.setImageUrl(R.id.image, "http://images.example" + item);
                                }
                            }
                        };
                        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                        recyclerView.setAdapter(multiAdapter);
                        // The viewer gets the full list and the tapped index, so it can start at
                        // the chosen image and page through the rest.
                        multiAdapter.setOnClickListener(new MultiAdapter.OnClickListener() {
                            @Override
                            public void onClick(int position) {
                                log(listArray.get(position));
                                Intent intent = new Intent(CaoHaiDetailActivity.this, ImageSwitcherActivity.class);
                                intent.putStringArrayListExtra("data", listArray);
                                intent.putExtra("position", position);
                                startActivity(intent);
                            }
                        }, false);
                    }

                    // Reached only when prodType is non-blank, which yyzd relies on when it
                    // removes prodType from the title.
                    yyzd(plantDisease);
                }
            }
        }
    }


    /**
     * Builds the disease name by removing every occurrence of prodType from the title, then asks
     * for pesticides matching that product type and name. For example, title "RiceBlast" with
     * prodType "Rice" queries ("Rice", "Blast").
     */
    private void yyzd(PlantDisease plantDisease) {
        YyzdService yyzdService = MyRetrofitHelper.getRetrofit().create(YyzdService.class);
        String prodType = plantDisease.getProdType();
        String title = plantDisease.getTitle();
        if (StringUtils.isNotBlank(title)) {
            title = title.replace(prodType, "");
        }
        // Same threading as the list screen: IO scheduler for the call, main thread for the
        // observer that changes views.
        yyzdService.getPesticideByProdAndDisease(prodType, title).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseData<List<Pesticides.Pesticide>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseData<List<Pesticides.Pesticide>> listResponseData) {
                // The pesticide section is made visible only on success; failures and errors leave
                // it as the layout declares it.
                if (listResponseData.isSuccess()) {
                    yyzd.setVisibility(View.VISIBLE);
                    List<Pesticides.Pesticide> data = listResponseData.getData();
                    MultiAdapter<Pesticides.Pesticide> multiAdapter =
                            new MultiAdapter<Pesticides.Pesticide>(getContext(), data, R.layout.item_disease_warn) {
                                @Override
                                public void convert(MultiViewHolder holder, Pesticides.Pesticide item, int position) {
                                    holder.setText(R.id.name, item.getName());
                                }
                            };
                    // A three-span vertical staggered grid lets pesticide names of different
                    // lengths sit in rows of uneven height.
                    yyzdRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, RecyclerView.VERTICAL));
                    yyzdRecyclerView.setAdapter(multiAdapter);
                    multiAdapter.setOnClickListener(new MultiAdapter.OnClickListener() {
                        @Override
                        public void onClick(int position) {
                            Intent intent = new Intent(CaoHaiDetailActivity.this, YyzdDetailActivity.class);
                            // The Pesticide is passed as a Serializable extra, so
                            // YyzdDetailActivity must read it back with the matching getter.
                            intent.putExtra("data", (Serializable) data.get(position));
                            startActivity(intent);
                        }
                    }, false);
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

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plant_protection_detail;
    }
}
