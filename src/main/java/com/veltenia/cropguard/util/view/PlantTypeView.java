/*
 * Renders one planted crop as a card: a circular image, names, the planting date, the days passed
 * since planting, and two action labels chosen by the planting mode. initData fills everything
 * from a PlantType and wires the two labels to the optional ClickListener.
 */
package com.veltenia.cropguard.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.entity.PlantType;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PlantTypeView extends ConstraintLayout {

    private ImageView plantImage;

    private TextView plantName;

    private TextView time;

    private TextView plantNameDetail; // 类型

    private TextView plantTime; // 种（移）植时间

    private TextView plantEnd; // 育苗结束

    private TextView caishou; // 采收

    ClickListener clickListener;

    public PlantTypeView(Context context) {
        this(context, null);
    }

    public PlantTypeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here with null attrs and a zero style, so every path inflates
     * the layout exactly once.
     */
    public PlantTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        View.inflate(context, R.layout.item_plant_type, this);

        this.plantImage = findViewById(R.id.image);
        this.plantName = findViewById(R.id.type_name);
        this.time = findViewById(R.id.plant_time);
        this.plantNameDetail = findViewById(R.id.type_name_detail);
        this.plantTime = findViewById(R.id.time);
        this.plantEnd = findViewById(R.id.plant_end);
        this.caishou = findViewById(R.id.caishou);
    }

    public void initData(PlantType plantType) {

        // The logo shows while the image loads and again if it fails; circleCrop makes the image
        // round.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.logo)
                .circleCrop()
                .error(R.drawable.logo);
        Glide.with(this.getContext()).load(plantType.getImage()).apply(requestOptions).into(this.plantImage);

        this.plantName.setText(plantType.getPlantName());
        this.plantNameDetail.setText(plantType.getPlantNameDetail());
        // Formats the planting date as year/month/day with slashes. The elapsed-day count goes
        // into the separate field named time.
        this.plantTime.setText(new SimpleDateFormat("yyyy/MM/dd").format(plantType.getPlantDate()));

        Date plantDate = plantType.getPlantDate();
        Date currentDate = new Date();
        // Gives whole days elapsed, truncated by integer division of milliseconds. Adding one
        // counts the planting day as day 1, so a crop planted 36 hours ago gives 1 and shows "2天".
        long time = (currentDate.getTime() - plantDate.getTime()) / (1000 * 60 * 60 * 24);
        this.time.setText(time + 1 + "天");

        String plantMode = plantType.getPlantMode();
        // Only these three modes change the labels; any other value, or null, leaves the texts
        // from the layout.
        if ("育苗".equals(plantMode)) {
            this.plantEnd.setText("育苗结束");
            this.caishou.setText("移栽");
        } else if ("移栽".equals(plantMode) || "直播".equals(plantMode)) {
            this.plantEnd.setText("种植结束");
            this.caishou.setText("采收");
        }

        // The listener field is read when the click happens, so setClickListener may be called
        // before or after initData. Without a listener, clicks do nothing.
        this.plantEnd.setOnClickListener(view -> {
            if (clickListener != null) {
                clickListener.plantEndClick();
            }
        });

        this.caishou.setOnClickListener(view -> {
            if (clickListener != null) {
                // Passes the plant mode read at click time, so the handler can tell which meaning
                // the label had.
                clickListener.caishouClick(plantType.getPlantMode());
            }
        });
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {

        void plantEndClick();

        void caishouClick(String plantMode);
    }

}
