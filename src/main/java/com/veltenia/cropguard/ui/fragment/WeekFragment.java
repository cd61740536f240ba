/*
 * Lists week-over-week price changes for the crop types under one parent id in one province,
 * loading them page by page through FluctuationWarningPresenter. initData asks for the first page,
 * pageNum 0. The scroll listener set up in initViews asks for the next page each time the end of
 * the list is reached, until totalPage is reached. Replies come back through onWeekSuccess, which
 * records the page count and appends rows, or through onFailed, which steps the page counter back.
 * Every request carries a sign value computed over the other sorted parameters.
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
import com.veltenia.cropguard.service.presenter.FluctuationWarningPresenter;
import com.veltenia.cropguard.ui.adapter.MultiAdapter;
import com.veltenia.cropguard.ui.adapter.MultiViewHolder;
import com.veltenia.cropguard.ui.adapter.OnloadListener;
import com.veltenia.cropguard.util.Md5U;
import com.veltenia.utillibrary.Utils.AppUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * A simple {@link Fragment} subclass.
 */
public class WeekFragment extends BaseFragment implements IFluctuationWarningContract.IFluctuationWarningView {
    @InjectPresenter
    FluctuationWarningPresenter fluctuationWarningPresenter;

    /**
     * Province and parent id sent with every request; after onCreate both come from the arguments.
     */
    private String mProvince;
    private Integer mParentId;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private LinearLayoutManager linearLayoutManager;
    private MultiAdapter<Price4Week> multiAdapter;
    private List<Price4Week> price4Weeks = new ArrayList<>();
    /**
     * Page count from the last reply. It is 0 until the first reply arrives, so onLoadMore shows
     * the no-data footer instead of making a request.
     */
    private int totalPage = 0;
    /**
     * Zero-based index of the last requested page; onLoadMore moves it forward before each request
     * and onFailed steps it back.
     */
    private int pageNum = 0;


    public WeekFragment() {
    }

    public WeekFragment(String mProvince, Integer mParentId) {
        this.mProvince = mProvince;
        this.mParentId = mParentId;
        Bundle args = new Bundle();
        args.putString("province", mProvince);
        args.putSerializable("parentId", mParentId);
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
        return R.layout.fragment_week;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        multiAdapter = new MultiAdapter<Price4Week>(getContext(), price4Weeks, R.layout.adapter_week) {
            @Override
            public void convert(MultiViewHolder holder, Price4Week price4Week, int position) {
                // The change text loses its last character and the rest is parsed as a float, so
                // "-3.5%" gives -3.5. A negative change uses colorPrimary and zero or more uses
                // colorAccent. Text that does not parse throws while the row is bound.
                if (Float.parseFloat(price4Week.getRadioStr().substring(0, price4Week.getRadioStr().length() - 1)) < 0f) {
                    // Before API 23 only the getColor overload without a theme is available.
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

                holder.setText(R.id.name, price4Week.getType());
                holder.setText(R.id.time, new SimpleDateFormat("yyyy-MM-dd").format(price4Week.getEndTime()));
                holder.setText(R.id.lastWeekPrice, price4Week.getLastAvgPrice());
                holder.setText(R.id.nowWeekPrice, price4Week.getPrice());
                holder.setText(R.id.radio, price4Week.getRadioStr());
            }

        };

        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(Objects.requireNonNull(getContext()), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(multiAdapter);

        // The footer view sits below the rows; onLoadMore calls setNoData on the adapter once no
        // pages remain.
        View foot = LayoutInflater.from(getActivity()).inflate(R.layout.foot_view, null);
        multiAdapter.setFooterView(foot);

        recyclerView.addOnScrollListener(new OnloadListener(linearLayoutManager) {

            @Override
            public void onLoadMore() {

                // The counter moves first and is then checked. With totalPage 3, pages 1 and 2 are
                // requested on later scrolls, and the third scroll raises it to 3 and shows the
                // no-more-data footer instead.
                pageNum++;
                if (pageNum < totalPage) {
                    //分页加载数据
                    SortedMap<String, Object> params = new TreeMap<>();
                    params.put("province", mProvince);
                    params.put("parentOrTypeId", mParentId);
                    params.put("pageNum", pageNum);
                    params.put("isParentId", true);

                    // The sign is added last, so it is computed from the four parameters above and
                    // not from itself.
                    params.put("sign", Md5U.MD5Encode(params, getContext()));

                    fluctuationWarningPresenter.handlerWeekData(params);
                } else {
                    //加载提示语
                    multiAdapter.setNoData(null);
                }

            }
        });
    }

    @Override
    protected void initData() {
        // Uses the current pageNum, which is 0 on the first load, with the same parameters and
        // signing as onLoadMore.
        SortedMap<String, Object> params = new TreeMap<>();
        params.put("province", mProvince);
        params.put("parentOrTypeId", mParentId);
        params.put("pageNum", pageNum);
        params.put("isParentId", true);

        params.put("sign", Md5U.MD5Encode(params, getContext()));

        fluctuationWarningPresenter.handlerWeekData(params);
    }

    @Override
    public void onWeekSuccess(MyPagination<Price4Week> myPagination) {
        // Every reply overwrites totalPage; when it is 0, nothing is appended and only a toast
        // appears.
        totalPage = myPagination.getTotalPage();
        if (totalPage > 0) {
            List<Price4Week> priceInfos = myPagination.getList();
            multiAdapter.appendList(priceInfos);
        } else {
            AppUtil.showToast(getContext(), "没有数据");
        }
    }

    @Override
    public void onMonthSuccess(MyPagination myPagination) {

    }

    @Override
    public void onFailed(String errorMessage) {
        this.log(errorMessage);
        this.toast(errorMessage);
        // Stepping back lets the next scroll ask for the failed page again; when the first page
        // fails at 0, the counter stays at 0 and does not go negative.
        if (pageNum > 0) {
            pageNum--;
        }
    }
}
