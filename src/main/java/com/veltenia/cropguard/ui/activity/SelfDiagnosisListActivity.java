/*
 * Shows a disease-feature picking screen for the product whose id arrives in the launching intent,
 * and tracks what the user toggles. refreshClickState keeps two parallel lists: the positions
 * tapped and the feature ids picked. Tapping the toolbar subtitle calls submit. If at least one
 * position is selected, submit joins the picked ids into one pipe-prefixed string and logs it with
 * the product id; otherwise it shows a toast asking the user to pick features. loadData, initViews
 * and initData have empty bodies.
 */
package com.veltenia.cropguard.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.service.entity.DiseaseFeature;
import com.veltenia.cropguard.service.presenter.SelfDiagnosisPresenter;
import com.veltenia.cropguard.ui.adapter.MultiAdapter;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class SelfDiagnosisListActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private MultiAdapter<DiseaseFeature> multiAdapter;
    private List<DiseaseFeature> diseaseFeatureList = new ArrayList<>();
    /**
     * Ids of the currently selected features, in the order they were selected; submit builds its
     * output only from this list.
     */
    private List<Integer> diseaseFeatureIds = new ArrayList<>();
    /**
     * Positions currently toggled on; submit only checks whether this list is empty.
     */
    private List<Integer> clickItemList = new ArrayList<>();
    private Context mContext;
    private Integer productId;
    private Integer productPosition;
    private SelfDiagnosisPresenter selfDiagnosisPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("点击选择病害详情");
        getSubTitle().setText("提交");
        getSubTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        mContext = this;
        Intent intent = getIntent();
        // A missing extra gives 0 for both productId and productPosition.
        productId = intent.getIntExtra("productId", 0);
        productPosition = intent.getIntExtra("position", 0);
        loadData();
    }

    /**
     * 提交反馈病害特征
     */
    public void submit() {
        // This checks clickItemList but builds from diseaseFeatureIds; refreshClickState toggles
        // both lists together, so they stay non-empty together.
        if (clickItemList != null && clickItemList.size() > 0) {
            StringBuilder stringBuilder=new StringBuilder();  // 需要循环添加的,就是用StringBuilder
            // With no scheduler set, fromIterable emits synchronously on subscribe, so the builder
            // is complete before the log line; ids [3, 7] give "|3|7".
            Observable.fromIterable(diseaseFeatureIds).map(new Function<Integer, String>() {
                @Override
                public String apply(Integer tasks) throws Exception {
                    return "|" + tasks;
                }
            }).subscribe(new Consumer<String>() {
                @Override
                public void accept(String string) throws Exception {
                    stringBuilder.append(string);
                }
            });
            Log.i("SelfDiagnosis", stringBuilder+"|---productId="+productId);
        } else {
            showToast("请点击选择病害特征");
        }
    }

    public void loadData() {

    }

    /**
     * index is a boxed Integer, so remove(index) removes that value, not the element at that
     * position. A second tap on the same item undoes the first. Deselecting also clears the tag
     * view's background.
     */
    private void refreshClickState(Integer index, View tagView, DiseaseFeature item) {
        if (clickItemList.contains(index)) {
            clickItemList.remove(index);
            tagView.setBackground(null);
        } else {
            clickItemList.add(index);
        }

        if (diseaseFeatureIds.contains(item.getId())) {
            diseaseFeatureIds.remove(item.getId());
        } else {
            diseaseFeatureIds.add(item.getId());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_self_diagnosis_list;
    }

    @Override
    protected Toolbar getToolBar() {
        return findViewById(R.id.toolbar);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
    }
}
