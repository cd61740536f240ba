/*
 * Fetches every agricultural standard category from the server once the views are ready. It sorts
 * the results into three lists by their category string and shows each list in its own
 * three-column staggered grid. The lists, adapters and grids are all set up together in the
 * success callback, so no grid has an adapter until a successful response arrives. Tapping a cell
 * opens StandardActivity with that entry's type under the "data" extra. The network call runs on
 * the IO scheduler, and results are handled on the main thread, where the views are changed.
 */
package com.veltenia.cropguard.ui.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.api.AgriStandardService;
import com.veltenia.cropguard.service.base.BaseFragment;
import com.veltenia.cropguard.service.entity.AgriStandard;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.ui.activity.StandardActivity;
import com.veltenia.cropguard.ui.adapter.MultiAdapter;
import com.veltenia.cropguard.ui.adapter.MultiViewHolder;
import com.veltenia.cropguard.util.MyRetrofitHelper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FC2Fragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.recyclerViewLy)
    RecyclerView recyclerViewLy;
    @BindView(R.id.recyclerViewSg)
    RecyclerView recyclerViewSg;
    /**
     * Adapter for the first grid; it stays null until onNext handles a successful response.
     */
    MultiAdapter<AgriStandard> multiAdapter;

    /**
     * Entries whose category is exactly "蔬菜"; shown in recyclerView.
     */
    List<AgriStandard> list = new ArrayList<>();
    /**
     * Entries whose category matches neither checked literal; shown in recyclerViewLy.
     */
    List<AgriStandard> listLy = new ArrayList<>();
    /**
     * Entries whose category is exactly "水果"; shown in recyclerViewSg.
     */
    List<AgriStandard> listSg = new ArrayList<>();
    /**
     * The Retrofit proxy is created when the fragment object is constructed, before any view
     * exists.
     */
    AgriStandardService agriStandardService = MyRetrofitHelper.getRetrofit().create(AgriStandardService.class);

    MultiAdapter<AgriStandard> multiAdapterSg;
    MultiAdapter<AgriStandard> multiAdapterLy;

    @Override
    protected int setLayout() {
        return R.layout.fragment_f_c2;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The request is sent from initViews, since initData is empty. subscribeOn moves the call
        // onto the IO pool, and observeOn brings the callbacks back to the main thread so the
        // RecyclerViews can be changed there.
        agriStandardService.getAllAgriStandardCategory().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseData<List<AgriStandard>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Hands the subscription to the requests collection held by BaseFragment.
                requests.add(d);
            }

            @Override
            public void onNext(ResponseData<List<AgriStandard>> responseData) {
                if (responseData.isSuccess()) {
                    for (AgriStandard agriStandard : responseData.getData()) {
                        String type = agriStandard.getType();
                        String category = agriStandard.getCategory();

                        // Each entry goes into exactly one list. An exact match on the first
                        // literal goes to list and a match on the second goes to listSg. Anything
                        // else, including an unexpected category, goes to listLy.
                        if (category.equals("蔬菜")) {
                            list.add(agriStandard);
                        } else if (category.equals("水果")) {
                            listSg.add(agriStandard);
                        } else {
                            listLy.add(agriStandard);
                        }
                    }
                    // All three adapters use the same item layout and write only the entry's type
                    // into R.id.name. The three blocks differ only in their source list and target
                    // grid.
                    multiAdapter = new MultiAdapter<AgriStandard>(getContext(), list, R.layout.item_disease_warn) {
                        @Override
                        public void convert(MultiViewHolder holder, AgriStandard item, int position) {
                            holder.setText(R.id.name, item.getType());
                        }
                    };
                    // The click index is looked up in the same list the adapter was built from, so
                    // position i is the entry shown in that cell.
                    multiAdapter.setOnClickListener(i -> {
                        Intent intent = new Intent(getActivity(), StandardActivity.class);
                        intent.putExtra("data", list.get(i).getType());
                        startActivity(intent);
                    }, false);
                    // Three spans laid out vertically: entries fill rows of three, and column
                    // heights may differ.
                    recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
                    recyclerView.setAdapter(multiAdapter);


                    multiAdapterSg = new MultiAdapter<AgriStandard>(getContext(), listSg, R.layout.item_disease_warn) {
                        @Override
                        public void convert(MultiViewHolder holder, AgriStandard item, int position) {
                            holder.setText(R.id.name, item.getType());
                        }
                    };
                    multiAdapterSg.setOnClickListener(i -> {
                        Intent intent = new Intent(getActivity(), StandardActivity.class);
                        intent.putExtra("data", listSg.get(i).getType());
                        startActivity(intent);
                    }, false);
                    recyclerViewSg.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
                    recyclerViewSg.setAdapter(multiAdapterSg);

                    multiAdapterLy = new MultiAdapter<AgriStandard>(getContext(), listLy, R.layout.item_disease_warn) {
                        @Override
                        public void convert(MultiViewHolder holder, AgriStandard item, int position) {
                            holder.setText(R.id.name, item.getType());
                        }
                    };
                    multiAdapterLy.setOnClickListener(i -> {
                        Intent intent = new Intent(getActivity(), StandardActivity.class);
                        intent.putExtra("data", listLy.get(i).getType());
                        startActivity(intent);
                    }, false);
                    recyclerViewLy.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
                    recyclerViewLy.setAdapter(multiAdapterLy);

                } else {
                    // On a failure reported by the server, nothing is bound and only the message
                    // is logged.
                    log(responseData.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network or parsing errors are only printed, so all three grids stay without
                // adapters.
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected void initData() throws IOException {

    }
}
