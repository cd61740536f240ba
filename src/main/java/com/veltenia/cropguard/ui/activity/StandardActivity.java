/*
 * Lets the user narrow a crop type's growing data in three steps: planting standards, then
 * environments for the chosen standard, then the period records for that pair, grouped into one
 * AgriStandardView per growth period. initData reads the type and calls standard(). Each step's
 * response selects its first entry after a one-second timer and starts the next request. A tap on
 * a grid cell restarts the chain from that step. The fields type, mStandard and mEnv carry the
 * current choice between steps, and every request reads them when it is made, with all responses
 * handled on the Android main thread.
 */
package com.veltenia.cropguard.ui.activity;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.api.AgriStandardService;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.service.entity.AgriStandard;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.ui.adapter.MultiAdapter;
import com.veltenia.cropguard.ui.adapter.MultiViewHolder;
import com.veltenia.cropguard.util.MyObserver;
import com.veltenia.cropguard.util.MyRetrofitHelper;
import com.veltenia.cropguard.util.view.AgriStandardView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class StandardActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }

    @BindView(R.id.recyclerViewStandard)
    RecyclerView recyclerViewStandard;
    @BindView(R.id.recyclerViewEnv)
    RecyclerView recyclerViewEnv;
    @BindView(R.id.container)
    LinearLayoutCompat linearLayoutCompat;


    /**
     * Starts empty and is replaced wholesale by each env() response; the env click listener reads
     * this field at click time, so it indexes whichever list was assigned last.
     */
    List<AgriStandard> envList = new ArrayList<>();
    /**
     * Assigned only inside a successful standards response, so it stays null until then; its click
     * handler and delayed task run only after that assignment.
     */
    MultiAdapter<AgriStandard> standardMultiAdapter;
    MultiAdapter<AgriStandard> envMultiAdapter;
    //农产品类型
    String type;
    //农产品种植标准
    String mStandard;
    //农产品生长环境
    String mEnv;
    /**
     * One Retrofit proxy, built when the activity is constructed and shared by all three requests.
     */
    AgriStandardService agriStandardService = MyRetrofitHelper.getRetrofit().create(AgriStandardService.class);


    /**
     * Left empty; this screen's setup is done in initData.
     */
    @Override
    protected void initViews() throws Exception {

    }

    @Override
    protected void initData() {
        // The "data" extra is the product type, used both as the toolbar title and as the first
        // key of every request.
        type = getIntent().getStringExtra("data");
        toolbarTitle.setText(type);
        // standard() returns at once and its response is posted to the main thread, so it is
        // handled after initData finishes and envMultiAdapter below exists, which env() relies on.
        standard();
        envMultiAdapter = new MultiAdapter<AgriStandard>(getContext(), envList) {
            @Override
            public void convert(MultiViewHolder holder, AgriStandard agriStandard, int i) {
                holder.setText(R.id.name, agriStandard.getPlantingEnv());
            }
        };
        // Tapping an environment highlights it, records it in mEnv and reloads the period rows
        // with the current mStandard.
        envMultiAdapter.setOnClickListener(new MultiAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                envMultiAdapter.setPositionAndBackgroundDrawable(position, R.drawable.round, R.drawable.round_unselect, R.id.name);
                mEnv = envList.get(position).getPlantingEnv();

                loadData();
            }
        }, true);
        recyclerViewEnv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerViewEnv.setAdapter(envMultiAdapter);
        // Highlights the first environment cell up front; env() later sets mEnv to the first item
        // of each new list without changing the highlight.
        envMultiAdapter.setPositionAndBackgroundDrawable(0, R.drawable.round, R.drawable.round_unselect, R.id.name);

    }

    private void standard() {
        agriStandardService.getPlantStandard(type).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<ResponseData<List<AgriStandard>>>(getContext(), true) {
                    @Override
                    public void onFail(String msg) {
                        toast(msg);
                    }

                    @Override
                    public void onNext(ResponseData<List<AgriStandard>> responseData) {
                        // On a failed response only the server message is toasted and no standards
                        // adapter is created.
                        if (responseData.isSuccess()) {
                            List<AgriStandard> agriStandards = responseData.getData();

                            // A new adapter is built for each response and bound to that
                            // response's list; the click handler and the delayed task below close
                            // over the same list.
                            standardMultiAdapter = new MultiAdapter<AgriStandard>(getContext(), agriStandards) {
                                @Override
                                public void convert(MultiViewHolder holder, AgriStandard agriStandard, int i) {
                                    holder.setText(R.id.name, agriStandard.getPlantingStandard());
                                }
                            };
                            standardMultiAdapter.setOnClickListener(new MultiAdapter.OnClickListener() {
                                @Override
                                public void onClick(int position) {
                                    standardMultiAdapter.setPositionAndBackgroundDrawable(position, R.drawable.round, R.drawable.round_unselect, R.id.name);
                                    // Choosing a standard records it and reloads environments,
                                    // which in turn reloads periods for the first environment.
                                    mStandard = agriStandards.get(position).getPlantingStandard();
                                    env(mStandard);
                                }
                            }, true);
                            recyclerViewStandard.setLayoutManager(new GridLayoutManager(getContext(), 3));
                            recyclerViewStandard.setAdapter(standardMultiAdapter);
                            standardMultiAdapter.setPositionAndBackgroundDrawable(0, R.drawable.round, R.drawable.round_unselect, R.id.name);
                            // After one second, re-apply the position-0 highlight and load
                            // environments for the first standard, if the response holds any.
                            Observable.timer(1, TimeUnit.SECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long aLong) throws Exception {
                                            standardMultiAdapter.setPositionAndBackgroundDrawable(0, R.drawable.round, R.drawable.round_unselect, R.id.name);
                                            if (agriStandards.isEmpty()) return;
                                            mStandard = agriStandards.get(0).getPlantingStandard();
                                            env(mStandard);
                                        }
                                    });
                        } else {
                            toast(responseData.getMsg());
                        }
                    }
                });

    }

    /**
     * Loads the environments for type and the given standard. After one second it selects the
     * first one, if any, and loads its periods.
     */
    private void env(String standard) {
        // The standard is passed in explicitly, but every call site passes mStandard, so the
        // request matches the stored selection.
        agriStandardService.getPlantEnv(type, standard).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<ResponseData<List<AgriStandard>>>(getContext(), true) {
                    @Override
                    public void onFail(String msg) {
                        toast(msg);
                    }

                    @Override
                    public void onNext(ResponseData<List<AgriStandard>> responseData) {
                        if (responseData.isSuccess()) {
                            envList = responseData.getData();
                            // The new list goes to the existing adapter rather than a new one, so
                            // the env grid keeps its layout manager and click listener.
                            envMultiAdapter.refreshList(envList);
                            Observable.timer(1, TimeUnit.SECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long aLong) throws Exception {
                                            // An empty response leaves mEnv at its earlier value
                                            // and loads no periods.
                                            if (envList.isEmpty()) return;
                                            mEnv = envList.get(0).getPlantingEnv();
                                            loadData();
                                        }
                                    });

                        } else {
                            toast(responseData.getMsg());
                        }
                    }
                });
    }

    private void loadData() {
        agriStandardService.getAllPeriod(type, mStandard, mEnv).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<ResponseData<List<AgriStandard>>>(getContext(), true) {
                    @Override
                    public void onFail(String msg) {
                        // Failures are only logged, so the period rows from the previous selection
                        // stay on screen.
                        log(msg);
                    }

                    @Override
                    public void onNext(ResponseData<List<AgriStandard>> responseData) {
                        if (responseData.isSuccess()) {
                            // Only a successful response clears the old rows, so each new
                            // selection replaces them instead of appending.
                            linearLayoutCompat.removeAllViews();
                            List<AgriStandard> list = responseData.getData();
                            // Collects the distinct growth periods in first-seen order, using
                            // equals through contains: for records with periods A, B, A this gives
                            // [A, B].
                            List<String> period = new ArrayList<>();
                            for (AgriStandard agriStandard : list) {
                                String growthPeriod = agriStandard.getGrowthPeriod();
                                if (!period.contains(growthPeriod)) {
                                    period.add(growthPeriod);
                                }
                            }
                            // Each group rescans the whole list, so in the A, B, A example the A
                            // group holds records 1 and 3 and the B group holds record 2; the work
                            // is periods × records.
                            for (String s : period) {
                                List<AgriStandard> list1 = new ArrayList<>();
                                for (AgriStandard agriStandard : list) {
                                    if (s.equals(agriStandard.getGrowthPeriod())) {
                                        list1.add(agriStandard);
                                    }
                                }

                                AgriStandardView agriStandardView = new AgriStandardView(getContext());
                                LinearLayoutCompat.LayoutParams param = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                // setMargins and setPadding take pixels, so the 50-pixel top gap
                                // and bottom padding change size with screen density.
                                param.setMargins(0, 50, 0, 0);
                                agriStandardView.setLayoutParams(param);
                                agriStandardView.setPadding(0, 0, 0, 50);
                                // Each row gets its group and the period name, and the rows are
                                // added in first-seen period order.
                                agriStandardView.setData(list1, s);
                                linearLayoutCompat.addView(agriStandardView);
                            }
                        }
                    }
                });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_standard;
    }
}
