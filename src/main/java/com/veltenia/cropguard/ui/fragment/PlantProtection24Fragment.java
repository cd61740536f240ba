/*
 * Shows plant-protection entries in a three-column grid and opens JieQiActivity for the tapped
 * one. initViews builds the adapter over the data list, and initData subscribes directly to
 * IPlantService for page pageNum, which starts at 0, appending the entries on the main thread. The
 * contract callbacks onSuccess and onFailed are empty, so results arrive only through this
 * subscription.
 */
package com.veltenia.cropguard.ui.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.api.IPlantService;
import com.veltenia.cropguard.service.base.BaseFragment;
import com.veltenia.cropguard.service.contract.PlantProtectionListContract;
import com.veltenia.cropguard.service.entity.DiseaseGreen;
import com.veltenia.cropguard.service.entity.MyPagination;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.ui.activity.JieQiActivity;
import com.veltenia.cropguard.ui.adapter.MultiAdapter;
import com.veltenia.cropguard.ui.adapter.MultiViewHolder;
import com.veltenia.cropguard.util.MyRetrofitHelper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class PlantProtection24Fragment extends BaseFragment implements PlantProtectionListContract.IPlantProtectionListView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private MultiAdapter multiAdapter;
    private ArrayList<DiseaseGreen> data = new ArrayList<>();
    private String mName;
    private int totalPage = 0, pageNum = 0;

    /**
     * The click handler looks up the tapped entry by position in data, the list given to the
     * adapter.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        (multiAdapter = new MultiAdapter<DiseaseGreen>(getContext(), data, R.layout.item_plant_protection) {
            @Override
            public void convert(MultiViewHolder holder, DiseaseGreen diseaseGreen, int position) {

                holder.setImageUrl(R.id.category_image, diseaseGreen.getImg());
                holder.setText(R.id.name, diseaseGreen.getTitle());

            }
        }).setOnClickListener(position -> {
            Intent intent = new Intent(getContext(), JieQiActivity.class);
            // The whole entry travels as the "data" extra, which Intent accepts only for
            // Serializable or Parcelable values.
            intent.putExtra("data", data.get(position));
            startActivity(intent);
        }, false);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(multiAdapter);
    }

    @Override
    protected void initData() {
        // The request runs on an IO thread and the result is handled on the main thread; only
        // responses marked successful set totalPage and append entries, while an error is printed
        // and leaves the grid as it was.
        MyRetrofitHelper.getRetrofit().create(IPlantService.class).plantProtection24List(pageNum).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseData<MyPagination<DiseaseGreen>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseData<MyPagination<DiseaseGreen>> data) {
                if (data.isSuccess()) {
                    totalPage = data.getData().getTotalPage();
                    multiAdapter.appendList(data.getData().getList());
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Override
    protected int setLayout() {
        return R.layout.plant_protection_fragment_list;
    }


    @Override
    public void onSuccess(MyPagination pagination) {

    }

    @Override
    public void onFailed(String msg) {

    }
}
