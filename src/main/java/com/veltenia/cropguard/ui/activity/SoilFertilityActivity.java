/*
 * Shows one soil-fertility record, read from the launching intent's "data" parcelable extra, as a
 * page of read-only text fields. The toolbar title is built from the record's province, city and
 * county. Each remaining TextView gets one property of the record. The @BindView fields are filled
 * by SoilFertilityActivity_ViewBinding before initViews reads them. initData has an empty body.
 */
package com.veltenia.cropguard.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.entity.TbSoilFertility;

public class SoilFertilityActivity extends com.veltenia.cropguard.service.base.BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.soil_species_name)
    TextView soil_species_name;
    @BindView(R.id.subclass_name)
    TextView subclass_name;
    @BindView(R.id.soil_type_name)
    TextView soil_type_name;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.land_form)
    TextView land_form;
    @BindView(R.id.area)
    TextView area;
    @BindView(R.id.parent)
    TextView parent;
    @BindView(R.id.profile_type)
    TextView profile_type;
    @BindView(R.id.effective_soil_pedon)
    TextView effective_soil_pedon;
    @BindView(R.id.main_characters)
    TextView main_characters;
    @BindView(R.id.agrochem_property)
    TextView agrochem_property;
    @BindView(R.id.soil_constraint_factor)
    TextView soil_constraint_factor;
    @BindView(R.id.performance)
    TextView performance;
    @BindView(R.id.land_use)
    TextView land_use;
    @BindView(R.id.sample_size)
    TextView sample_size;
    @BindView(R.id.organic_matter)
    TextView organic_matter;
    @BindView(R.id.total_n)
    TextView total_n;
    @BindView(R.id.total_p)
    TextView total_p;
    @BindView(R.id.total_k)
    TextView total_k;

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() throws Exception {
        // With no "data" extra, getParcelableExtra returns null, and every field keeps the text
        // its layout defines.
        Intent intent = getIntent();
        TbSoilFertility tbSoilFertility = intent.getParcelableExtra("data");
        if (tbSoilFertility != null) {
            String province = tbSoilFertility.getProvince();
            String city = tbSoilFertility.getCity();
            String county = tbSoilFertility.getCounty();
            // String concatenation writes a null part as "null", so a record with no city shows
            // "province-null-county".
            toolbarTitle.setText(province + "-" + city + "-" + county);
            soil_species_name.setText(tbSoilFertility.getSoilSpeciesName());
            subclass_name.setText(tbSoilFertility.getSubclassName());
            soil_type_name.setText(tbSoilFertility.getSoilTypeName());
            description.setText(tbSoilFertility.getDescription());
            land_form.setText(tbSoilFertility.getLandForm());
            // The area text is the area value followed directly by the unit, with no separator.
            area.setText(tbSoilFertility.getArea() + tbSoilFertility.getUnit());
            parent.setText(tbSoilFertility.getParent());
            profile_type.setText(tbSoilFertility.getProfileType());
            effective_soil_pedon.setText(tbSoilFertility.getEffectiveSoilPedon());
            main_characters.setText(tbSoilFertility.getMainCharacters());
            agrochem_property.setText(tbSoilFertility.getAgrochemProperty());
            soil_constraint_factor.setText(tbSoilFertility.getSoilConstraintFactor());
            performance.setText(tbSoilFertility.getPerformance());
            land_use.setText(tbSoilFertility.getLandUse());
            sample_size.setText(tbSoilFertility.getSampleSize());
            organic_matter.setText(tbSoilFertility.getOrganicMatter());
            total_n.setText(tbSoilFertility.getTotalN());
            total_p.setText(tbSoilFertility.getTotalP());
            total_k.setText(tbSoilFertility.getTotalK());
        }
    }

    /**
     * Returns the bound field rather than calling findViewById, so it is only non-null after the
     * binding has run.
     */
    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_soil_fertility;
    }
}
