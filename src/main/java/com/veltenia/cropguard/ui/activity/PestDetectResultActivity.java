/*
 * Shows pest detection results as a vertical list of rows. initData builds three PestResult
 * entries with identical name, score, description and image address values. It binds them through
 * a MultiAdapter, whose convert fills each row's name, score, image and description views.
 */
package com.veltenia.cropguard.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.service.entity.PestResult;
import com.veltenia.cropguard.ui.adapter.MultiAdapter;
import com.veltenia.cropguard.ui.adapter.MultiViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PestDetectResultActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.detectImage)
    ImageView imageView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected void initViews() throws Exception {

    }

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }

    @Override
    protected void initData() {
        List<PestResult> pestResultList = new ArrayList<>();
        PestResult result = new PestResult("瓢虫","90","食料丰富时，则各虫态历期短，一年发生的代数多",
                "https://files.example/file/cropguard/img/classifyPest/稻纵卷叶螟.jpg");
        PestResult result1 = new PestResult("瓢虫","90","食料丰富时，则各虫态历期短，一年发生的代数多",
                "https://files.example/file/cropguard/img/classifyPest/稻纵卷叶螟.jpg");
        PestResult result2 = new PestResult("瓢虫","90","食料丰富时，则各虫态历期短，一年发生的代数多",
                "https://files.example/file/cropguard/img/classifyPest/稻纵卷叶螟.jpg");
        pestResultList.add(result);
        pestResultList.add(result1);
        pestResultList.add(result2);
        // MultiAdapter receives the row layout and a drawable, then calls convert once for each
        // row with that row's PestResult. Each view id used in convert must exist in
        // sample_pest_detect_view.
        MultiAdapter adapter = new MultiAdapter<PestResult>(this,pestResultList,R.layout.sample_pest_detect_view,R.drawable.round_white){
            @Override
            public void convert(MultiViewHolder holder, PestResult bean, int position) {
                holder.setText(R.id.name,bean.getName());
                holder.setText(R.id.score,bean.getScore());
                holder.setImageUrl(R.id.sqlImage,bean.getImageUrl());
                holder.setText(R.id.info,bean.getInfo());
            }
        };
        // A RecyclerView lays out no rows without a layout manager. LinearLayoutManager stacks the
        // rows vertically by default.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pest_detect_result;
    }
}
