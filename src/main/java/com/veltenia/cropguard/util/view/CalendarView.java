/*
 * Shows one AgriTask as a set of labelled rows plus a separate summary line. Every constructor
 * inflates R.layout.calendar_view into this view and binds the fields through ButterKnife, so the
 * fields hold views only once construction has finished. setData reads fourteen text values from
 * the task, one per row. For each one it either shows the row with that text or hides the row with
 * GONE. setSummary writes the summary TextView on its own, and setData never touches it.
 */
package com.veltenia.cropguard.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.entity.AgriTask;
import com.veltenia.utillibrary.Utils.AppUtil;

public class CalendarView extends ConstraintLayout {
    /**
     * Fields come in pairs. The TextView ending in Content receives the text, and the LinearLayout
     * with the same stem is the view that setData shows or hides. They are package-private and not
     * final because CalendarView_ViewBinding, in this package, assigns them and later sets them to
     * null directly.
     */
    @BindView(R.id.birth_period_content)
    TextView birthPeriodContent;
    @BindView(R.id.birth_period)
    LinearLayout birthPeriod;
    @BindView(R.id.birth_period_alt_content)
    TextView birthPeriodAltContent;
    @BindView(R.id.birth_period_alt)
    LinearLayout birthPeriodAlt;
    @BindView(R.id.birth_period_des_content)
    TextView birthPeriodDesContent;
    @BindView(R.id.birth_period_des)
    LinearLayout birthPeriodDes;
    @BindView(R.id.temperature_content)
    TextView temperatureContent;
    @BindView(R.id.temperature)
    LinearLayout temperature;
    @BindView(R.id.illumination_content)
    TextView illuminationContent;
    @BindView(R.id.illumination)
    LinearLayout illumination;
    @BindView(R.id.humidity_content)
    TextView humidityContent;
    @BindView(R.id.humidity)
    LinearLayout humidity;
    @BindView(R.id.soil_content)
    TextView soilContent;
    @BindView(R.id.soil)
    LinearLayout soil;
    @BindView(R.id.water_content)
    TextView waterContent;
    @BindView(R.id.water)
    LinearLayout water;
    @BindView(R.id.fertilizer_content)
    TextView fertilizerContent;
    @BindView(R.id.fertilizer)
    LinearLayout fertilizer;
    @BindView(R.id.leaf_period_content)
    TextView leafPeriodContent;
    @BindView(R.id.leaf_period)
    LinearLayout leafPeriod;
    @BindView(R.id.irrigation_content)
    TextView irrigationContent;
    @BindView(R.id.irrigation)
    LinearLayout irrigation;
    @BindView(R.id.disease_content)
    TextView diseaseContent;
    @BindView(R.id.disease)
    LinearLayout disease;
    @BindView(R.id.disease_pest_content)
    TextView diseasePestContent;
    @BindView(R.id.disease_pest)
    LinearLayout diseasePest;
    @BindView(R.id.sowing_point_content)
    TextView sowingPointContent;
    @BindView(R.id.sowing_point)
    LinearLayout sowingPoint;
    /**
     * Not paired with a container and never hidden; it shows whatever setSummary last wrote.
     */
    @BindView(R.id.summary)
    TextView summary;


    /**
     * Each constructor passes its arguments to ConstraintLayout and then calls init. The child
     * views and bound fields therefore exist whichever constructor the framework or calling code
     * uses.
     */
    public CalendarView(Context context) {
        super(context);
        init(context);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Inflating with this as root attaches the layout's views as children of this view and returns
     * this, so the binding searches this view's own tree. init is public, and each further call
     * would attach another copy of the layout.
     */
    public void init(Context context) {
        View view = inflate(context, R.layout.calendar_view, this);
        // Must run after inflate, because every id is looked up in the inflated tree and a missing
        // one makes the binding throw.
        ButterKnife.bind(this, view);
    }

    /**
     * Unlike setData, this does no check first. TextView shows a null value as empty text.
     */
    public void setSummary(String summary) {
        this.summary.setText(summary);
    }

    /**
     * agriTask must not be null, since every getter is called on it before any view changes. Each
     * value is read once and tested with AppUtil.checkNotNull, and each row is decided on its own.
     * For example, if the temperature value passes the check and the soil value does not, the
     * temperature row is shown with its text and the soil row is removed, taking no space in the
     * layout.
     */
    public void setData(AgriTask agriTask) {
        // These locals reuse the names of the row fields. Below, this.x is the view and the bare x
        // is the string; dropping this. would call setVisibility on a String.
        String birthPeriod = agriTask.getBirthPeriod();
        String birthPeriodAlt = agriTask.getBirthPeriodAlt();
        String birthPeriodDes = agriTask.getBirthPeriodDes();
        String temperature = agriTask.getTemperature();
        String illumination = agriTask.getIllumination();
        String humidity = agriTask.getHumidity();
        String soil = agriTask.getSoil();
        String water = agriTask.getWater();
        String fertilizer = agriTask.getFertilizer();
        String leafPeriod = agriTask.getLeafPeriod();
        String irrigation = agriTask.getIrrigation();
        String disease = agriTask.getDisease();
        String diseasePest = agriTask.getDiseasePest();
        String sowingPoint = agriTask.getSowingPoint();
        if (AppUtil.checkNotNull(birthPeriod)) {
            this.birthPeriod.setVisibility(VISIBLE);
            this.birthPeriodContent.setText(birthPeriod);
        } else {
            // Only the shown branch calls setText, so a hidden row keeps the text from an earlier
            // call. That text is not displayed while the row is GONE and is replaced when the row
            // is next shown.
            this.birthPeriod.setVisibility(GONE);
        }
        if (AppUtil.checkNotNull(birthPeriodAlt)) {
            this.birthPeriodAlt.setVisibility(VISIBLE);
            this.birthPeriodAltContent.setText(birthPeriodAlt);
        } else {
            this.birthPeriodAlt.setVisibility(GONE);
        }
        if (AppUtil.checkNotNull(birthPeriodDes)) {
            this.birthPeriodDes.setVisibility(VISIBLE);
            this.birthPeriodDesContent.setText(birthPeriodDes);
        } else {
            this.birthPeriodDes.setVisibility(GONE);
        }
        if (AppUtil.checkNotNull(temperature)) {
            this.temperature.setVisibility(VISIBLE);
            this.temperatureContent.setText(temperature);
        } else {
            this.temperature.setVisibility(GONE);
        }
        if (AppUtil.checkNotNull(illumination)) {
            this.illumination.setVisibility(VISIBLE);
            this.illuminationContent.setText(illumination);
        } else {
            this.illumination.setVisibility(GONE);
        }
        if (AppUtil.checkNotNull(humidity)) {
            this.humidity.setVisibility(VISIBLE);
            this.humidityContent.setText(humidity);
        } else {
            this.humidity.setVisibility(GONE);
        }
        if (AppUtil.checkNotNull(soil)) {
            this.soil.setVisibility(VISIBLE);
            this.soilContent.setText(soil);
        } else {
            this.soil.setVisibility(GONE);
        }
        if (AppUtil.checkNotNull(water)) {
            this.water.setVisibility(VISIBLE);
            this.waterContent.setText(water);
        } else {
            this.water.setVisibility(GONE);
        }
        if (AppUtil.checkNotNull(fertilizer)) {
            this.fertilizer.setVisibility(VISIBLE);
            this.fertilizerContent.setText(fertilizer);
        } else {
            this.fertilizer.setVisibility(GONE);
        }
        if (AppUtil.checkNotNull(leafPeriod)) {
            this.leafPeriod.setVisibility(VISIBLE);
            this.leafPeriodContent.setText(leafPeriod);
        } else {
            this.leafPeriod.setVisibility(GONE);
        }
        if (AppUtil.checkNotNull(irrigation)) {
            this.irrigation.setVisibility(VISIBLE);
            this.irrigationContent.setText(irrigation);
        } else {
            this.irrigation.setVisibility(GONE);
        }
        if (AppUtil.checkNotNull(disease)) {
            this.disease.setVisibility(VISIBLE);
            this.diseaseContent.setText(disease);
        } else {
            this.disease.setVisibility(GONE);
        }
        if (AppUtil.checkNotNull(diseasePest)) {
            this.diseasePest.setVisibility(VISIBLE);
            this.diseasePestContent.setText(diseasePest);
        } else {
            this.diseasePest.setVisibility(GONE);
        }
        if (AppUtil.checkNotNull(sowingPoint)) {
            this.sowingPoint.setVisibility(VISIBLE);
            this.sowingPointContent.setText(sowingPoint);
        } else {
            // Adding another row takes three changes: a new pair of bound fields, a new branch
            // here, and matching lines in both the constructor and unbind of the binding class.
            this.sowingPoint.setVisibility(GONE);
        }
    }
}
