/*
 * Shows ZaLiang items in a three-column grid with each item's logo and name, and opens
 * ZaLiangActivity for the item that is tapped. initViews builds the adapter over the data list and
 * attaches it to the grid. initData then fetches the whole list once through ApiService and
 * appends it when the reply reports success. The PlantProtectionListContract callbacks are left
 * empty.
 */
package com.veltenia.cropguard.ui.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.api.ApiService;
import com.veltenia.cropguard.service.base.BaseFragment;
import com.veltenia.cropguard.service.contract.PlantProtectionListContract;
import com.veltenia.cropguard.service.entity.MyPagination;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.service.entity.ZaLiang;
import com.veltenia.cropguard.ui.activity.ZaLiangActivity;
import com.veltenia.cropguard.ui.adapter.MultiAdapter;
import com.veltenia.cropguard.ui.adapter.MultiViewHolder;
import com.veltenia.cropguard.util.MyRetrofitHelper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ZaLiangFragment extends BaseFragment implements PlantProtectionListContract.IPlantProtectionListView {
    private String mName;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private MultiAdapter multiAdapter;
    /**
     * List given to the adapter; the click handler reads the tapped item from it by position.
     */
    private ArrayList<ZaLiang> data = new ArrayList<>();
    private int totalPage = 0;
    private int pageNum = 0;

    public ZaLiangFragment() {
    }

    @Override
    protected int setLayout() {
        return R.layout.plant_protection_fragment_list;
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {


        (multiAdapter = new MultiAdapter<ZaLiang>(
                getContext(), data, R.layout.item_plant_protection) {
            @Override
            public void convert(MultiViewHolder holder, ZaLiang zaliang, int position) {
                // Each cell loads the item's logo from its URL into the image and shows its name
                // below.
                holder.setImageUrl(R.id.category_image, zaliang.getLogo());
                holder.setText(R.id.name, zaliang.getName());

            }
        }).setOnClickListener(position -> {
            // Opens the detail screen and passes the tapped item whole as the "data" extra;
            // putExtra accepts it only because ZaLiang is Parcelable or Serializable.
            Intent intent = new Intent(getContext(), ZaLiangActivity.class);
            ZaLiang zaLiang = data.get(position);
            intent.putExtra("data", zaLiang);
            startActivity(intent);
        }, false);
        // Three columns per row; the adapter is attached after the layout manager is set.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(multiAdapter);
    }

    @Override
    protected void initData() {
        // A new ApiService proxy is made for this single call. The request runs on an IO thread
        // and results arrive on the main thread, where the adapter can be updated.
        MyRetrofitHelper.getRetrofit().create(ApiService.class)
                .zaLiang()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseData<List<ZaLiang>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseData<List<ZaLiang>> listResponseData) {
                        // A reply that does not report success adds nothing and shows nothing to
                        // the user.
                        if (listResponseData.isSuccess()) {
                            multiAdapter.appendList(listResponseData.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing errors are only printed, leaving the grid empty or as
                        // it was.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onSuccess(MyPagination page) {

    }

    @Override
    public void onFailed(String errorMessage) {

    }
}
