/*
 * Shows a paged list of merchants that match the filters in the launching intent, fetched from
 * MerchantService. initData reads the filters and builds the adapter over the merchants list. It
 * also wires a click on an item to the detail screen and scrolling to further pages, then requests
 * the first page. loadData builds a signed, sorted parameter map from the non-blank filters and
 * the current pageNum. Its callbacks append results and set totalPage, or step pageNum back on
 * failure. pageNum and totalPage are shared between the scroll listener and those callbacks, all
 * of which run on the main thread.
 */
package com.veltenia.cropguard.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.api.MerchantService;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.service.entity.Merchant;
import com.veltenia.cropguard.service.entity.MyPagination;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.ui.adapter.MultiAdapter;
import com.veltenia.cropguard.ui.adapter.MultiViewHolder;
import com.veltenia.cropguard.ui.adapter.OnloadListener;
import com.veltenia.cropguard.util.CustomObserver;
import com.veltenia.cropguard.util.Md5U;
import com.veltenia.cropguard.util.MyRetrofitHelper;
import com.veltenia.cropguard.util.view.MyDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;

public class MerChantActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    MultiAdapter<Merchant> recyclerviewAdapter;
    /**
     * pageNum is the zero-based page last requested. totalPage is the page count from the latest
     * reply and stays 0 until the first reply arrives.
     */
    int pageNum = 0;
    int totalPage = 0;
    List<Merchant> merchants = new ArrayList<>();
    /**
     * These filters are copied from the launching intent. Any that are null or blank are left out
     * of the request.
     */
    private String type;
    String province;
    String city;
    String area;
    String name;

    @Override
    protected void initViews() throws Exception {

    }

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }

    @Override
    protected void initData() {
        // The keys must match the extras the caller puts. MerChantSearchActivity.jump supplies
        // type, province, city, area and name.
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        province = intent.getStringExtra("province");
        city = intent.getStringExtra("city");
        area = intent.getStringExtra("area");
        name = intent.getStringExtra("name");
        toolbarTitle.setText(type);

        recyclerviewAdapter = new MultiAdapter<Merchant>(this, merchants, R.layout.adapter_merchant) {
            @Override
            public void convert(MultiViewHolder holder, Merchant merchant, int position) {
                holder.setText(R.id.name, merchant.getName());
                holder.setText(R.id.tel, merchant.getMobile());
                // Each part is blank-safe, so the line always has four dash-joined segments. For
                // example, province A, blank city, area B and blank address give "A--B-".
                holder.setText(R.id.address, (StringUtils.isBlank(merchant.getProvince()) ? "" : merchant.getProvince())
                        + "-" + (StringUtils.isBlank(merchant.getCity()) ? "" : merchant.getCity())
                        + "-" + (StringUtils.isBlank(merchant.getArea()) ? "" : merchant.getArea())
                        + "-" + (!StringUtils.isBlank(merchant.getAddress()) ? merchant.getAddress() : ""));
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        View view = LayoutInflater.from(this).inflate(R.layout.foot_view, null);
        recyclerviewAdapter.setFooterView(view);
        recyclerView.setAdapter(recyclerviewAdapter);
        recyclerviewAdapter.setOnClickListener(new MultiAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                // The clicked Merchant goes under "data", so Merchant must be a type that
                // Intent.putExtra accepts, either Serializable or Parcelable.
                Intent intent = new Intent(MerChantActivity.this, MerchantDetailActivity.class);
                intent.putExtra("data", merchants.get(position));
                startActivity(intent);
            }
        }, false);
        recyclerView.addOnScrollListener(new OnloadListener(manager) {
            @Override
            public void onLoadMore() {
                // The counter moves before the bounds check, so the request uses the new number;
                // once it reaches totalPage the footer shows the end text instead.
                pageNum++;
                // Example: with totalPage 3, the first two scrolls request pages 1 and 2. The
                // third makes pageNum 3 and shows the end text without a request.
                if (pageNum < totalPage) {
                    loadData();
                } else {
                    recyclerviewAdapter.setNoData("到底啦");
                }
            }
        });
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The first request asks for page 0, since pageNum starts at 0.
        loadData();
    }

    private void loadData() {
        // Each call creates its own loading dialog, and both callbacks dismiss it.
        final Dialog dialog = MyDialog.showLoadingDialog(this);
        dialog.show();
        MerchantService merchantService = MyRetrofitHelper.getRetrofit().create(MerchantService.class);
        // A TreeMap keeps keys in alphabetical order, so the same parameters always reach the
        // signer in the same order.
        SortedMap<String, Object> sortedMap = new TreeMap<>();
        if (StringUtils.isNotBlank(province)) {
            sortedMap.put("province", province);
        }
        if (StringUtils.isNotBlank(city)) {
            sortedMap.put("city", city);
        }
        if (StringUtils.isNotBlank(area)) {
            sortedMap.put("area", area);
        }
        if (StringUtils.isNotBlank(name)) {
            sortedMap.put("name", name);
        }
        if (StringUtils.isNotBlank(type)) {
            sortedMap.put("type", type);
        }
        // pageNum is always sent, even when it is 0, while the filters above are sent only when
        // set.
        sortedMap.put("pageNum", pageNum);
        // The signature is computed before "sign" is added, so its input holds only the filters
        // and pageNum.
        sortedMap.put("sign", Md5U.MD5Encode(sortedMap, this));
        // The request runs on the io scheduler, and the callbacks return on the main thread, where
        // the adapter and pageNum are touched.
        merchantService.searchMerchant(sortedMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ResponseData<MyPagination<Merchant>>>() {
                    @Override
                    public void onCustomNext(ResponseData<MyPagination<Merchant>> responseData) {
                        totalPage = responseData.getTotalPage();
                        List<Merchant> goodList = responseData.getData().getList();
                        // Each page is appended after the earlier ones rather than replacing them.
                        recyclerviewAdapter.appendList(goodList);
                        totalPage = responseData.getData().getTotalPage();
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        // The error text goes into the footer. pageNum steps back, so the next
                        // load-more asks for this page again.
                        recyclerviewAdapter.setNoData(msg);
                        if (pageNum > 0) {
                            pageNum--;
                        }
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mer_chant;
    }

}
