/*
 * Lists pesticides for a search passed in the intent: either a single code-or-name query, or a
 * paged query by crop and disease type. The paged path keeps pageNum and mPageCount in step with
 * the scroll listener, which asks for the next page until the server's total page count is
 * reached. Tapping a row opens YyzdDetailActivity with that pesticide.
 */
package com.veltenia.cropguard.ui.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.api.YyzdService;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.service.entity.MyPagination;
import com.veltenia.cropguard.service.entity.Pesticides;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.ui.adapter.MultiAdapter;
import com.veltenia.cropguard.ui.adapter.MultiViewHolder;
import com.veltenia.cropguard.ui.adapter.OnloadListener;
import com.veltenia.cropguard.util.CustomObserver;
import com.veltenia.cropguard.util.MyRetrofitHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class NongYaoListActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;

    @BindView(R.id.tiaojian)
    TextView tiaojian;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private YyzdService yyzdService;
    String crop;//作物名称
    String type;//病虫害种类
    /**
     * Only tested for being non-blank, to pick which paged endpoint getContentData calls; its text
     * is never sent.
     */
    String searchDisease;
    /**
     * Zero-based index of the page last requested. It starts at 0 and is moved back by one when a
     * later page fails.
     */
    private int pageNum;
    /**
     * Total page count from the last paged response. It stays 0 on the code-or-name path, so any
     * scroll there takes the end branch of onLoadMore, since 0 <= pageNum + 1.
     */
    private int mPageCount;
    /**
     * The click handler reads rows from this list by position; getDataByCode replaces it with the
     * response list.
     */
    List<Pesticides.Pesticide> pesticides = new ArrayList<>();
    MultiAdapter<Pesticides.Pesticide> multiAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nong_yao_list;
    }

    @Override
    protected void initViews() throws Exception {
        toolbarTitle.setText("查询结果");

    }

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }

    @Override
    protected void initData() {
        setStatusBarColor(getResources().getColor(R.color.main));
        yyzdService = MyRetrofitHelper.getRetrofit().create(YyzdService.class);
        Intent intent = getIntent();
        crop = intent.getStringExtra("crop");
        type = intent.getStringExtra("type");
        searchDisease = intent.getStringExtra("searchDisease");
        String codeOrName = intent.getStringExtra("codeOrName");
        // A non-blank codeOrName takes priority over crop and type and loads everything in one
        // request, with no paging.
        if (StringUtils.isNotBlank(codeOrName)) {//是通过名字或代码来查询的
            getDataByCode(codeOrName);
            tiaojian.setText("查询条件:" + codeOrName);
        } else {
            getContentData(pageNum);
            tiaojian.setText("查询条件:" + crop + "-" + type);
        }


        // The adapter is built after the request has been issued. The response is delivered
        // through AndroidSchedulers.mainThread, which posts to the main thread, so it cannot run
        // until initData returns; by then multiAdapter is set.
        multiAdapter = new MultiAdapter<Pesticides.Pesticide>(this, pesticides, R.layout.yyzd_item) {

            @Override
            public void convert(MultiViewHolder holder, Pesticides.Pesticide s, int position) {
                if (s != null) {
                    holder.setText(R.id.name, s.getName());
                    holder.setText(R.id.number, s.getCode());
                    holder.setText(R.id.type, s.getType());
                    holder.setText(R.id.toxicity, s.getToxicity());
                }
            }
        };
        multiAdapter.setFooterView(LayoutInflater.from(this).inflate(R.layout.foot_view, null));
        multiAdapter.setOnClickListener(new MultiAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(NongYaoListActivity.this, YyzdDetailActivity.class);
                intent.putExtra("data", pesticides.get(position));
                startActivity(intent);
            }
        }, false);


        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(multiAdapter);
        recyclerView.addOnScrollListener(new OnloadListener(manager) {
            @Override
            public void onLoadMore() {
                // Loads the next page only while there is one. With a total of 3, scrolling
                // requests 1 and 2 after page 0 and then stops.
                if (mPageCount <= pageNum + 1) {
                    multiAdapter.setNoData("到底啦");
                } else {
                    pageNum += 1;
                    getContentData(pageNum);
                }
            }
        });
    }

    /**
     * Makes no request for a blank code. On success the whole list is appended at once and
     * mPageCount is left unchanged.
     */
    private void getDataByCode(String code) {
        if (StringUtils.isNotBlank(code)) {
            yyzdService.searchByCodeOrName(code)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CustomObserver<ResponseData<List<Pesticides.Pesticide>>>() {
                        @Override
                        public void onCustomNext(ResponseData<List<Pesticides.Pesticide>> response) {
                            if (response.isSuccess()) {
                                pesticides = response.getData();
                                multiAdapter.appendList(pesticides);
                            } else {
                                multiAdapter.setNoData("未查询到数据");
                            }
                        }

                        @Override
                        public void onFailed(String msg) {
                            toast(msg);
                            multiAdapter.setNoData("未查询到数据");
                        }
                    });
        }
    }

    /**
     * The parameter hides the pageNum field. onLoadMore advances the field before calling, and on
     * failure the field is set to the failed page minus one. For example, if page 3 fails, pageNum
     * becomes 2 and the next scroll asks for page 3 again.
     */
    public void getContentData(int pageNum) {
        Observable<ResponseData<MyPagination<Pesticides.Pesticide>>> responseDataObservable;
        if (StringUtils.isNotBlank(searchDisease)) {
            responseDataObservable = yyzdService.getPesticidePageByProdAndDisease(crop, type, pageNum);
        } else {
            responseDataObservable = yyzdService.getPesticideByCrop(crop, type, pageNum);
        }
        responseDataObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ResponseData<MyPagination<Pesticides.Pesticide>>>() {
                    @Override
                    public void onCustomNext(ResponseData<MyPagination<Pesticides.Pesticide>> response) {
                        if (response.isSuccess()) {
                            List<Pesticides.Pesticide> pesticides = response.getData().getList();
                            mPageCount = response.getData().getTotalPage();
                            multiAdapter.appendList(pesticides);
                            // A page with fewer than 20 items, for example 13, is treated as the
                            // last one and shows the end marker, even if mPageCount says there are
                            // more pages.
                            if (pesticides.size() < 20) {
                                multiAdapter.setNoData("到底啦");
                            }
                        } else {
                            multiAdapter.setNoData("未查询到数据");
                        }


                    }

                    @Override
                    public void onFailed(String msg) {

                        log(msg);
                        multiAdapter.setNoData("未查询到数据");
                        // Only pages after the first are moved back; a failed page 0 leaves
                        // pageNum at 0.
                        if (pageNum > 0) {
                            NongYaoListActivity.this.pageNum = pageNum - 1;
                        }
                    }
                });
    }
}
