/*
 * Screen with a text box and a list. Tapping submit sends the typed text to
 * IPlantService.zbdqSearch and fills the adapter with the returned PlantDisease entries, and
 * tapping a row opens that entry in the detail screen. All setup happens in initViews, and
 * initData is empty, so nothing loads before the first search.
 */
package com.veltenia.cropguard.ui.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.api.IPlantService;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.service.entity.MyPagination;
import com.veltenia.cropguard.service.entity.PlantDisease;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.ui.adapter.MultiAdapter;
import com.veltenia.cropguard.ui.adapter.MultiViewHolder;
import com.veltenia.cropguard.util.CustomObserver;
import com.veltenia.cropguard.util.MyRetrofitHelper;
import com.veltenia.utillibrary.Utils.AppUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the plant protection entries (weeds among them) by title and opens one in CaoHaiDetailActivity.
 */
public class CaoHaiSearchActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.searchText)
    EditText searchText;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private MultiAdapter<PlantDisease> multiAdapter;
    /**
     * The list handed to the adapter. The click handler reads from it by position, so the rows and
     * this list must describe the same entries.
     */
    private List<PlantDisease> data = new ArrayList<>();

    @Override
    protected void initViews() {
        toolbarTitle.setText("草害搜索");
        multiAdapter = new MultiAdapter<PlantDisease>(this, data) {
            @Override
            public void convert(MultiViewHolder holder, PlantDisease item, int position) {
                holder.setText(R.id.name, item.getTitle());
            }
        };
        multiAdapter.setOnClickListener(position -> {
            // The chosen PlantDisease travels under the extra key "data".
            Intent intent = new Intent(getContext(), CaoHaiDetailActivity.class);
            intent.putExtra("data", data.get(position));
            startActivity(intent);
        }, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(multiAdapter);
        // Reads the box when tapped, so each submit searches whatever text is current.
        submit.setOnClickListener(v -> search(searchText.getText().toString()));
    }

    private void search(String text) {
        // Text that AppUtil.checkNotNull rejects stops here with a toast and sends no request.
        if (!AppUtil.checkNotNull(text)) {
            toast("请输入搜索内容");
            return;
        }
        // Requests with the fixed arguments 0 and 20 on the io scheduler, and observes on the main
        // thread so the callbacks can touch the adapter and show toasts.
        MyRetrofitHelper.getRetrofit().create(IPlantService.class).zbdqSearch(text, 0, 20)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ResponseData<MyPagination<PlantDisease>>>() {
                    @Override
                    public void onCustomNext(ResponseData<MyPagination<PlantDisease>> responseData) {
                        // Only the page's list is passed to refreshList; any other fields in the
                        // reply are not used here.
                        multiAdapter.refreshList(responseData.getData().getList());
                    }

                    @Override
                    public void onFailed(String msg) {
                        // On failure the message is shown as a toast and the current rows stay as
                        // they are.
                        toast(msg);
                    }
                });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cao_hai_search;
    }
}
