/*
 * Shows details for one recognition record passed in the launching Intent, choosing the data
 * source by the record's type string. Disease types fetch a PlantDisease by disease id and show it
 * through a ZbdqFragment placed in the container. Pest types fetch a ClassifyPest by the record's
 * name and turn each key of its JSON info into a titled ZbdqItem appended to the same container.
 * Both requests run on the IO scheduler, deliver results on the main thread and set the toolbar
 * title from the response.
 */
package com.veltenia.cropguard.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.api.IClassifyService;
import com.veltenia.cropguard.service.api.IRecordService;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.service.entity.ClassifyPest;
import com.veltenia.cropguard.service.entity.PlantDisease;
import com.veltenia.cropguard.service.entity.RecordClassify;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.ui.fragment.ZbdqFragment;
import com.veltenia.cropguard.util.Constant;
import com.veltenia.cropguard.util.CustomObserver;
import com.veltenia.cropguard.util.MyObserver;
import com.veltenia.cropguard.util.MyRetrofitHelper;
import com.veltenia.cropguard.util.view.ZbdqItem;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class DiseaseNewActivity extends BaseActivity {

    @BindView(R.id.container)
    LinearLayout linearLayout;
    private RecordClassify record;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @Override
    protected void initViews() throws Exception {

    }

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }

    @Override
    protected void initData() {
        // 获取Intent传递过来的数据
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("data");
        // Either missing extra ends initData early, so no request is made and the container stays
        // empty.
        if(bundle == null) {
            return;
        }
        record = bundle.getParcelable("data");
        if(record == null) {
            return;
        }
        IRecordService recordService = MyRetrofitHelper.getRetrofit().create(IRecordService.class);
        // 根据是什么type，使用不同的参数，调用不同的接口获取数据
        if(record.getType().equals("图像识别病害") || record.getType().equals("病害") || record.getType().equals("图像识别")) {
            // 疾病请求接口 需要传递病虫草害种类的Id
            int diseaseId = record.getDiseaseId();
            recordService.getAgriZbdqById(diseaseId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<ResponseData<PlantDisease>>() {
                @Override
                public void onCustomNext(ResponseData<PlantDisease> plantDiseaseResponseData) {
                    if(plantDiseaseResponseData.isSuccess()) {
                        // Only a successful response is rendered; an unsuccessful disease response
                        // shows nothing, while the pest branch toasts its message.
                        PlantDisease plantDisease = plantDiseaseResponseData.getData();
                        log(plantDisease.toString());
                        toolbarTitle.setText(plantDisease.getTitle());
                        ZbdqFragment zbdqFragment = new ZbdqFragment(plantDisease);
                        // commitNowAllowingStateLoss adds the fragment synchronously, so it is in
                        // the container before this callback returns.
                        getSupportFragmentManager().beginTransaction().replace(R.id.container, zbdqFragment).commitNowAllowingStateLoss();
                    }
                }

                @Override
                public void onFailed(String message) {
                    toast(message);
                }
            });
        } else if(record.getType().equals("图像识别虫害") || record.getType().equals("虫害")) {
            // 虫害请求接口 需要传递虫害名称
            IClassifyService classifyService = MyRetrofitHelper.getRetrofit().create(IClassifyService.class);
            String name = record.getName();
            // The first argument joins Constant.classify with a fixed path, and the record's name
            // is the lookup value.
            classifyService.getPestByName(Constant.classify + "detect/getClassifyPestByName", name).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObserver<ResponseData<ClassifyPest>>(this, false) {

                @Override
                public void onNext(ResponseData<ClassifyPest> classifyPestResponseData) {
                    if(classifyPestResponseData.isSuccess()) {
                        ClassifyPest classifyPest = classifyPestResponseData.getData();
                        String info = classifyPest.getInfo();
                        // A blank info string leaves the title and container unchanged even when
                        // the request succeeded.
                        if(StringUtils.isNotBlank(info)) {
                            toolbarTitle.setText(classifyPest.getCname());
                            // info must parse as a JSON object. Each top-level key becomes an item
                            // title and its value's string form the body, e.g. {"symptom":"spots"}
                            // adds one item titled symptom with content spots.
                            JSONObject object = JSON.parseObject(info);
                            Set<Map.Entry<String, Object>> entrySet = object.entrySet();
                            for (Map.Entry<String, Object> entry : entrySet) {
                                String key = entry.getKey();
                                String value = entry.getValue().toString();
                                ZbdqItem item = new ZbdqItem(DiseaseNewActivity.this);
                                item.setTitle(key);
                                item.setContent(value);
                                linearLayout.addView(item);
                            }
                        }
                    } else {
                        // An unsuccessful pest response shows the server's message.
                        toast(classifyPestResponseData.getMsg());
                    }
                }

                @Override
                public void onFail(String message) {

                }
            });
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_disease_new;
    }
}
