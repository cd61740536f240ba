/*
 * Shows details for one plant disease that arrives as a JSON string in the intent extra "data".
 * initViews puts that JSON's "name" field in the toolbar title, then queries the API by that name.
 * When the reply succeeds with a non-empty list, its first entry fills a DiseaseDetailNewFragment.
 * Otherwise the JSON passed in is handed to DiseaseDetailOldFragment. Either fragment replaces
 * whatever the container holds.
 */
package com.veltenia.cropguard.ui.activity;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.api.ApiService;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.service.entity.PlantDisease;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.ui.fragment.DiseaseDetailNewFragment;
import com.veltenia.cropguard.ui.fragment.DiseaseDetailOldFragment;
import com.veltenia.cropguard.util.MyObserver;
import com.veltenia.cropguard.util.MyRetrofitHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class DiseaseWarnActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    @BindView(R.id.container)
    FrameLayout frameLayout;

    @Override
    protected void initViews() {
        String data = getIntent().getStringExtra("data");
        // A missing or blank extra skips everything below: no request is made, the title stays
        // unset and the container stays empty.
        if (StringUtils.isNotBlank(data)) {
            JSONObject jsonObject = JSON.parseObject(data);
            log(data);
            String name = jsonObject.getString("name");
            toolbarTitle.setText(name);
            ApiService apiService = MyRetrofitHelper.getRetrofit().create(ApiService.class);
            // subscribeOn runs the request on the IO scheduler, and observeOn delivers onNext on
            // the main thread, where fragment transactions and view updates have to happen.
            apiService.plantProtectionsByTitle(name).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObserver<ResponseData<List<PlantDisease>>>(this, false) {
                @Override
                public void onNext(ResponseData<List<PlantDisease>> responseData) {
                    DiseaseDetailOldFragment diseaseDetailOldFragment;
                    // These checks guard get(0). A failed reply, a null list and an empty list all
                    // fall through to the old fragment, which is built from the local JSON instead
                    // of server data.
                    if (responseData.isSuccess() && responseData.getData() != null && !responseData.getData().isEmpty()) {
                        PlantDisease disease = responseData.getData().get(0);
                        DiseaseDetailNewFragment diseaseDetailNewFragment = DiseaseDetailNewFragment.newInstance(disease);
                        // commitAllowingStateLoss lets the commit go through even when the reply
                        // arrives after the activity has saved its state; in that case the change
                        // may be lost on restore.
                        getSupportFragmentManager().beginTransaction().replace(R.id.container, diseaseDetailNewFragment).commitAllowingStateLoss();
                    } else {
                        // jsonObject is the local captured from initViews, so the fallback shows
                        // the same data the caller passed in.
                        diseaseDetailOldFragment = new DiseaseDetailOldFragment(jsonObject);
                        getSupportFragmentManager().beginTransaction().replace(R.id.container, diseaseDetailOldFragment).commitAllowingStateLoss();
                    }
                }

                @Override
                public void onFail(String e) {

                }
            });

        }
    }


    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_disease_warn;
    }
}
