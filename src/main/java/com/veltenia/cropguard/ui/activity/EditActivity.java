/*
 * Lets the user type text and hand it back to the caller. The "data" extra becomes the toolbar
 * title, and tapping the toolbar subtitle returns the edit box contents as the result's "data"
 * extra and closes the screen.
 */
package com.veltenia.cropguard.ui.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.base.BaseActivity;

import org.apache.commons.lang3.StringUtils;

public class EditActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    @BindView(R.id.edit)
    EditText edit;

    @Override
    protected void initViews() throws Exception {
        String data = getIntent().getStringExtra("data");
        // A missing or blank extra gives an empty title.
        toolbarTitle.setText(StringUtils.isNoneBlank(data) ? data : "");
        toolbarSubtitle.setText("保存");
        toolbarSubtitle.setOnClickListener(v -> {
            Intent intent = new Intent();
            String text = edit.getText().toString();
            intent.putExtra("data", text);
            // Callers must check for result code 2. Leaving the screen any other way returns the
            // default cancelled result with no data.
            setResult(2, intent);
            finish();
        });
    }

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit;
    }
}
