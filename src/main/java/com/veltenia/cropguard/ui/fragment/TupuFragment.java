/*
 * Shows one disease record chosen by variety, part, region and month. newInstance stores the four
 * values as fragment arguments, onCreate reads them back, and initData queries the knowledge
 * service and fills the text views from the matching entry. The content area and the "no" view are
 * switched between showing a result and showing no result.
 */
package com.veltenia.cropguard.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.api.ApiService;
import com.veltenia.cropguard.service.base.BaseFragment;
import com.veltenia.cropguard.util.MyRetrofitHelper;
import com.veltenia.utillibrary.Utils.AppUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;

public class TupuFragment extends BaseFragment {
    /**
     * Argument order for newInstance: param1 is the variety, param2 the part, param3 the region
     * and param4 the month; callers must follow this order.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";

    @BindView(R.id.content)
    ScrollView content;
    @BindView(R.id.no)
    TextView no;


    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.pathogen_name)
    TextView pathogenName;

    @BindView(R.id.pathogenic_factors)
    TextView pathogenicFactors;
    @BindView(R.id.symptoms)
    TextView symptoms;
    @BindView(R.id.control_methods)
    TextView controlMethods;
    @BindView(R.id.a)
    TextView a;
    @BindView(R.id.b)
    TextView b;
    @BindView(R.id.c)
    TextView c;
    @BindView(R.id.d)
    TextView d;
    @BindView(R.id.e)
    TextView e;



    private String type;
    private String position;
    private String province;
    private String month;


    /**
     * Android recreates fragments through this constructor and restores the arguments Bundle,
     * which is why the values go through setArguments instead of constructor parameters.
     */
    public TupuFragment() {
        // Required empty public constructor
    }

    public static TupuFragment newInstance(String param1, String param2, String param3, String param4) {
        TupuFragment fragment = new TupuFragment();
        Bundle args = new Bundle();


        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        args.putString(ARG_PARAM4, param4);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString(ARG_PARAM1);
            position = getArguments().getString(ARG_PARAM2);
            province = getArguments().getString(ARG_PARAM3);
            month = getArguments().getString(ARG_PARAM4);
        } else {
            no.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_tupu;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    /**
     * Queries only when a variety is present; otherwise the no-result view is shown and the
     * content is hidden.
     */
    @Override
    protected void initData() throws IOException {

        if (StringUtils.isNotBlank(type)) {
            // All four values are concatenated into the query string of a full URL passed to tupu;
            // the subscription is not added to the requests collection.
            MyRetrofitHelper.getRetrofit().create(ApiService.class).tupu("http://kg.example:8080/zstp/api/getDiseaseNodeDataByParam?type="+type+"&area="+province+"&time="+month+"&position="+position)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ResponseBody>() {
                        @Override
                        public void accept(ResponseBody responseBody) throws Exception {
                            com.alibaba.fastjson.JSONObject object = JSON.parseObject(responseBody.string());
                            // The presence of isHasData, with any value, means no result. Only
                            // when the key is absent is the content shown and parsed.
                            Integer isHasData = object.getInteger("isHasData");
                            if (isHasData == null) {
                                content.setVisibility(View.VISIBLE);
                                no.setVisibility(View.GONE);

                                // The first linkData entry's startName names the disease to show,
                                // and the loop looks for the data entry with that same name. For
                                // example, if startName equals data[2].name, the loop stops at
                                // index 2 and that entry fills the five text views.
                                JSONArray array = object.getJSONArray("linkData");
                                com.alibaba.fastjson.JSONObject itemObject = array.getJSONObject(0);
                                String name = itemObject.getString("startName");
                                if (AppUtil.checkNotNull(name)) {
                                    JSONArray array1 = object.getJSONArray("data");
                                    com.alibaba.fastjson.JSONObject object2 = null;
                                    for (int i = 0; i < array1.size(); i++) {
                                        com.alibaba.fastjson.JSONObject object1 = array1.getJSONObject(i);
                                        String n = object1.getString("name");
                                        if (AppUtil.checkNotNull(n)) {
                                            if (name.equals(n)) {
                                                object2 = object1;
                                                break;
                                            }
                                        }
                                    }
                                    // If no entry matches, the content stays visible with whatever
                                    // text the layout already holds.
                                    if (object2 != null) {
                                        TupuFragment.this.name.setText(object2.getString("name"));
                                        TupuFragment.this.pathogenName.setText(object2.getString("pathogen_name"));
                                        TupuFragment.this.pathogenicFactors.setText(object2.getString("pathogenic_factors"));
                                        TupuFragment.this.symptoms.setText(object2.getString("symptoms"));
                                        TupuFragment.this.controlMethods.setText(object2.getString("control_methods"));

                                    }

                                }
                            } else {
                                // This branch only changes the text of the "no" view and leaves
                                // both visibilities as they are.
                                no.setText("未查询到结果");
                            }


                        }
                    }, new Consumer<Throwable>() {
                        // Request errors are ignored. Exceptions thrown in the success consumer,
                        // such as an empty linkData array, also end up here, so the screen keeps
                        // its current state.
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    });


        } else {
            no.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
        }


    }


}
