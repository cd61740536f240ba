/*
 * Shows a recognition result by placing an ImageFragment, built from Constant.classifyCategory and
 * Constant.classifyImageFilePath, into the container. The activity itself only sets the toolbar
 * title and the layout.
 */
package com.veltenia.cropguard.ui.activity;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.ui.fragment.ImageFragment;
import com.veltenia.cropguard.util.Constant;

public class ImageClassifyResultActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    @BindView(R.id.container)
    FrameLayout container;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private ImageFragment imageFragment;
    @Override
    protected void initViews() {
        toolbarTitle.setText("识别结果(仅供参考)");
    }

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }

    @Override
    protected void initData() {
        // The fragment is added only when the container is empty, so an activity recreated with
        // its fragment restored does not get a second one. commitNow applies the add before
        // initData returns.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            imageFragment = ImageFragment.newInstance(Constant.classifyCategory, Constant.classifyImageFilePath);
            getSupportFragmentManager().beginTransaction().add(R.id.container, imageFragment).commitNow();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_classify_result;
    }
}
