/*
 * Shows a paged list of HuaFei items of one type and loads more pages as the user scrolls.
 * initViews builds the adapter, wires a row tap to HuaFeiDetailActivity, adds a scroll listener
 * and requests page 0. Each loadData call shows a loading dialog and fetches page pageNum for
 * mType. The response sets totalPage and appends items; onLoadMore raises pageNum only while
 * another page remains, and a failed request rolls pageNum back so the same page can be asked for
 * again.
 */
package com.veltenia.cropguard.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.api.ApiService;
import com.veltenia.cropguard.service.base.BaseFragment;
import com.veltenia.cropguard.service.entity.HuaFei;
import com.veltenia.cropguard.service.entity.MyPagination;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.ui.activity.HuaFeiDetailActivity;
import com.veltenia.cropguard.ui.adapter.MultiAdapter;
import com.veltenia.cropguard.ui.adapter.MultiViewHolder;
import com.veltenia.cropguard.ui.adapter.OnloadListener;
import com.veltenia.cropguard.util.MyRetrofitHelper;
import com.veltenia.cropguard.util.view.MyDialog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HuaFeiFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private Dialog dialog;


    /**
     * pageNum is zero-based; totalPage stays 0 until the first successful response.
     */
    private Integer pageNum = 0;
    private Integer totalPage = 0;

    private String mType;

    /**
     * Passed to the adapter; row taps read from this list by position.
     */
    private List<HuaFei> huaFeis = new ArrayList<>();

    MultiAdapter<HuaFei> multiAdapter;

    LinearLayoutManager linearLayoutManager;

    ApiService apiService;

    public HuaFeiFragment() {

    }

    /**
     * mType is sent with every request; the no-argument constructor leaves it null.
     */
    public HuaFeiFragment(String mType) {
        this.mType = mType;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        apiService = MyRetrofitHelper.getRetrofit().create(ApiService.class);
        linearLayoutManager = new LinearLayoutManager(getContext());
        (multiAdapter = new MultiAdapter<HuaFei>(getContext(), huaFeis, R.layout.item_huafei) {
            @Override
            public void convert(MultiViewHolder holder, HuaFei huaFei, int position) {
                holder.setText(R.id.title, huaFei.getTitle());
                holder.setText(R.id.content, Html.fromHtml(huaFei.getContent()).toString());
            }
        }).setOnClickListener(new MultiAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(HuaFeiFragment.this.getActivity(), HuaFeiDetailActivity.class);
                // HuaFei is cast to Serializable so the detail screen receives the item as an
                // extra.
                intent.putExtra("data", (Serializable) huaFeis.get(position));
                startActivity(intent);
            }
        }, false);
        recyclerView.setAdapter(multiAdapter);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(new OnloadListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                // Loads the next page while there is one: with totalPage 3, pages 1 and 2 after
                // page 0. Before the first response, totalPage is 0.
                if (pageNum + 1 < totalPage) {
                    pageNum = pageNum + 1;
                    loadData();
                } else {
                    multiAdapter.setNoData("到底啦");
                }
            }
        });

        loadData();
    }

    private void loadData() {
        // A new dialog is shown for each request and stored in the field, replacing the reference
        // to any earlier one.
        this.dialog = MyDialog.showLoadingDialog(getContext());
        this.dialog.show();
        apiService.huaFei(mType, pageNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseData<MyPagination<HuaFei>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The Disposable is handed to the base class's requests collection.
                        requests.add(d);
                    }

                    @Override
                    public void onNext(ResponseData<MyPagination<HuaFei>> listResponseData) {
                        if (listResponseData.isSuccess()) {
                            // totalPage is refreshed from every page, not only from the first.
                            totalPage = listResponseData.getData().getTotalPage();
                            multiAdapter.appendList(listResponseData.getData().getList());
                        } else {
                            // An unsuccessful response leaves pageNum as it is, so the next scroll
                            // asks for the page after it.
                            multiAdapter.setNoData("未查询到数据");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dialog.dismiss();
                        // Undoing the increment from onLoadMore makes the next scroll retry the
                        // same page; pageNum never drops below 0.
                        if (pageNum > 0) {
                            pageNum = pageNum - 1;
                        }
                    }

                    @Override
                    public void onComplete() {
                        // The dialog is closed here or in onError, not in onNext.
                        dialog.dismiss();
                    }
                });
    }

    @Override
    protected void initData() throws IOException {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the loading dialog so it does not outlive the fragment's view.
        dialog.dismiss();
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_hua_fei;
    }
}
