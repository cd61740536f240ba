/*
 * Lists the current user's seed records. It requests them from IScoreService.integral with
 * getUserID() on an I/O thread and handles the reply on the main thread. The reply's list feeds a
 * MultiAdapter whose item_integral rows show the record's date as "yyyy-MM-dd", its type and its
 * score followed by "种子". A failure shows the message as a toast.
 */
package com.veltenia.cropguard.ui.activity;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.api.IScoreService;
import com.veltenia.cropguard.service.entity.Integral;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.ui.adapter.MultiAdapter;
import com.veltenia.cropguard.ui.adapter.MultiViewHolder;
import com.veltenia.cropguard.util.CustomObserver;
import com.veltenia.cropguard.util.MyRetrofitHelper;
import com.veltenia.cropguard.util.MyUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ScoreDetailActivity extends com.veltenia.cropguard.service.base.BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Stays null until the reply arrives, because the adapter is built only inside onCustomNext.
     */
    MultiAdapter<Integral> multiAdapter;
    List<Integral> integrals = new ArrayList<>();

    @Override
    protected void initViews() {
        toolbarTitle.setText("种子记录");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_score_detail;
    }

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }

    @Override
    protected void initData() {

        // initData sends one request, so the list below is set up once, when the reply comes back.
        MyRetrofitHelper
                .getRetrofit()
                .create(IScoreService.class)
                .integral(getUserID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ResponseData<List<Integral>>>() {
                    @Override
                    public void onCustomNext(ResponseData<List<Integral>> listResponseData) {
                        // The list from the response replaces the initial empty list and goes
                        // straight to the adapter as its backing data.
                        integrals = listResponseData.getData();
                        multiAdapter = new MultiAdapter<Integral>(getContext(), integrals, R.layout.item_integral) {
                            @Override
                            public void convert(MultiViewHolder viewHolder, Integral integral, int position) {
                                viewHolder.setText(R.id.time, MyUtils.dateToStr(integral.getDate(), "yyyy-MM-dd"));
                                viewHolder.setText(R.id.type,integral.getType());
                                viewHolder.setText(R.id.score, integral.getScore() + "种子");
                            }
                        };
                        // Layout manager, divider and adapter are attached only after data exists,
                        // so the RecyclerView has no adapter while the request is pending.
                        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
                        recyclerView.setAdapter(multiAdapter);
                    }

                    @Override
                    public void onFailed(String msg) {
                        toast(msg);
                    }
                });
    }
}
