/*
 * Shows a paginated, scroll-to-load list of price records for one price type and one province
 * chosen on the previous screen. initData reads the intent extras, builds an adapter that fills
 * each row from a record, adds a footer and a scroll listener, then requests the first page.
 * loadData fetches the page in pageNum on an io thread and appends its items on the main thread.
 * pageNum and totalPage are shared by the scroll listener and the response callbacks: the listener
 * advances pageNum only while pages remain, and a failed request steps it back so the next scroll
 * retries the same page.
 */
package com.veltenia.cropguard.ui.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.api.ApiService;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.service.entity.MyPagination;
import com.veltenia.cropguard.service.entity.PriceType;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.service.entity.TbPriceChandi;
import com.veltenia.cropguard.ui.adapter.MultiAdapter;
import com.veltenia.cropguard.ui.adapter.MultiViewHolder;
import com.veltenia.cropguard.ui.adapter.OnloadListener;
import com.veltenia.cropguard.util.CustomObserver;
import com.veltenia.cropguard.util.MyRetrofitHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ZhongZiListActivity extends BaseActivity {

    PriceType priceType;
    String province;
    List<TbPriceChandi> tbPriceChandis=new ArrayList<>();
    MultiAdapter<TbPriceChandi> multiAdapter;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Zero-based page index sent with every request, so the first call from initData asks for page
     * 0.
     */
    private Integer pageNum=0;
    /**
     * Filled from each successful response; onLoadMore compares against it to decide whether
     * another page exists.
     */
    private Integer totalPage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zhongzi;
    }

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }

    @Override
    protected void initViews() throws Exception {

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Both extras are put by ZhongZiSearchActivity under the keys "data" and "province" before
        // it starts this screen.
        priceType = (PriceType) intent.getSerializableExtra("data");
        province = intent.getStringExtra("province");
        toolbarTitle.setText(province+"-"+priceType.getType());

        multiAdapter = new MultiAdapter<TbPriceChandi>(getContext(), tbPriceChandis, R.layout.item_zhongzi) {
            @Override
            public void convert(MultiViewHolder holder, TbPriceChandi tbPriceChandi, int position) {
                String name = tbPriceChandi.getName();
                if(StringUtils.isNotBlank(name)){
                    // The name is split on dashes and its second and third parts are joined with
                    // no separator, e.g. "a-b-c" becomes "bc".
                    holder.setText(R.id.name,name.split("-")[1]+name.split("-")[2]);
                }

                // Price and unit are shown joined, e.g. 3.5 and "/kg" give "3.5/kg"; the text is
                // cleared unless both are present.
                if(tbPriceChandi.getPrice()!=null&&tbPriceChandi.getUnit()!=null){
                    holder.setText(R.id.price,tbPriceChandi.getPrice()+tbPriceChandi.getUnit());
                }else {
                    // Each else branch clears the field because row holders are reused, so a row
                    // would otherwise keep the previous record's text.
                    holder.setText(R.id.price,"");
                }

                if(tbPriceChandi.getReleasetime()!=null){
                    // Release time is shown as year-month-day only, dropping any time of day.
                    SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
                    holder.setText(R.id.time,sdf.format(tbPriceChandi.getReleasetime()));
                }else {
                    holder.setText(R.id.time,"");
                }
                String province1 = tbPriceChandi.getProvince();
                String city = tbPriceChandi.getCity();
                String county = tbPriceChandi.getCounty();
                if(StringUtils.isNotBlank(province1)){
                    holder.setText(R.id.address,city+"-"+county);
                }else {
                    holder.setText(R.id.address,"");
                }

                if(StringUtils.isNotBlank(tbPriceChandi.getTradePlace())){
                    holder.setText(R.id.company,tbPriceChandi.getTradePlace());
                }else {
                    holder.setText(R.id.company,"");
                }

            }
        };

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // The footer is inflated with no parent and handed to the adapter before it is attached to
        // the list.
        View view = LayoutInflater.from(this).inflate(R.layout.foot_view, null);
        multiAdapter.setFooterView(view);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(multiAdapter);

        recyclerView.addOnScrollListener(new OnloadListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                // With totalPage 3 the pages are 0, 1 and 2; once pageNum reaches 2 the check
                // fails and the adapter is told there is no more data instead of loading.
                if(pageNum<totalPage-1){
                    pageNum++;
                    loadData();
                }else {
                    multiAdapter.setNoData("到底啦");
                }
            }
        });

        // First request, for page 0; later pages come only from onLoadMore.
        loadData();

    }

    public void loadData() {
        ApiService apiService = MyRetrofitHelper.getRetrofit().create(ApiService.class);
        // The request carries the type id, the province name and the current pageNum.
        apiService.zhongziPrice(priceType.getId(),province,pageNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ResponseData<MyPagination<TbPriceChandi>>>(){


                    @Override
                    public void onCustomNext(ResponseData<MyPagination<TbPriceChandi>> myPagination) {
                        if(myPagination.isSuccess()){
                            List<TbPriceChandi> list = myPagination.getData().getList();
                            // Items are appended, not replaced, so pages build up in the order
                            // they arrive.
                            multiAdapter.appendList(list);
                            // Updated on every successful page so the bound in onLoadMore follows
                            // the server's latest count.
                            totalPage=myPagination.getData().getTotalPage();
                        }else {
                            toast(myPagination.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        multiAdapter.setNoData(msg);
                        // Stepping back undoes the increment made in onLoadMore, so the failed
                        // page is asked for again; the guard keeps the index from going below 0
                        // when the first load fails.
                        if(pageNum>0){
                            pageNum--;
                        }
                    }
                });
    }
}
