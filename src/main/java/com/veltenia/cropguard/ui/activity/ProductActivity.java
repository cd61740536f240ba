/*
 * Shows one produce type passed in the Intent: its name goes in the toolbar title and a
 * FocusedFragment built from it fills the container. A missing extra leaves the title unset and
 * the container empty.
 */
package com.veltenia.cropguard.ui.activity;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.service.entity.PriceType;
import com.veltenia.cropguard.ui.fragment.FocusedFragment;

public class ProductActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    FragmentTransaction fragmentTransaction;
    FragmentManager fragmentManager;
    @Override
    protected void initViews() {

    }

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }

    @Override
    protected void initData() {
        // Expects a Serializable PriceType under the key "data"; an object of another class would
        // fail the cast.
        PriceType priceType = (PriceType) getIntent().getSerializableExtra("data");
        if(priceType != null){
            toolbarTitle.setText(priceType.getType());
            fragmentManager = getSupportFragmentManager();
            // After recreation the fragment manager restores the earlier fragment, so this check
            // stops a second copy from being added.
            if (fragmentManager.findFragmentById(R.id.container) == null) {
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction
                        .add(R.id.container, FocusedFragment.newInstance(priceType))
                        .commit();
            }
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product;
    }
}
