/*
 * Lists companies in a vertical RecyclerView, reusing the card row layout, and opens the tapped
 * one in CompanyActivity. initViews sets up the adapter over the companies list and the click
 * handler. initData asks CompanyPresenter for every company. getAllSuccess appends the results,
 * and failed shows a fixed empty-state message in the adapter. The add, delete and filtered-get
 * callbacks do nothing.
 */
package com.veltenia.cropguard.ui.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.InjectPresenter;
import com.veltenia.cropguard.service.base.BaseFragment;
import com.veltenia.cropguard.service.contract.ICompanyContract;
import com.veltenia.cropguard.service.entity.Company;
import com.veltenia.cropguard.service.presenter.CompanyPresenter;
import com.veltenia.cropguard.ui.activity.farm.CompanyActivity;
import com.veltenia.cropguard.ui.adapter.MultiAdapter;
import com.veltenia.cropguard.ui.adapter.MultiViewHolder;
import com.veltenia.cropguard.util.Constant;
import com.veltenia.utillibrary.Utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AllCompanyFragment extends BaseFragment implements ICompanyContract.ICompanyView {
    @InjectPresenter
    CompanyPresenter companyPresenter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    MultiAdapter<Company> multiAdapter;
    List<Company> companies = new ArrayList<>();

    @Override
    protected int setLayout() {
        return R.layout.fragment_all_company;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        multiAdapter = new MultiAdapter<Company>(getContext(), companies, R.layout.item_card) {
            @Override
            public void convert(MultiViewHolder holder, Company t, int position) {
                // introImage holds semicolon-separated image paths, and only the first becomes the
                // thumbnail: "a.jpg;b.jpg" gives "a.jpg". A null or blank value leaves head empty,
                // so the URL is HOST_IMAGE alone.
                String introImage = t.getIntroImage();
                String head = "";
                if(StringUtils.isNotBlank(introImage)){
                    head = introImage.split(";")[0];
                }
                holder.setImageUrl(R.id.head, Constant.HOST_IMAGE + head);
                holder.setText(R.id.name, t.getName());
                // The layout's company field shows the company's address in this list.
                holder.setText(R.id.company, t.getAddress());
            }
        };

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        recyclerView.setAdapter(multiAdapter);

        multiAdapter.setOnClickListener(new MultiAdapter.OnClickListener() {
            @Override
            public void onClick(int i) {
                Intent intent = new Intent(getActivity(), CompanyActivity.class);
                // The extra is passed without a cast, so the putExtra overload is chosen from
                // Company's declared type.
                intent.putExtra("data", companies.get(i));
                startActivity(intent);
            }
        },false);
    }

    @Override
    protected void initData() {
        companyPresenter.getAllComapany();
    }

    @Override
    public void addOrEditSuccess(Company company) {

    }

    @Override
    public void deleteSuccess() {

    }

    @Override
    public void getSuccess(List<Company> data) {

    }

    @Override
    public void getAllSuccess(List<Company> data) {
        // The list is appended only when AppUtil.checkNotNull accepts it; otherwise the adapter is
        // left as it was.
        if(AppUtil.checkNotNull(data)) multiAdapter.appendList(data);

    }

    @Override
    public void failed(String msg) {
        // Every failure shows the same fixed text, whatever msg says; msg itself is neither shown
        // nor logged.
        multiAdapter.setNoData("没有农场");
    }


}
