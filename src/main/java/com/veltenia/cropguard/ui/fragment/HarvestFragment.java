/*
 * Lists harvest records for one DiKuai, one page at a time, and appends each new page when the
 * list is scrolled to its end. initData builds the adapter, footer and scroll listener, then asks
 * the presenter for page 0. The presenter answers through onGetHarvestPageSuccess or onFail.
 * pageNum and totalPage are shared between the scroll listener and these callbacks. pageNum is
 * advanced before a request is sent and moved back when that request fails.
 */
package com.veltenia.cropguard.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.InjectPresenter;
import com.veltenia.cropguard.service.base.BaseFragment;
import com.veltenia.cropguard.service.contract.HarvestContract;
import com.veltenia.cropguard.service.entity.DiKuai;
import com.veltenia.cropguard.service.entity.Harvest;
import com.veltenia.cropguard.service.entity.PlantType;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.service.presenter.HarvestPresenter;
import com.veltenia.cropguard.ui.adapter.MultiAdapter;
import com.veltenia.cropguard.ui.adapter.MultiViewHolder;
import com.veltenia.cropguard.ui.adapter.OnloadListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class HarvestFragment extends BaseFragment implements HarvestContract.IHarvestView {
    @InjectPresenter
    private HarvestPresenter harvestPresenter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private MultiAdapter<Harvest> multiAdapter;
    private List<Harvest> harvestList = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;
    /**
     * pageNum is the zero-based index of the page last requested. totalPage stays 0 until the
     * first successful response sets it.
     */
    private int pageNum = 0;
    private int totalPage = 0;
    private DiKuai diKuai;

    public HarvestFragment() {
    }

    /**
     * The DiKuai is also placed in the arguments Bundle, so onCreate can restore it after the
     * fragment is recreated through the empty constructor.
     */
    public HarvestFragment(DiKuai diKuai) {
        this.diKuai = diKuai;
        Bundle args = new Bundle();
        args.putSerializable("diKuai", diKuai);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated through the no-argument constructor, the fragment takes its values from its arguments.
        if (getArguments() != null) {
            // loadData reads diKuai.getId(), so the fragment needs these arguments. In practice
            // that means building it with the one-argument constructor.
            diKuai = (DiKuai) getArguments().getSerializable("diKuai");
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        linearLayoutManager = new LinearLayoutManager(getContext());
        multiAdapter = new MultiAdapter<Harvest>(getContext(), harvestList, R.layout.item_harvest) {
            @Override
            public void convert(MultiViewHolder holder, Harvest item, int position) {
                // item.getPlantType() is used without a null check, so each Harvest must carry a
                // plant type.
                PlantType plantType = item.getPlantType();
                String image = plantType.getImage();
                // The image and the detail text are set only when they are not blank. The
                // parentheses are added here, so "X" is shown as "(X)".
                if (StringUtils.isNotBlank(image)) {
                    holder.setImageUrl(R.id.image, image);
                }
                holder.setText(R.id.type_name, plantType.getPlantName());
                String plantNameDetail = plantType.getPlantNameDetail();
                if (StringUtils.isNotBlank(plantNameDetail)) {
                    holder.setText(R.id.type_name_detail, "(" + plantNameDetail + ")");
                }
                // A new formatter is made per row. A date falling on the fifth of March in 2024 is
                // shown as "2024-03-05".
                holder.setText(R.id.time, new SimpleDateFormat("yyyy-MM-dd").format(item.getDate()));
                // Concatenating with an empty string turns the numeric weight into text for the
                // view.
                holder.setText(R.id.weight, "" + item.getWeight());
            }
        };
        View foot_view = LayoutInflater.from(getActivity()).inflate(R.layout.foot_view, null);
        multiAdapter.setFooterView(foot_view);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(new OnloadListener(linearLayoutManager) {

            @Override
            public void onLoadMore() {
                // The page index is advanced before the check. Example: with totalPage 3,
                // scrolling to the end requests pages 1 and 2. The next scroll makes pageNum 3,
                // which only shows the end message, and later scrolls keep raising it without
                // sending requests.
                pageNum++;
                if (pageNum < totalPage) {
                    loadData();
                } else {
                    multiAdapter.setNoData("到底了");
                }
            }
        });
        recyclerView.setAdapter(multiAdapter);
        loadData();
    }

    public void loadData() {
        // Requests the page at the current pageNum for this DiKuai. The answer comes back
        // asynchronously through the presenter callbacks below.
        harvestPresenter.getHarvestPage(diKuai.getId(), pageNum);
    }

    @Override
    public void onGetHarvestPageSuccess(ResponseData<List<Harvest>> responseData) {
        // If isSuccess is false, nothing is appended and pageNum is not moved back.
        if (responseData.isSuccess()) {
            totalPage = responseData.getTotalPage();
            multiAdapter.appendList(responseData.getData());
            // Fewer than 20 rows is treated as the last page. For example, a page of 7 rows is
            // appended and then marked as the end, even if totalPage would allow more.
            if (responseData.getData().size() < 20) {
                multiAdapter.setNoData("到底了!");
            }
        }
    }

    @Override
    public void onFail(String message) {
        multiAdapter.setNoData("没有采收记录");
        if (pageNum > 0) {
            pageNum--;
        }
    }

    /**
     * The view contract requires these callbacks, but this list does not use them.
     */
    @Override
    public void onGetHarvestByIdSuccess(Harvest harvest) {

    }

    @Override
    public void onSaveOrUpdateSuccess(Harvest harvest) {

    }

    @Override
    protected int setLayout() {
        // Supplies the layout inflated for this fragment.
        return R.layout.fragment_harvest;
    }
}
