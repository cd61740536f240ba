/*
 * Sends the question text passed in the "data" extra to a knowledge-base search and shows the
 * reply in one of three panels. A structured reply (isJson true) fills the scroll content by
 * typing its fields out in a chain: name, pathogen name, pathogenic factors, symptoms, then
 * control methods, each started from the previous field's onTypeOver. A plain reply lists its
 * answerData strings in a three-column grid, and tapping one calls search, which queries again and
 * opens TupuDiseaseActivity. Unsuccessful or empty replies and request errors show noData through
 * changeShow.
 */
package com.veltenia.cropguard.ui.activity;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ScrollView;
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
import com.veltenia.cropguard.ui.adapter.MultiAdapter;
import com.veltenia.cropguard.ui.adapter.MultiViewHolder;
import com.veltenia.cropguard.util.MyRetrofitHelper;
import com.veltenia.cropguard.util.view.TypeTextView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;

public class VoiceNewActivity extends com.veltenia.cropguard.service.base.BaseActivity {


    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    @BindView(R.id.nodata)
    TextView noData;
    @BindView(R.id.content)
    ScrollView content;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.name)
    TypeTextView name;
    @BindView(R.id.b)
    TextView b;
    @BindView(R.id.pathogen_name)
    TypeTextView pathogenName;
    @BindView(R.id.c)
    TextView c;
    @BindView(R.id.pathogenic_factors)
    TypeTextView pathogenicFactors;
    @BindView(R.id.d)
    TextView d;
    @BindView(R.id.symptoms)
    TypeTextView symptoms;
    @BindView(R.id.e)
    TextView e;
    @BindView(R.id.control_methods)
    TypeTextView controlMethods;
    /**
     * Created only when the reply is a plain list of options.
     */
    private MultiAdapter<String> multiAdapter;
    /**
     * Keeps the question as received, before any name substitution, so list replies can show it as
     * the title.
     */
    String ask;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_voice_new;
    }

    @Override
    protected void initViews() throws Exception {
        // A missing or blank extra sends no request, so no panel is shown.
        String problem = getIntent().getStringExtra("data");
        if (StringUtils.isNotBlank(problem)) {
            ask = problem;
            ApiService apiService = MyRetrofitHelper.getRetrofit().create(ApiService.class);
            HashMap<String, String> params = new HashMap<>();
            // Replace colloquial crop names before querying
            if (problem.contains("西红柿")) {
                // Because of the else-if, only the first matching name is swapped. A question
                // containing both keeps the second name unchanged, while replace swaps every
                // occurrence of the first.
                problem = problem.replace("西红柿", "番茄");
            } else if (problem.contains("土豆")) {
                problem = problem.replace("土豆", "马铃薯");
            }
            params.put("problem", problem);
            params.put("num", "1");
            // The request runs on the io scheduler, and callbacks are delivered on the main thread
            // so they can update views directly.
            apiService.searchBHNew("http://kb.example:8080/zstp/api/searchByProblem", params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResponseBody>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            try {
                                JSONObject jsonObject = JSON.parseObject(responseBody.string());
                                // Any code other than "successed" shows noData.
                                if (jsonObject.getString("code").equals("successed")) {
                                    // isJson chooses between a structured record (typed into the
                                    // content panel) and a list of option strings (shown in the
                                    // grid).
                                    if (jsonObject.getBoolean("isJson")) {
                                        JSONArray array = jsonObject.getJSONArray("answerData");
                                        if (array != null && array.size() > 0) {
                                            changeShow(1);
                                            log(array.toJSONString());
                                            // Only the first record is displayed, even when
                                            // answerData holds several.
                                            JSONObject item = array.getJSONObject(0);
                                            initName(item);
                                        } else {
                                            changeShow(3);
                                        }
                                    } else {
                                        // The title is set before the array is checked, so it also
                                        // appears above the noData view.
                                        toolbarTitle.setText(ask);
                                        JSONArray array = jsonObject.getJSONArray("answerData");
                                        if (array != null && array.size() > 0) {
                                            changeShow(2);
                                            List<String> mData = new ArrayList<>();
                                            // getString turns each element into its string form,
                                            // so non-string entries still become grid labels.
                                            for (int i = 0; i < array.size(); i++) {
                                                mData.add(array.getString(i));
                                            }
                                            multiAdapter = new MultiAdapter<String>(VoiceNewActivity.this, mData, R.layout.item_text) {
                                                @Override
                                                public void convert(MultiViewHolder holder, String itemData, int position) {
                                                    holder.setText(R.id.name, itemData);
                                                }
                                            };

                                            // Three columns per row; for example, seven options
                                            // fill rows of 3, 3 and 1.
                                            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                                            recyclerView.setAdapter(multiAdapter);
                                            multiAdapter.setOnClickListener(new MultiAdapter.OnClickListener() {
                                                                                @Override
                                                                                public void onClick(int position) {
                                                                                    // mData is captured by the listener, so the tapped
                                                                                    // position indexes the same list the adapter shows.
                                                                                    search(mData.get(position));
                                                                                }
                                                                            }
                                                    , false);
                                        } else {
                                            changeShow(3);
                                        }
                                    }

                                } else {
                                    changeShow(3);
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Any network or HTTP failure ends in the noData view.
                            log(e.getMessage());
                            changeShow(3);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Starts the typing chain. A blank name stops it here, so no later field is typed.
     */
    private void initName(JSONObject item) {
        String name = item.getString("name");
        if (StringUtils.isNotBlank(name)) {
            // fromHtml turns the name's markup into styled text for the title; the typed view gets
            // its plain-string form.
            toolbarTitle.setText(Html.fromHtml(name));
            VoiceNewActivity.this.name.start(Html.fromHtml(name).toString(), 150, new TypeTextView.OnTypeViewListener() {
                @Override
                public void onTypeStart() {

                }

                @Override
                public void onTypeOver() {
                    initPathogenName(item);
                }
            });
        }
    }

    /**
     * b is made visible only when a pathogen name exists; otherwise the chain stops here.
     */
    private void initPathogenName(JSONObject item) {
        String pathogenName = item.getString("pathogen_name");
        if (StringUtils.isNotBlank(pathogenName)) {
            b.setVisibility(View.VISIBLE);
            VoiceNewActivity.this.pathogenName.start(pathogenName, 150, new TypeTextView.OnTypeViewListener() {
                @Override
                public void onTypeStart() {

                }

                @Override
                public void onTypeOver() {
                    initPathogenicFactors(item);
                }
            });
        }
    }

    /**
     * c is made visible before the check. If the factors are blank, the later steps never run.
     */
    private void initPathogenicFactors(JSONObject item) {
        String pathogenicFactors = item.getString("pathogenic_factors");
        c.setVisibility(View.VISIBLE);
        if (StringUtils.isNotBlank(pathogenicFactors)) {
            VoiceNewActivity.this.pathogenicFactors.start(pathogenicFactors, 150, new TypeTextView.OnTypeViewListener() {
                @Override
                public void onTypeStart() {

                }

                @Override
                public void onTypeOver() {
                    initSymptoms(item);
                }
            });
        }
    }

    /**
     * d is made visible before the check. Symptoms are stripped of HTML markup before typing,
     * unlike the factors.
     */
    private void initSymptoms(JSONObject item) {
        String symptoms = item.getString("symptoms");
        d.setVisibility(View.VISIBLE);
        if (StringUtils.isNotBlank(symptoms)) {

            symptoms = Html.fromHtml(symptoms).toString();
            VoiceNewActivity.this.symptoms.start(symptoms, 150, new TypeTextView.OnTypeViewListener() {
                @Override
                public void onTypeStart() {

                }

                @Override
                public void onTypeOver() {
                    initControlMethods(item);
                }
            });
        }
    }

    /**
     * Last step of the chain, so no listener is passed.
     */
    private void initControlMethods(JSONObject item) {
        String controlMethods = item.getString("control_methods");
        if (StringUtils.isNotBlank(controlMethods)) {
            e.setVisibility(View.VISIBLE);
            VoiceNewActivity.this.controlMethods.start(controlMethods, 150, null);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }

    /**
     * Only turns a panel on and never hides another. States other than 1, 2 or 3 change nothing.
     */
    private void changeShow(int state) {
        switch (state) {
            case 1:
                content.setVisibility(View.VISIBLE);
                break;
            case 2:
                recyclerView.setVisibility(View.VISIBLE);
                break;
            case 3:
                noData.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Runs a tapped option as a new query, without the name substitution used in initViews.
     */
    private void search(String problem) {
        HashMap<String, String> params = new HashMap<>();
        params.put("problem", problem);
        params.put("num", "1");
        MyRetrofitHelper.getRetrofit().create(ApiService.class).searchBHNew("http://kb.example:8080/zstp/api/searchByProblem", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = JSON.parseObject(responseBody.string());
                            String code = jsonObject.getString("code");
                            // The intent is built before the reply is checked. TupuDiseaseActivity
                            // opens even for an unsuccessful or empty reply, just without the
                            // "data" extra.
                            Intent intent = new Intent(VoiceNewActivity.this, TupuDiseaseActivity.class);
                            if (code.equals("successed") && jsonObject.getBoolean("isJson")) {
                                JSONArray array = jsonObject.getJSONArray("answerData");
                                if (array != null && array.size() > 0) {
                                    JSONObject data = array.getJSONObject(0);
                                    // The fastjson JSONObject goes in as a Serializable extra.
                                    intent.putExtra("data", data);
                                }
                            }
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged; no screen is opened.
                        log(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
