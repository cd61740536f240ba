/*
 * Search screen for price types. initData asks PriceTypePresenter for all types, and onSuccess
 * keeps them in allData and shows them in a three-column grid. Each text change filters allData by
 * substring into searchData and shows the matches in searchRecycler, which is hidden whenever the
 * text is blank. Tapping an item in either list opens ProductActivity with that PriceType in the
 * "data" extra.
 */
package com.veltenia.cropguard.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.InjectPresenter;
import com.veltenia.cropguard.service.contract.PriceTypeContract;
import com.veltenia.cropguard.service.entity.PriceType;
import com.veltenia.cropguard.service.presenter.PriceTypePresenter;
import com.veltenia.cropguard.ui.adapter.MultiAdapter;
import com.veltenia.cropguard.ui.adapter.MultiViewHolder;
import com.veltenia.cropguard.ui.adapter.SearchAdapter;
import com.veltenia.utillibrary.Utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SearchActivity extends com.veltenia.cropguard.service.base.BaseActivity implements PriceTypeContract.IPriceTypeView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;//全部数据
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.searchText)
    EditText searchText;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.searchRecycler)
    RecyclerView searchRecycler; //搜索结果
    private MultiAdapter<PriceType> searchAdapter;

    /**
     * Result of the latest non-blank filter; it stays null until the first non-blank key is typed.
     */
    private List<PriceType> searchData;

    @InjectPresenter
    private PriceTypePresenter priceTypePresenter;

    /**
     * Starts empty, so any typing before onSuccess arrives finds no matches.
     */
    private List<PriceType> allData = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initViews() {
        back.setOnClickListener((view) -> {
            finish();
        });
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs on every keystroke, using the whole current text as the key.
                initSearchRecycler(s.toString());

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        submit.setOnClickListener((view) -> {
            // Submit starts no search; results come from the text watcher, so the button only
            // reports when the last result fails AppUtil.checkNotNull.
            if (!AppUtil.checkNotNull(searchData)) {
                toast("没有搜索到数据");
            }
        });
    }

    @Override
    protected Toolbar getToolBar() {
        return null;
    }

    public void initSearchRecycler(String key) {
        // isNotBlank treats an empty or whitespace-only key as blank, which hides the result list
        // instead of filtering.
        if (StringUtils.isNotBlank(key)) {

            if (searchRecycler.getVisibility() == View.GONE) {
                searchRecycler.setVisibility(View.VISIBLE);
            }


            searchData = initSearchData(key);


            if (AppUtil.checkNotNull(searchData)) {
                // A fresh adapter over the new matches is built on each change, replacing the
                // previous one.
                searchAdapter = new MultiAdapter<PriceType>(getContext(), searchData, R.layout.item_search) {

                    @Override
                    public void convert(MultiViewHolder viewHolder, PriceType data, int position) {
                        viewHolder.setText(R.id.type, data.getType());
                    }

                };

                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

                searchRecycler.setLayoutManager(layoutManager);
                searchRecycler.setAdapter(searchAdapter);

                searchAdapter.setOnClickListener((position) -> {
                    // searchData and the adapter are replaced together, so a tapped position
                    // indexes the same list the rows were drawn from.
                    log(searchData.get(position).getType());
                    startActivity(new Intent(getContext(), ProductActivity.class).putExtra("data",searchData.get(position)));
                }, false);
            } else {
                // No match: the rows of the last key go, with no stale row left to tap.
                searchRecycler.setAdapter(null);
            }
        } else {
            searchRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Case-sensitive substring match on each type name, keeping allData's order. For example, key
     * "ab" matches "cab" but not "AB"; it returns an empty list when allData fails the null check.
     */
    public List<PriceType> initSearchData(String string) {
        List<PriceType> result = new ArrayList<>();


        if (AppUtil.checkNotNull(allData)){
            for (int i=0;i<allData.size();i++){
                if (allData.get(i).getType().contains(string)){
                    result.add(allData.get(i));
                }
            }
        }

        return result;
    }

    @Override
    protected void initData() {
        priceTypePresenter.allType();
    }


    @Override
    public void onSuccess(List<PriceType> data) {
        // Later filtering uses this list, so keys typed before the reply only match against the
        // empty initial list.
        allData = data;

        log(data.toString());

        SearchAdapter adapter = new SearchAdapter(data, getContext());
        // Three columns, scrolling vertically, not reversed.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // The grid's listener passes the PriceType itself, which goes into the same "data" extra
        // as in the filtered list.
        adapter.setOnClickListener((position, type) -> startActivity(new Intent(getContext(), ProductActivity.class).putExtra("data", type)));
    }

    @Override
    public void onFail(String msg) {
        toast(msg);
    }
}
