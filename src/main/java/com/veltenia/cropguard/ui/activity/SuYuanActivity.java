/*
 * Shows the current user's SuYuan records in a list that loads one page at a time through
 * SuYuanPresenter. initData asks for page 0, and each later page is requested when the scroll
 * listener reports the end of the list, up to the total page count the presenter reports. Results
 * come back through the ISuYuanView callbacks: success appends records and failure shows a
 * message. Tapping a record opens SuYuanDetailActivity with that record, and the toolbar subtitle
 * opens SuYuanDemoActivity.
 */
package com.veltenia.cropguard.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.InjectPresenter;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.service.contract.SuYuanContract;
import com.veltenia.cropguard.service.entity.SuYuan;
import com.veltenia.cropguard.service.presenter.SuYuanPresenter;
import com.veltenia.cropguard.ui.adapter.MultiAdapter;
import com.veltenia.cropguard.ui.adapter.MultiViewHolder;
import com.veltenia.cropguard.ui.adapter.OnloadListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SuYuanActivity extends BaseActivity implements SuYuanContract.ISuYuanView {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.msg)
    TextView msg;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    MultiAdapter<SuYuan> multiAdapter;
    /**
     * Created in the constructor so it exists before initViews passes it to the adapter; the click
     * handler indexes it by adapter position.
     */
    private List<SuYuan> suYuans;
    private int totalPage = 0;
    private int pageNum = 0;
    @InjectPresenter
    SuYuanPresenter suYuanPresenter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_su_yuan;
    }

    public SuYuanActivity() {

        suYuans = new ArrayList<>();
    }

    @Override
    protected void initViews() {
        toolbarTitle.setText("我的溯源");
        toolbarSubtitle.setText("示例");
        toolbarSubtitle.setOnClickListener(view -> jumpActivity(SuYuanDemoActivity.class));

        multiAdapter = new MultiAdapter<SuYuan>(this, suYuans, R.layout.item_suyuan) {

            @Override
            public void convert(MultiViewHolder multiViewHolder, SuYuan suYuan, int i) {
                multiViewHolder.setImageUrl(R.id.image, suYuan.getPlantType().getImage());
                String plantNameDetail = suYuan.getPlantType().getPlantNameDetail();
                String param = suYuan.getParam();
                // param holds JSON text and only its "date" key is shown. When param is blank, the
                // time view is cleared.
                if (StringUtils.isNotBlank(param)) {
                    multiViewHolder.setText(R.id.time, JSON.parseObject(param).getString("date"));
                } else {
                    multiViewHolder.setText(R.id.time, "");
                }
                // With a non-blank detail the name reads as name(detail), for example
                // "Rice(Late)"; otherwise only the plant name is shown.
                if (StringUtils.isNotBlank(plantNameDetail)) {
                    multiViewHolder.setText(R.id.name, suYuan.getPlantType().getPlantName() + "(" + plantNameDetail + ")");
                } else {
                    multiViewHolder.setText(R.id.name, suYuan.getPlantType().getPlantName());
                }
                multiViewHolder.setText(R.id.standard, suYuan.getPlantType().getPlantStandard());
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(multiAdapter);
        recyclerView.addOnScrollListener(new OnloadListener(manager) {

            @Override
            public void onLoadMore() {
                log("loadMore");

                // Pages are zero-based and pageNum advances before the check: with totalPage 3,
                // two scrolls request pages 1 and 2, and the third gives 3, which calls setNoData.
                // While totalPage is still 0 no further page is requested.
                pageNum += 1;
                if (pageNum < totalPage) {
                    loadData(pageNum);
                } else {
                    multiAdapter.setNoData(null);
                }
            }
        });
        multiAdapter.setOnClickListener(new MultiAdapter.OnClickListener() {
            @Override
            public void onClick(int i) {
                Intent intent = new Intent(SuYuanActivity.this, SuYuanDetailActivity.class);
                // The cast requires SuYuan to implement Serializable, otherwise it throws
                // ClassCastException when the item is tapped.
                intent.putExtra("data", (Serializable) suYuans.get(i));
                startActivity(intent);
            }
        }, false);
    }

    private void loadData(int i) {
        // Sends the user id and page index to the presenter, which answers through
        // suyuanByUserIdSuccess or suyuanByUserIdFailed.
        Integer userId = getUserID();
        suYuanPresenter.suyuanByUserId(userId, i);
    }

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }

    @Override
    protected void initData() {
        loadData(pageNum);
    }

    @Override
    public void onGenerateSuYuanSuccess(SuYuan suYuan) {

    }

    @Override
    public void onGenerateSuYuanFailed(String msg) {
    }

    @Override
    public void suyuanByUserIdSuccess(List<SuYuan> suYuanList, int totalPage) {
        // Each response overwrites totalPage, so the latest count from the server bounds further
        // load-more requests.
        this.totalPage = totalPage;
        multiAdapter.appendList(suYuanList);
    }

    @Override
    public void suyuanByUserIdFailed(String msg) {
        // Shows the error text in the msg view; pageNum is stepped back, never below 0, so the
        // next load-more asks for the failed page again.
        this.msg.setVisibility(View.VISIBLE);
        this.msg.setText(msg);
        if (pageNum > 0) {
            pageNum -= 1;
        }
    }
}
