/*
 * Shows the crops on one plot (DiKuai) as a stack of PlantTypeView rows and lets the user add, end
 * or harvest them. The presenter's getPlantTypeByDiKuaiId fetches the crop list and onGetSuccess
 * rebuilds the container from it. The list is fetched again after a successful save reported to
 * onSuccess, and after the add screen returns OK. Ending a crop asks for a date in a dialog, marks
 * the crop ended and saves it through addPlantType. The plot is stored in the arguments and
 * restored in onCreate.
 */
package com.veltenia.cropguard.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.Constraints;

import butterknife.BindView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.InjectPresenter;
import com.veltenia.cropguard.service.base.BaseFragment;
import com.veltenia.cropguard.service.contract.PlantTypeContract;
import com.veltenia.cropguard.service.entity.DiKuai;
import com.veltenia.cropguard.service.entity.PlantType;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.service.presenter.PlantTypePresenter;
import com.veltenia.cropguard.ui.activity.farm.AddPlantTypeActivity;
import com.veltenia.cropguard.ui.activity.farm.HarvestActivity;
import com.veltenia.cropguard.util.DateDialogUtil;
import com.veltenia.cropguard.util.view.PlantTypeView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PlantTypeFragment extends BaseFragment implements PlantTypeContract.IPlantTypeView {

    @BindView(R.id.container)
    LinearLayout linearLayout;
    @InjectPresenter
    PlantTypePresenter plantTypePresenter;
    @BindView(R.id.addType)
    ImageButton addType;
    private Date endDate;
    private String dateStr;
    private boolean isInit=false;
    private DiKuai diKuai;

    /**
     * initData dereferences diKuai, so the no-arg constructor without arguments leaves this
     * fragment unusable until diKuai is set.
     */
    public PlantTypeFragment(DiKuai diKuai) {
        this.diKuai = diKuai;
        Bundle args = new Bundle();
        args.putSerializable("diKuai", diKuai);
        setArguments(args);
    }

    public PlantTypeFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated through the no-argument constructor, the fragment takes its values from its arguments.
        if (getArguments() != null) {
            diKuai = (DiKuai) getArguments().getSerializable("diKuai");
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        addType.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), AddPlantTypeActivity.class);
            intent.putExtra("data", diKuai);
            startActivityForResult(intent, 3);
        });
    }

    @Override
    protected void initData() {
        if (!isInit) {
            isInit = true;
        }
        // diKuai must be set by this point, either by the constructor or from the arguments,
        // because its id is read without a null check.
        plantTypePresenter.getPlantTypeByDiKuaiId(diKuai.getId(), 0);
    }

    /**
     * A crop added on the add screen (request code 3) shows after the list is fetched again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            plantTypePresenter.getPlantTypeByDiKuaiId(diKuai.getId(), 0);
        }
    }

    @Override
    public void onSuccess(ResponseData<PlantType> responseData) {
        if (responseData.isSuccess()) {
            // A successful save, such as ending a crop, triggers a new fetch, so the rebuilt rows
            // show the saved state.
            plantTypePresenter.getPlantTypeByDiKuaiId(diKuai.getId(), 0);
        }
    }

    @Override
    public void onFailed(String msg) {
        log(msg);
        toast(msg);
    }

    @Override
    public void onGetSuccess(ResponseData<List<PlantType>> responseData) {
        // getData() is dereferenced before isSuccess is checked, so a failed response must still
        // carry a non-null data list.
        log(responseData.getData().toString());
        if (responseData.isSuccess()) {
            updateView(responseData.getData());
        }
    }

    private void updateView(List<PlantType> data) {
        // Every old row is removed before the new ones are added, so repeated fetches do not pile
        // up duplicates. An empty list leaves the container empty.
        linearLayout.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            // Each iteration has its own plantType, so every view's listeners change only the crop
            // that view shows.
            PlantType plantType = data.get(i);
            PlantTypeView plantTypeView = new PlantTypeView(getContext());
            plantTypeView.setClickListener(new PlantTypeView.ClickListener() {
                @Override
                public void plantEndClick() {
                    DateDialogUtil dateDialogUtil = new DateDialogUtil(getActivity());
                    dateDialogUtil.setOnDateListener(date -> {
                        endDate = date;
                        plantType.setPlantEndDate(endDate);
                        //1：结束
                        plantType.setEnd(1);
                        // This save reports back to onSuccess, which fetches the list again.
                        plantTypePresenter.addPlantType(plantType);
                    });
                    Calendar now = Calendar.getInstance();
                    now.add(Calendar.YEAR, -5);
                    // The moment five years before now is passed to the dialog.
                    dateDialogUtil.dialog(now.getTime());
                }

                @Override
                public void caishouClick(String s) {
                    Intent intent = new Intent(getActivity(), HarvestActivity.class);
                    intent.putExtra("data", plantType);
                    // The harvest screen is started with request code 5. onActivityResult
                    // refreshes only for code 3, so returning from it does not fetch the list
                    // again.
                    startActivityForResult(intent, 5);
                }
            });
            plantTypeView.initData(plantType);
            Constraints.LayoutParams params = new Constraints.LayoutParams(Constraints.LayoutParams.MATCH_PARENT, Constraints.LayoutParams.MATCH_PARENT);
            // Layout params margins are in pixels, so this gap is 20 px whatever the screen
            // density.
            params.topMargin = 20;
            plantTypeView.setLayoutParams(params);
            linearLayout.addView(plantTypeView);
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_plant_type;
    }
}
