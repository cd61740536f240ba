/*
 * Shows a three-column grid of items, each with an image and a name, fetched once from the plant
 * service; tapping one opens CaoHaiActivity. initViews builds the adapter over the data list and
 * attaches it to the grid. initData then sends one request and appends the items of a successful
 * response to the adapter. The pagination callbacks of the list view contract do nothing here.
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
import com.veltenia.cropguard.service.entity.AgriZbdqCaohai;
import com.veltenia.cropguard.service.entity.MyPagination;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.ui.activity.CaoHaiActivity;
import com.veltenia.cropguard.ui.adapter.MultiAdapter;
import com.veltenia.cropguard.ui.adapter.MultiViewHolder;
import com.veltenia.cropguard.util.Md5U;
import com.veltenia.cropguard.util.MyRetrofitHelper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class PlantProtectionCaoHaiFragment extends BaseFragment implements PlantProtectionListContract.IPlantProtectionListView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private MultiAdapter multiAdapter;
    private ArrayList<AgriZbdqCaohai> data = new ArrayList<>();
    private int totalPage = 0;
    private int pageNum = 0;
    private String mName;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The click listener reads data by the tapped position, so it relies on the adapter
        // showing the rows of this same list in the same order.
        multiAdapter = new MultiAdapter<AgriZbdqCaohai>(getContext(), data, R.layout.item_plant_protection) {
            @Override
            public void convert(MultiViewHolder holder, AgriZbdqCaohai item,int position) {
                holder.setImageUrl(R.id.category_image, item.getImg());
                holder.setText(R.id.name, item.getName());
            }
        };
        multiAdapter.setOnClickListener(position -> {
            Intent intent=new Intent(getContext(), CaoHaiActivity.class);
            // The item's type is passed under the key "data" and its name under "name", so
            // CaoHaiActivity must read those two keys.
            intent.putExtra("data", data.get(position).getType());;
            intent.putExtra("name", data.get(position).getName());;
            startActivity(intent);
        },false);

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(multiAdapter);
    }

    @Override
    protected void initData() {
        // An empty raw TreeMap; its only use is as the input to Md5U.MD5Encode, whose result
        // becomes the request argument.
        TreeMap treeMap=new TreeMap();
        IPlantService iPlantService=MyRetrofitHelper.getRetrofit().create(IPlantService.class);
        // The request runs on an IO thread and its callbacks run on the main thread, which is what
        // lets onNext change the adapter directly.
        iPlantService.plantProtectionCaoHai(Md5U.MD5Encode(treeMap,getContext())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseData<List<AgriZbdqCaohai>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseData<List<AgriZbdqCaohai>> myPagination) {
                // A response that is not a success leaves the grid unchanged, and a failed request
                // only prints its stack trace, so the grid stays empty with no message.
                if (myPagination.isSuccess()) {
                    multiAdapter.appendList(myPagination.getData());;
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

    /**
     * Required by the list view contract; the data arrives through the request in initData
     * instead.
     */
    @Override
    public void onSuccess(MyPagination myPagination) {

    }

    @Override
    public void onFailed(String msg) {

    }
}
