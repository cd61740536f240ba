/*
 * Lets the user pick a company card template and returns it to the calling activity. initViews
 * requests the template list; the response fills a ViewPager2 with one TemplateFragment per
 * template URL and ties it to tabs titled from titles. A page-change callback keeps template set
 * to the visible page, and tapping the toolbar subtitle returns that template as the result and
 * finishes.
 */
package com.veltenia.cropguard.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.api.ICompanyCardService;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.service.model.CompanyCardTemplate;
import com.veltenia.cropguard.ui.fragment.TemplateFragment;
import com.veltenia.cropguard.util.CustomObserver;
import com.veltenia.cropguard.util.MyRetrofitHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class TemplateActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager2 viewPager;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Tab count and page count are the smaller of this array's length and the number of templates
     * in the response.
     */
    String[] titles = {"模板1", "模板2", "模板3", "模板4"};
    List<CompanyCardTemplate> companyCardTemplates;

    /**
     * Template of the most recently selected page, written by the page-change callback and read by
     * the subtitle tap.
     */
    CompanyCardTemplate template;

    @Override
    protected void initViews() throws Exception {
        toolbarTitle.setText("选择模板");
        toolbarSubtitle.setText("选择");
        toolbarSubtitle.setOnClickListener(view -> {
            Intent intent = new Intent();
            // Hands the selection back to the caller under the key "data" with result code 6, then
            // closes the screen.
            intent.putExtra("data", template);
            setResult(6, intent);
            finish();
        });
        // The request starts from initViews, so the pager and tabs stay empty until the response
        // arrives.
        getTemplate();
    }

    private void getTemplate() {
        MyRetrofitHelper.getRetrofit().create(ICompanyCardService.class).getTemplate()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ResponseData<List<CompanyCardTemplate>>>() {
                    @Override
                    public void onCustomNext(ResponseData<List<CompanyCardTemplate>> listResponseData) {
                        // Kept in a field because createFragment and onPageSelected read it later
                        // by position.
                        companyCardTemplates = listResponseData.getData();
                        viewPager.setAdapter(new FragmentStateAdapter(TemplateActivity.this) {
                            @Override
                            public Fragment createFragment(int position) {
                                // Each page is built from the URL of the template at the same
                                // position.
                                return new TemplateFragment(companyCardTemplates.get(position).getUrl());
                            }

                            @Override
                            public int getItemCount() {
                                // With 6 templates this gives 4 pages and with 2 templates 2
                                // pages, so both titles[position] and
                                // companyCardTemplates.get(position) stay within range.
                                return Math.min(titles.length, companyCardTemplates.size());
                            }
                        });
                        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                            @Override
                            public void onPageSelected(int position) {
                                super.onPageSelected(position);
                                // Reads the same list the adapter pages over, so the stored
                                // template always matches the page on screen.
                                template = companyCardTemplates.get(position);
                            }
                        });
                        // The third argument turns on auto-refresh, so the tabs are rebuilt when
                        // the adapter's data changes; attach must come after setAdapter, since
                        // TabLayoutMediator throws if the pager has no adapter.
                        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, true, new TabLayoutMediator.TabConfigurationStrategy() {
                            @Override
                            public void onConfigureTab(TabLayout.Tab tab, int position) {
                                tab.setText(titles[position]);
                            }
                        });
                        tabLayoutMediator.attach();
                    }

                    @Override
                    public void onFailed(String msg) {
                        // Failures are only logged; the pager stays empty and the subtitle returns
                        // whatever template holds.
                        log(msg);
                    }
                });
    }

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_template;
    }

    @Override
    protected void initData() {

    }
}
