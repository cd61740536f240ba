/*
 * Shows a four-column grid of disease categories for one crop name, each with a round image and
 * its production type. Tapping a cell opens PlantProtectionListActivity with the name and the
 * tapped PlantDisease. The name constructor stores the name in the fragment arguments, and
 * onCreate reads it back, so a recreated fragment queries the same name. initData builds the
 * adapter and grid, then getData asks plantDiseaseProtection for that name and either appends the
 * result or shows a no-data message.
 */
package com.veltenia.cropguard.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.api.IPlantService;
import com.veltenia.cropguard.service.base.BaseFragment;
import com.veltenia.cropguard.service.entity.PlantDisease;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.ui.activity.PlantProtectionListActivity;
import com.veltenia.cropguard.ui.adapter.MultiAdapter;
import com.veltenia.cropguard.ui.adapter.MultiViewHolder;
import com.veltenia.cropguard.util.MyRetrofitHelper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class PlantProtectionFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private MultiAdapter<PlantDisease> multiAdapter;
    private String mName;
    private List<PlantDisease> plantDiseases=new ArrayList<>();

    public PlantProtectionFragment(String name) {
        // Example: "缺素" is stored as "微量元素", and any other name is kept as it is. The name must
        // not be null, because equals is called on it.
        this.mName= name.equals("缺素")?"微量元素":name;
        Bundle args = new Bundle();
        args.putString("name", mName);
        setArguments(args);
    }
    /**
     * This constructor sets no arguments. A fragment recreated after it therefore has an empty
     * plantDiseases list and no name.
     */
    public PlantProtectionFragment(List<PlantDisease> diseaseList) {
        this.plantDiseases=diseaseList;
    }

    public PlantProtectionFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated through the no-argument constructor, the fragment takes its values from its arguments.
        if (getArguments() != null) {
            mName = getArguments().getString("name");
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // The adapter is backed by plantDiseases, which the click listener indexes by position.
        multiAdapter = new MultiAdapter<PlantDisease>(getContext(), plantDiseases, R.layout.item_plant_protection, -1) {
            @Override
            public void convert(MultiViewHolder holder, PlantDisease item,int position) {
                holder.setText(R.id.name, item.getProdType());
                // The circle crop applies to both images. An item whose img is blank, empty or
                // null shows R.drawable.logo instead of a downloaded image.
                RequestOptions requestOptions = RequestOptions.bitmapTransform(new CircleCrop());
                if (StringUtils.isNotBlank(item.getImg())) {
                    Glide.with(PlantProtectionFragment.this.getContext()).load(item.getImg()).apply(requestOptions).into((ImageView) holder.getView(R.id.category_image));
                } else {
                    Glide.with(PlantProtectionFragment.this.getContext()).load(R.drawable.logo).apply(requestOptions).into((ImageView) holder.getView(R.id.category_image));
                }
            }
        };
        multiAdapter.setOnClickListener(position -> {
            Intent intent=new Intent(getContext(), PlantProtectionListActivity.class);
            intent.putExtra("name", mName);
            // The whole PlantDisease goes into the Intent, so it has to be Serializable or
            // Parcelable for this putExtra overload to apply.
            intent.putExtra("data", plantDiseases.get(position));
            startActivity(intent);
        },false);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(multiAdapter);
        // Called only after multiAdapter is assigned, because onNext writes into it.
        getData();
    }

    private void getData() {
        IPlantService iPlantService=MyRetrofitHelper.getRetrofit().create(IPlantService.class);
        iPlantService.plantDiseaseProtection(mName).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseData<List<PlantDisease>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseData<List<PlantDisease>> listMyPagination) {
                if (listMyPagination.isSuccess()) {
                    List<PlantDisease> list = listMyPagination.getData();
                    multiAdapter.appendList(list);
                } else {
                    // A response that is not a success shows "没有数据". A request error runs the
                    // empty onError, so the grid stays blank with no message.
                    multiAdapter.setNoData("没有数据");
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_plant_protection;
    }
}
