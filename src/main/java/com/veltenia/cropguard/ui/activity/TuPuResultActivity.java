/*
 * Shows a three-column grid of plant disease entries found for a crop type, province, month and
 * position passed in the launching intent. initData reads those extras, sets up the adapter and
 * click handler, then makes two chained network calls. The first is a query whose entries with
 * non-blank symptoms are kept; the second is a signed query built from those entries' comma-joined
 * names, and the PlantDisease records it returns fill the grid. Tapping a cell opens
 * TuPuResultDetailActivity with that record as a parcelable extra. When the first response carries
 * an isHasData field, the grid is hidden and the no-data text is shown.
 */
package com.veltenia.cropguard.ui.activity;

import android.content.Intent;
import android.os.Parcelable;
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
import com.veltenia.cropguard.service.api.ApiService;
import com.veltenia.cropguard.service.api.IPlantService;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.service.entity.PlantDisease;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.ui.adapter.MultiAdapter;
import com.veltenia.cropguard.ui.adapter.MultiViewHolder;
import com.veltenia.cropguard.util.Md5U;
import com.veltenia.cropguard.util.MyRetrofitHelper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;

/**
 * 图谱搜索结果
 */
public class TuPuResultActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Built in initData over plantDiseaseList; rows from the second query are added through
     * appendList.
     */
    MultiAdapter<PlantDisease> multiAdapter;
    /**
     * These four values are copied from intent extras in initData and may be null. String
     * concatenation turns a null into the text "null" in the query URL.
     */
    private String province;
    private String month;
    private String type;
    private String position;
    /**
     * Entries from the first response whose "symptoms" field is non-blank; their "name" values
     * build the second query.
     */
    private List<JSONObject> resultData = new ArrayList<>();
    /**
     * This list is given to the adapter when the adapter is built. onNext reassigns this field to
     * the response data, and the click handler indexes into whatever list the field holds at click
     * time.
     */
    private List<PlantDisease> plantDiseaseList = new ArrayList<>();
    @BindView(R.id.nodata)
    TextView nodata;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_tu_pu_result;
    }

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }

    @Override
    protected void initViews() throws Exception {
        toolbarTitle.setText("诊断结果");
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        province = intent.getStringExtra("province");
        month = intent.getStringExtra("month");
        type = intent.getStringExtra("type");
        position = intent.getStringExtra("position");


        // Each cell shows the title and, as a circular image, the "img" of the first object in the
        // imgWithoutWatermark JSON array. imgWithWatermark is used only when that first field is
        // blank.
        multiAdapter = new MultiAdapter<PlantDisease>(this, plantDiseaseList, R.layout.item_image_text) {

            @Override
            public void convert(MultiViewHolder viewHolder, PlantDisease o, int position) {
                viewHolder.setText(R.id.name, o.getTitle());
                String imgWithoutWatermark = o.getImgWithoutWatermark();
                if (StringUtils.isNotBlank(imgWithoutWatermark)) {
                    JSONArray objects = JSON.parseArray(imgWithoutWatermark);
                    // An empty JSON array leaves the image view unset. Only the "img" field of the
                    // first object is shown.
                    if (objects != null && !objects.isEmpty()) {
                        String img = ((JSONObject) objects.get(0)).getString("img");
                        // A value without "http" is treated as a path and prefixed with the fixed
                        // image host, so "/a/b.jpg" becomes that host followed by "/a/b.jpg".
                        if (!img.contains("http")) {
                            img = "http://img.example" + img;
                        }
                        viewHolder.setImageUrlCircle(R.id.image, img);
                    }
                } else {
                    // Reached only when imgWithoutWatermark is blank; a non-blank field holding an
                    // empty array shows no image and does not fall back.
                    String imgWithWatermark = o.getImgWithWatermark();
                    if (StringUtils.isNotBlank(imgWithWatermark)) {
                        JSONArray objects = JSON.parseArray(imgWithWatermark);
                        if (objects != null && !objects.isEmpty()) {
                            String img = ((JSONObject) objects.get(0)).getString("img");
                            if (!img.contains("http")) {
                                img = "http://img.example" + img;
                            }
                            viewHolder.setImageUrlCircle(R.id.image, img);
                        }
                    }
                }

            }
        };
        // Three cells per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(multiAdapter);
        multiAdapter.setOnClickListener(new MultiAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(TuPuResultActivity.this, TuPuResultDetailActivity.class);
                // The record is passed as a Parcelable under "data", the key
                // TuPuResultDetailActivity reads with getParcelableExtra.
                intent.putExtra("data", (Parcelable) plantDiseaseList.get(position));
                startActivity(intent);
            }
        }, false);

        // With a blank or missing type, no request is made, the grid stays empty and the no-data
        // text is not shown.
        if (StringUtils.isNotBlank(type)) {
            // The whole URL goes to ApiService.tupu, with the extras mapped to type, area, time
            // and position in that order.
            String url = "http://kb.example:8080/zstp/api/getDiseaseNodeDataByParam?" +
                    "type=" + type + "&area=" + province + "&time=" + month + "&position=" + position;

            // The request runs on the io scheduler and its result is delivered on the main thread,
            // so the callbacks can touch views directly.
            MyRetrofitHelper.getRetrofit().create(ApiService.class)
                    .tupu(url)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ResponseBody>() {
                        @Override
                        public void accept(ResponseBody responseBody) throws Exception {
                            JSONObject json = JSON.parseObject(responseBody.string());
                            // Any value of isHasData, including 0, sends control to the no-data
                            // branch; only its absence leads to reading "data".
                            Integer isHasData = json.getInteger("isHasData");
                            if (isHasData == null) {
                                recyclerView.setVisibility(View.VISIBLE);
                                JSONArray data = json.getJSONArray("data");
                                if (data != null && data.size() > 0) {
                                    JSONObject jsonObject;
                                    for (int i = 0; i < data.size(); i++) {
                                        jsonObject = data.getJSONObject(i);
                                        // Entries with blank symptoms are dropped; for example, of
                                        // three entries with one empty symptoms field, two names
                                        // reach the second query.
                                        if (StringUtils.isNotBlank(jsonObject.getString("symptoms"))) {
                                            resultData.add(jsonObject);
                                        }
                                    }
                                    if (resultData.size() > 0) {
                                        StringBuilder sb = new StringBuilder();
                                        for (JSONObject r : resultData) {
                                            // Every name is followed by a comma, the last
                                            // included, so names "A" and "B" give "A,B,".
                                            sb.append(r.getString("name")).append((","));
                                        }
                                        // The sorted map holds only the "types" entry;
                                        // Md5U.MD5Encode derives the sign from it, and the same
                                        // string is sent alongside that sign.
                                        SortedMap<String, Object> paramMap = new TreeMap<String, Object>();
                                        paramMap.put("types", sb.toString());
                                        String sign = Md5U.MD5Encode(paramMap, getContext());
                                        MyRetrofitHelper.getRetrofit().create(IPlantService.class)
                                                .plantProtectionCaoHaiDetail(sb.toString(), sign)
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Observer<ResponseData<List<PlantDisease>>>() {
                                                    @Override
                                                    public void onSubscribe(Disposable d) {

                                                    }

                                                    @Override
                                                    public void onNext(ResponseData<List<PlantDisease>> plantDiseaseResponseData) {
                                                        // The field now points at the server's list, and the
                                                        // adapter receives the same rows through appendList.
                                                        plantDiseaseList = plantDiseaseResponseData.getData();
                                                        multiAdapter.appendList(plantDiseaseList);
                                                    }

                                                    // Errors from the second request are ignored, so the
                                                    // grid simply stays empty.
                                                    @Override
                                                    public void onError(Throwable e) {

                                                    }

                                                    @Override
                                                    public void onComplete() {

                                                    }
                                                });
                                    }
                                    // This runs right after the second request is subscribed,
                                    // before its response arrives, so it redraws the grid as it
                                    // stands; the new rows come later through appendList.
                                    multiAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // INVISIBLE keeps the grid's space in the layout while the no-data
                                // text is shown.
                                recyclerView.setVisibility(View.INVISIBLE);
                                nodata.setVisibility(View.VISIBLE);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        // Errors from the first request are ignored; the grid stays empty and the
                        // no-data text stays hidden.
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    });
        }
    }

}
