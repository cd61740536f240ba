/*
 * Lists diseases of a given type page by page, each row with a thumbnail and a title; tapping a
 * row opens PlantProtectionDetailActivity with that item. initData loads page 1 through loadData.
 * The scroll listener's onLoadMore then advances pageNum and loads the next page until it passes
 * totalPage, which each successful response refreshes. Each page's list is appended to the
 * adapter, which shares the data list that the click listener reads. The name is kept in the
 * arguments and restored in onCreate.
 */
package com.veltenia.cropguard.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.api.IPlantService;
import com.veltenia.cropguard.service.base.BaseFragment;
import com.veltenia.cropguard.service.contract.PlantProtectionListContract;
import com.veltenia.cropguard.service.entity.DiseaseGreen;
import com.veltenia.cropguard.service.entity.MyPagination;
import com.veltenia.cropguard.service.entity.PlantDisease;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.ui.activity.PlantProtectionDetailActivity;
import com.veltenia.cropguard.ui.adapter.MultiAdapter;
import com.veltenia.cropguard.ui.adapter.MultiViewHolder;
import com.veltenia.cropguard.ui.adapter.OnloadListener;
import com.veltenia.cropguard.util.MyRetrofitHelper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class PlantProtectionListFragment extends BaseFragment implements PlantProtectionListContract.IPlantProtectionListView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private MultiAdapter multiAdapter;
    private ArrayList<PlantDisease> data = new ArrayList<>();
    /**
     * Stays 0 until the first successful response. If a scroll triggers onLoadMore before then,
     * pageNum becomes 2, which is above 0, so the no-data state is shown instead of a request.
     */
    private int totalPage = 0;
    private int pageNum = 1;
    private DiseaseGreen diseaseGreen;
    private int productId;
    private String mName;

    /**
     * Sets neither mName nor arguments, so initData calls loadData with a null name.
     */
    public PlantProtectionListFragment(DiseaseGreen diseaseGreen) {
        this.diseaseGreen = diseaseGreen;
    }

    public PlantProtectionListFragment(String mName) {
        this.mName = mName;
        Bundle args = new Bundle();
        args.putString("name", mName);
        setArguments(args);
    }

    public PlantProtectionListFragment() {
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
        multiAdapter = new MultiAdapter<PlantDisease>(getContext(), data, R.layout.item_plant_protection_list) {
            @Override
            public void convert(MultiViewHolder holder, PlantDisease item,int position) {
                // The image without watermark is preferred, and the watermarked one is used when
                // that field is blank.
                String img=item.getImgWithoutWatermark();
                if(!StringUtils.isNotBlank(img)) {
                    img=item.getImgWithWatermark();
                }
                // The chosen value must be a JSON array whose first element is an object, because
                // that element is cast to JSONObject. Its "img" field is the path. A blank value,
                // an empty array or a blank "img" each falls back to R.drawable.logo.
                if(StringUtils.isNotBlank(img)) {
                    JSONArray array= JSON.parseArray(img);
                    if(array!=null&&array.size()>0) {
                        JSONObject object= (JSONObject)array.get(0);
                        img=object.getString("img");
                        if(StringUtils.isNotBlank(img))  {
                            // Any value containing "http" anywhere is used as it stands. Anything
                            // else is treated as a relative path and given the fixed host prefix,
                            // for example "a/b.jpg" becomes that prefix plus "a/b.jpg".
                            if(img.contains("http")) {
                                holder.setImageUrl(R.id.image_summary,img);
                            }else{
                                holder.setImageUrl(R.id.image_summary,"https://images.example/"+img);
                            }
                        }else{
                            holder.setImageResource(R.id.image_summary,R.drawable.logo);
                        }
                    }else{
                        holder.setImageResource(R.id.image_summary,R.drawable.logo);
                    }
                }else{
                    holder.setImageResource(R.id.image_summary,R.drawable.logo);
                }

                holder.setText(R.id.title, item.getTitle());
            }
        };

        View view= LayoutInflater.from(getContext()).inflate(R.layout.foot_view,null);
        multiAdapter.setFooterView(view);
        multiAdapter.setOnClickListener(position -> {
            Intent intent=new Intent(getContext(), PlantProtectionDetailActivity.class);
            intent.putExtra("data", data.get(position));
            startActivity(intent);
        },false);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext());
        // The listener gets the same LinearLayoutManager that is set on the list below, so both
        // work from the same layout.
        recyclerView.addOnScrollListener(new OnloadListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                // pageNum is raised before the check and is never lowered on this path. Example:
                // with totalPage 3 and pageNum 3, it becomes 4, no request is sent, and the
                // adapter gets setNoData(null). Each later scroll raises it further.
                pageNum += 1;
                if (pageNum <= totalPage) {
                    loadData(mName, pageNum);
                } else {
                    multiAdapter.setNoData(null);
                }
            }
        });
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(multiAdapter);
    }

    public void loadData(String name, Integer index) {
        IPlantService iPlantService=MyRetrofitHelper.getRetrofit().create(IPlantService.class);
        iPlantService.plantListByDiseaseType(name,index).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseData<MyPagination<PlantDisease>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseData<MyPagination<PlantDisease>> myPagination) {
                if (myPagination.isSuccess()) {
                    // totalPage is refreshed from every successful page. A response that is not a
                    // success neither appends rows nor rolls back pageNum.
                    totalPage = myPagination.getData().getTotalPage();
                    multiAdapter.appendList(myPagination.getData().getList());
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Rolls pageNum back to the page before the failed one, so the next onLoadMore
                // asks for the same page again. Example: if page 3 fails, pageNum becomes 2 and
                // the next scroll requests page 3.
                pageNum = index - 1;
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected void initData() {
        // Uses mName as set by the constructor or restored from the arguments in onCreate.
        loadData(mName, 1);
    }

    @Override
    protected int setLayout() {
        return R.layout.plant_protection_fragment_list;
    }

    @Override
    public void onSuccess(MyPagination myPagination) {
    }

    @Override
    public void onFailed(String msg) {

    }
}
