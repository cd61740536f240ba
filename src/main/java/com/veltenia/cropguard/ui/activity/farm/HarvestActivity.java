/*
 * Shows the crop's name and a date, lets the user change the date through a picker and type a
 * weight, and on save builds a Harvest from the crop, weight and date for HarvestPresenter. The
 * chosen date lives in a field that the picker callback writes and the save handler reads. The
 * presenter reports back through onSaveOrUpdateSuccess, which closes the screen, or onFail, which
 * shows the message. The lookup and paging callbacks are not used here.
 */
package com.veltenia.cropguard.ui.activity.farm;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.InjectPresenter;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.service.contract.HarvestContract;
import com.veltenia.cropguard.service.entity.Harvest;
import com.veltenia.cropguard.service.entity.PlantType;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.service.presenter.HarvestPresenter;
import com.veltenia.cropguard.util.DateDialogUtil;
import com.veltenia.cropguard.util.MyUtils;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * Records a harvest of the crop given as "data": its weight and its date, today unless another day
 * from the planting on is picked. A saved harvest returns RESULT_OK.
 */
public class HarvestActivity extends BaseActivity implements HarvestContract.IHarvestView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.weight)
    EditText weight;
    @BindView(R.id.date)
    TextView dateText;
    @BindView(R.id.save)
    Button save;
    @InjectPresenter
    HarvestPresenter harvestPresenter;
    /**
     * Starts at the moment the screen is created and is replaced only when a day is picked, so
     * saving without picking uses the creation time, not midnight.
     */
    private Date date = new Date();

    @Override
    protected void initViews() {
        toolbarTitle.setText("采收");
        // A missing "data" extra leaves this null and the next line throws, so callers must always
        // pass the crop.
        PlantType plantType = (PlantType) getIntent().getSerializableExtra("data");
        name.setText(plantType.getPlantName());
        dateText.setText(MyUtils.dateToStr(date, "yyyy-MM-dd"));
        dateText.setOnClickListener(view -> {
            DateDialogUtil dateDialogUtil = new DateDialogUtil(this);
            dateDialogUtil.setOnDateListener(picked -> {
                date = picked;
                dateText.setText(MyUtils.dateToStr(picked, "yyyy-MM-dd"));
            });
            dateDialogUtil.dialog(plantType.getPlantDate());
        });
        save.setOnClickListener(view -> {
            // Empty or unparsable text falls back to 0, so "", "abc" and "-2" are all rejected
            // below, while "12.5" passes as 12.5.
            double kg = NumberUtils.toDouble(weight.getText().toString(), 0);
            if (kg <= 0) {
                toast("请输入采收重量");
                return;
            }
            Harvest harvest = new Harvest();
            harvest.setPlantType(plantType);
            harvest.setWeight(kg);
            harvest.setDate(date);
            harvestPresenter.saveOrUpdate(harvest);
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onSaveOrUpdateSuccess(Harvest harvest) {
        // The caller learns of the save only through this result code; the saved Harvest is not
        // passed back.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFail(String msg) {
        toast(msg);
    }

    @Override
    public void onGetHarvestByIdSuccess(Harvest harvest) {
    }

    @Override
    public void onGetHarvestPageSuccess(ResponseData<List<Harvest>> responseData) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_harvest;
    }

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }
}
