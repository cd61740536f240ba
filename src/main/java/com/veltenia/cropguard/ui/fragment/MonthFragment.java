/*
 * Lists monthly price changes for a province and parent id, one page at a time. initData asks for
 * page 0. A scroll listener asks for the next page when the end is reached, until the page count
 * from the last response is used up. Each request is a TreeMap of parameters signed with Md5U and
 * handed to FluctuationWarningPresenter, which answers through onMonthSuccess or onFailed. pageNum
 * and totalPage are shared by the scroll listener and both callbacks.
 */
package com.veltenia.cropguard.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.InjectPresenter;
import com.veltenia.cropguard.service.base.BaseFragment;
import com.veltenia.cropguard.service.contract.IFluctuationWarningContract;
import com.veltenia.cropguard.service.entity.MyPagination;
import com.veltenia.cropguard.service.entity.Price4Week;
import com.veltenia.cropguard.service.entity.Price4Year;
import com.veltenia.cropguard.service.presenter.FluctuationWarningPresenter;
import com.veltenia.cropguard.ui.adapter.MultiAdapter;
import com.veltenia.cropguard.ui.adapter.MultiViewHolder;
import com.veltenia.cropguard.ui.adapter.OnloadListener;
import com.veltenia.cropguard.util.Md5U;
import com.veltenia.utillibrary.Utils.AppUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Only the monthly callback of the warning contract is used; onWeekSuccess is left empty.
 */
public class MonthFragment extends BaseFragment implements IFluctuationWarningContract.IFluctuationWarningView {

    private List<Price4Year> price4Years = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;
    private MultiAdapter<Price4Year> multiAdapter;
    private int totalPage = 0; //总页数
    private int pageNum = 0;  //当前页码
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @InjectPresenter
    FluctuationWarningPresenter fluctuationWarningPresenter;
    /**
     * Restored in onCreate from the arguments, which makes them available for every signed
     * request.
     */
    private String mProvince;
    private Integer mParentId;

    public MonthFragment() {
    }

    /**
     * Both values are also kept in the arguments, from which onCreate takes them back when the
     * system recreates the fragment through the no-argument constructor.
     */
    public MonthFragment(String province, Integer parentId) {
        mProvince = province;
        mParentId = parentId;
        Bundle args = new Bundle();
        args.putString("province", province);
        args.putSerializable("parentId", parentId);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated through the no-argument constructor, the fragment takes its values from its arguments.
        if (getArguments() != null) {
            mProvince = getArguments().getString("province");
            mParentId = (Integer) getArguments().getSerializable("parentId");
        }
    }


    @Override
    protected int setLayout() {
        return R.layout.fragment_month_mvp;
    }

    /**
     * The adapter wraps price4Years, and each page that arrives is appended to it through
     * appendList.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        multiAdapter = new MultiAdapter<Price4Year>(getActivity(), price4Years, R.layout.adapter_week) {
            @Override
            public void convert(MultiViewHolder holder, Price4Year price4Year, int position) {
                // The ratio text must be a number followed by exactly one suffix character, which
                // is stripped before parsing. "-3.5%" gives -3.5 and the primary color; "12%" or
                // "0%" give the accent color.
                if (Float.parseFloat(price4Year.getRadioStr().substring(0, price4Year.getRadioStr().length() - 1)) < 0.0) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        ((TextView) holder.getView(R.id.radio)).setTextColor(getResources().getColor(R.color.colorPrimary, null));
                    } else {
                        ((TextView) holder.getView(R.id.radio)).setTextColor(getResources().getColor(R.color.colorPrimary));
                    }
                } else {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        ((TextView) holder.getView(R.id.radio)).setTextColor(getResources().getColor(R.color.colorAccent, null));
                    } else {
                        ((TextView) holder.getView(R.id.radio)).setTextColor(getResources().getColor(R.color.colorAccent));
                    }
                }
                holder.setText(R.id.name, price4Year.getType());
                // Shown as year and month joined by a hyphen, with no zero padding added here.
                holder.setText(R.id.time, price4Year.getYear() + "-" + price4Year.getMonth());
                holder.setText(R.id.lastWeekPrice, price4Year.getLastAvgPrice());
                holder.setText(R.id.nowWeekPrice, price4Year.getPrice());
                holder.setText(R.id.radio, price4Year.getRadioStr());

            }
        };
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(Objects.requireNonNull(getContext()), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(multiAdapter);
        //添加FootView

        View footView = LayoutInflater.from(getActivity()).inflate(R.layout.foot_view, null);
        // The footer row stays at the end of the list and turns into the no-data state once
        // setNoData is called.
        multiAdapter.setFooterView(footView);

        //底部自动加载
        recyclerView.addOnScrollListener(new OnloadListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                // The page number is advanced before checking it. With totalPage 3, pages 1 and 2
                // are requested, and at 3 the footer switches to no data.
                pageNum++;
                // totalPage stays 0 until the first response arrives, so a scroll before that
                // lands in the no-data branch.
                if (pageNum < totalPage) {
                    SortedMap<String, Object> params = new TreeMap<>();
                    params.put("province", mProvince);
                    params.put("parentId", mParentId);
                    params.put("pageNum", pageNum);
                    String sign = Md5U.MD5Encode(params, getContext());
                    params.put("sign", sign);
                    fluctuationWarningPresenter.handlerMonthData(params);
                } else {
                    //没有数据了
                    multiAdapter.setNoData(null);
                }
            }
        });
    }

    /**
     * Always asks for page 0, because pageNum starts at 0 and nothing earlier changes it.
     */
    @Override
    protected void initData() {
        SortedMap<String, Object> params = new TreeMap<>();
        params.put("province", mProvince);
        params.put("parentId", mParentId);
        params.put("pageNum", pageNum);
        String sign = Md5U.MD5Encode(params, getContext());
        params.put("sign", sign);
        fluctuationWarningPresenter.handlerMonthData(params);
    }

    /**
     * Undoes the increment made in onLoadMore so the next scroll asks for the same page again;
     * page 0 is never pushed below zero.
     */
    @Override
    public void onFailed(String error) {
        log(error);
        toast(error);
        if (pageNum > 0) {
            pageNum--;
        }
    }

    @Override
    public void onWeekSuccess(MyPagination<Price4Week> price4WeekMyPagination) {

    }

    /**
     * Appends the page without clearing the list, so pages add up in the order they arrive.
     */
    @Override
    public void onMonthSuccess(MyPagination<Price4Year> price4YearMyPagination) {

        // Stores the page count from every response. A count of 0 only shows a toast and adds
        // nothing to the list.
        if ((totalPage = price4YearMyPagination.getTotalPage()) > 0) {
            List<Price4Year> data = price4YearMyPagination.getList();
            multiAdapter.appendList(data);
        } else {
            AppUtil.showToast(getContext(), "没有数据");
        }

    }
}
