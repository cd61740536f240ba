/*
 * Shows one Company passed in the intent. initViews puts its name in the toolbar title and its
 * address in a text view. It then splits its intro image paths into a list and gives that list to
 * a vertical RecyclerView whose rows each load one image.
 */
package com.veltenia.cropguard.ui.activity.farm;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.service.entity.Company;
import com.veltenia.cropguard.ui.adapter.MultiAdapter;
import com.veltenia.cropguard.ui.adapter.MultiViewHolder;
import com.veltenia.cropguard.util.Constant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * One company (farm), handed in under "data": its name, address and intro photos.
 */
public class CompanyActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected void initViews() {
        // The Company is read with getParcelableExtra, unlike the Card in CardActivity, so the
        // caller must store it as a Parcelable; a missing extra makes the next line throw.
        Company company = getIntent().getParcelableExtra("data");
        toolbarTitle.setText(company.getName());
        address.setText(company.getAddress());
        // introImage holds the photos' paths under Constant.HOST_IMAGE, separated by semicolons.
        List<String> images = new ArrayList<>();
        // A null or blank value leaves the list empty, so the RecyclerView shows no rows instead
        // of one row with an empty path.
        if (StringUtils.isNotBlank(company.getIntroImage())) {
            // String.split drops trailing empty pieces, so a.jpg;b.jpg; gives two rows, while
            // a.jpg;;b.jpg keeps an empty middle entry as a row.
            images.addAll(Arrays.asList(company.getIntroImage().split(";")));
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each row is inflated from item_image, and convert prefixes that row's path with
        // Constant.HOST_IMAGE before handing it to setImageUrl.
        recyclerView.setAdapter(new MultiAdapter<String>(this, images, R.layout.item_image) {
            @Override
            public void convert(MultiViewHolder holder, String image, int position) {
                holder.setImageUrl(R.id.image, Constant.HOST_IMAGE + image);
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company;
    }

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }
}
