/*
 * Builds one PlantType from a form and hands it to PlantTypePresenter. initViews reads the plot
 * from the intent and shows today's date. It then wires the date view to a picker that replaces
 * the held date, and the save button to a check of the name and mode before calling addPlantType.
 * The presenter answers through the IPlantTypeView callbacks. onSuccess closes the screen,
 * onFailed only shows the message, and onGetSuccess does nothing here.
 */
package com.veltenia.cropguard.ui.activity.farm;

import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.InjectPresenter;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.service.contract.PlantTypeContract;
import com.veltenia.cropguard.service.entity.DiKuai;
import com.veltenia.cropguard.service.entity.PlantType;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.service.presenter.PlantTypePresenter;
import com.veltenia.cropguard.util.DateDialogUtil;
import com.veltenia.cropguard.util.MyUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Adds a growing crop to the plot given as "data": its name, variety, way of planting (育苗, 移栽 or
 * 直播) and planting date, today unless another is picked. A saved crop returns RESULT_OK.
 */
public class AddPlantTypeActivity extends BaseActivity implements PlantTypeContract.IPlantTypeView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.dikuai)
    TextView dikuai;
    @BindView(R.id.plantName)
    EditText plantName;
    @BindView(R.id.plantNameDetail)
    EditText plantNameDetail;
    @BindView(R.id.plantMode)
    RadioGroup plantMode;
    @BindView(R.id.plantDate)
    TextView plantDate;
    @BindView(R.id.save)
    Button save;
    /**
     * Never assigned in this class; it has to be set before save is tapped, or the addPlantType
     * call throws NullPointerException.
     */
    @InjectPresenter
    PlantTypePresenter plantTypePresenter;
    /**
     * Read once in initViews; its id becomes the new crop's dikuaiId.
     */
    private DiKuai diKuai;
    /**
     * Holds the moment the activity object was created and changes only through the picker, so a
     * form saved without picking stores the current date and time, not midnight.
     */
    private Date date = new Date();

    @Override
    protected void initViews() {
        toolbarTitle.setText("添加作物");
        // The caller must put a DiKuai under "data"; a missing extra makes the next line throw
        // NullPointerException, and another Serializable type fails the cast.
        diKuai = (DiKuai) getIntent().getSerializableExtra("data");
        dikuai.setText(diKuai.getName());
        plantDate.setText(MyUtils.dateToStr(date, "yyyy-MM-dd"));
        plantDate.setOnClickListener(view -> {
            DateDialogUtil dateDialogUtil = new DateDialogUtil(this);
            // The picked Date replaces the field and the label together, so the shown text and the
            // saved value stay in step.
            dateDialogUtil.setOnDateListener(picked -> {
                date = picked;
                plantDate.setText(MyUtils.dateToStr(picked, "yyyy-MM-dd"));
            });
            // The dialog receives the current moment moved back five calendar years by
            // Calendar.add.
            Calendar earliest = Calendar.getInstance();
            earliest.add(Calendar.YEAR, -5);
            dateDialogUtil.dialog(earliest.getTime());
        });
        save.setOnClickListener(view -> {
            // isBlank rejects empty and whitespace-only names, in line with the trim applied when
            // the name is stored.
            if (StringUtils.isBlank(plantName.getText())) {
                toast("请输入作物名称");
                return;
            }
            // RadioGroup returns -1 when no button is checked, so this blocks a save without a
            // mode.
            if (plantMode.getCheckedRadioButtonId() == -1) {
                toast("请选择种植方式");
                return;
            }
            PlantType plantType = new PlantType();
            plantType.setDikuaiId(diKuai.getId());
            plantType.setPlantName(plantName.getText().toString().trim());
            plantType.setPlantNameDetail(plantNameDetail.getText().toString().trim());
            // The saved mode is the checked button's visible text, so changing a radio button's
            // label in the layout changes the value sent to the server.
            plantType.setPlantMode(((RadioButton) findViewById(plantMode.getCheckedRadioButtonId())).getText().toString());
            plantType.setPlantDate(date);
            //0：种植中
            plantType.setEnd(0);
            plantTypePresenter.addPlantType(plantType);
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onSuccess(ResponseData<PlantType> responseData) {
        // Runs only after the presenter reports success, so the caller gets RESULT_OK only for a
        // saved crop; on failure the form stays open with its input.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFailed(String msg) {
        toast(msg);
    }

    /**
     * Needed by the contract but unused here, because this screen never requests the crop list.
     */
    @Override
    public void onGetSuccess(ResponseData<List<PlantType>> responseData) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_plant_type;
    }

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }
}
