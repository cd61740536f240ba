/*
 * Fills the screen from a SuYuan record and its PlantType. Glide loads the picture, the name line
 * joins the plant name and its detail, and the date is read out of a JSON string. All the work
 * happens in initViews; initData stays empty.
 */
package com.veltenia.cropguard.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.service.entity.PlantType;
import com.veltenia.cropguard.service.entity.SuYuan;

import org.apache.commons.lang3.StringUtils;

/**
 * One traceability record, handed in under "data": the crop's picture, name, standard and planting
 * mode, and the record's date.
 */
public class SuYuanDetailActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.standard)
    TextView standard;
    @BindView(R.id.mode)
    TextView mode;
    @BindView(R.id.time)
    TextView time;

    @Override
    protected void initViews() {
        toolbarTitle.setText("溯源详情");
        // Precondition: the extra holds a SuYuan whose PlantType is non-null, because both are
        // dereferenced below.
        SuYuan suYuan = (SuYuan) getIntent().getSerializableExtra("data");
        PlantType plantType = suYuan.getPlantType();
        // Glide loads asynchronously into image and is tied to this activity's lifecycle.
        Glide.with(this).load(plantType.getImage()).into(image);
        // isNotBlank rejects null, empty and whitespace-only text. For example, name "Tomato" with
        // detail "Cherry" shows "Tomato(Cherry)", while a blank detail shows just "Tomato".
        if (StringUtils.isNotBlank(plantType.getPlantNameDetail())) {
            name.setText(plantType.getPlantName() + "(" + plantType.getPlantNameDetail() + ")");
        } else {
            name.setText(plantType.getPlantName());
        }
        standard.setText(plantType.getPlantStandard());
        mode.setText(plantType.getPlantMode());
        // param is parsed as a JSON object string, and only its "date" value is shown. A blank
        // param leaves time with the layout's text.
        if (StringUtils.isNotBlank(suYuan.getParam())) {
            time.setText(JSON.parseObject(suYuan.getParam()).getString("date"));
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_su_yuan_detail;
    }

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }
}
