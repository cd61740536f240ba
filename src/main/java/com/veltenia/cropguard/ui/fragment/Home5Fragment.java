/*
 * Shows a styled Baidu map centred on the location saved in preferences, and can place record
 * markers and a bottom sheet that lists records. initViews loads a map style copied from the app
 * assets into the cache directory, turns on the my-location layer and sets zoom 8. initData relies
 * on the mBaiduMap set there, then moves the camera to the saved latitude and longitude and draws
 * the location dot. initMarker stores the whole record list in a marker's extra Bundle under
 * "data", the same key showBottomDialog reads back. The lifecycle overrides pass resume, pause and
 * destroy on to the MapView.
 */
package com.veltenia.cropguard.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapCustomStyleOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.base.BaseFragment;
import com.veltenia.cropguard.service.entity.RecordClassify;
import com.veltenia.cropguard.ui.activity.DiseaseActivity;
import com.veltenia.cropguard.ui.adapter.MultiAdapter;
import com.veltenia.cropguard.ui.adapter.MultiViewHolder;
import com.veltenia.cropguard.util.Constant;
import com.veltenia.utillibrary.Utils.AppUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.commons.io.IOUtils;

public class Home5Fragment extends BaseFragment {

    @BindView(R.id.map)
    MapView mMapView;
    /**
     * Taken from mMapView in initViews; initData and initMarker draw through it, so initViews must
     * run before them.
     */
    private BaiduMap mBaiduMap;

    /**
     * Only one sheet is kept; showBottomDialog dismisses a visible one before replacing this
     * reference.
     */
    private BottomSheetDialog bottomSheetDialog;


    @Override
    protected void initViews(Bundle savedInstanceState) {
        mBaiduMap = mMapView.getMap();
        mMapView.removeViewAt(1);
        // The style has to exist as a file on disk, so the asset is first copied into the cache
        // directory; the returned path is null if closing the streams failed.
        String mapStyle = getCustomStyleFilePath(getContext(), "baidu_map_style.sty");
        MapCustomStyleOptions customStyleOptions = new MapCustomStyleOptions();
        customStyleOptions.localCustomStylePath(mapStyle);
        customStyleOptions.customStyleId("YOUR_CUSTOM_STYLE_ID");
        mMapView.setMapCustomStyle(customStyleOptions, null);
        mMapView.setMapCustomStyleEnable(true);
        mBaiduMap.setMyLocationEnabled(true);
        MapStatus.Builder builder = new MapStatus.Builder();
        // Only the zoom is set here; the centre is left to initData.
        float zoom = 8f;
        builder.zoom(zoom);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    @Override
    protected void initData() {
        // Coordinates are stored as floats in shared preferences under the Constant keys and are
        // widened to double for MyLocationData and LatLng.
        float longitude = AppUtil.getFloatPreferencesInfo(getContext(), Constant.SP_longitude);
        float latitude = AppUtil.getFloatPreferencesInfo(getContext(), Constant.SP_latitude);
        MyLocationData myLocationData = new MyLocationData.Builder().latitude(latitude).longitude(longitude).build();
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(new LatLng(latitude, longitude));
        // animateMapStatus moves the camera smoothly, while setMyLocationData places the location
        // dot enabled in initViews.
        mBaiduMap.animateMapStatus(mapStatusUpdate);
        mBaiduMap.setMyLocationData(myLocationData);
    }

    /**
     * Builds one marker at the first record's position, labelled with its name, that carries the
     * full list; list.get(0) throws on an empty list, and the first record's position must be a
     * JSON string.
     */
    private void initMarker(ArrayList<RecordClassify> list) {
        //给marker添加额外数据
        Bundle bundle = new Bundle();
        RecordClassify user = list.get(0);
        JSONObject myJSON = JSON.parseObject(user.getPosition());
        bundle.putParcelableArrayList("data", list);
        // fastjson's getFloatValue gives 0 for a missing key, so a position without these fields
        // puts the marker at 0,0.
        LatLng latLng = new LatLng(myJSON.getFloatValue("latitude"), myJSON.getFloatValue("longitude"));
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.info_marker, null);
        TextView textView = layout.findViewById(R.id.title);
        textView.setText(user.getName());
        // The inflated layout is rendered into a bitmap for the marker icon and is not attached to
        // the view hierarchy.
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(layout);
        MarkerOptions option = new MarkerOptions().position(latLng).icon(bitmapDescriptor).draggable(true).extraInfo(bundle).alpha(1f);
        mBaiduMap.addOverlay(option);
    }

    /**
     * Lists the records held in a marker Bundle under "data", the key initMarker uses, and opens
     * DiseaseActivity for a tapped row.
     */
    private void showBottomDialog(Bundle bundle) {
        // Dismissing first keeps a second sheet from stacking over one that is still showing.
        if (this.bottomSheetDialog != null && this.bottomSheetDialog.isShowing()) {
            this.bottomSheetDialog.dismiss();
        }
        ArrayList<RecordClassify> records = bundle.getParcelableArrayList("data");
        View view = LayoutInflater.from(getContext()).inflate(R.layout.bottom_marker_info, null);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        MultiAdapter<RecordClassify> recordClassifyMultiAdapter = new MultiAdapter<RecordClassify>(getContext(), records, R.layout.item_bottom_marker_info) {
            @Override
            public void convert(MultiViewHolder holder, RecordClassify recordClassify, int position) {
                holder.setImageUrl(R.id.image, recordClassify.getUserImg());
                holder.setText(R.id.title, recordClassify.getName());
                // A record without a user shows an empty name instead of throwing.
                holder.setText(R.id.userName, recordClassify.getUser() != null ? recordClassify.getUser().getName() : "");
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(recordClassifyMultiAdapter);
        recordClassifyMultiAdapter.setOnClickListener(new MultiAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(getActivity(), DiseaseActivity.class);
                RecordClassify recordClassify = records.get(position);
                // The tapped record is wrapped in its own Bundle under "data", and that Bundle is
                // then put on the intent as an extra also named "data".
                Bundle bundle = new Bundle();
                bundle.putParcelable("data", recordClassify);
                intent.putExtra("data", bundle);
                startActivity(intent);
            }
        }, false);
        this.bottomSheetDialog = new BottomSheetDialog(getContext(), R.style.bottom_dialog);
        this.bottomSheetDialog.setContentView(view);
        // design_bottom_sheet is the Material container inside the dialog; making it transparent
        // lets the inflated layout's own background show.
        View bottomSheet = this.bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundResource(android.R.color.transparent);
        this.bottomSheetDialog.show();
    }


    /**
     * 获取本地自定义地图样式
     *
     * @param styleFileName 本地地图样式文件名称
     */
    private String getCustomStyleFilePath(Context context, String styleFileName) {
        // Returns the path even when the copy fails, as the catch notes, and returns null only if
        // closing a stream throws.
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        String filePath = null;
        try {
            inputStream = context.getAssets().open(styleFileName);
            filePath = context.getCacheDir().getAbsolutePath();
            log(filePath);
            File file = new File(filePath + "/" + styleFileName);
            // createNewFile only matters for a new file; FileOutputStream then overwrites any
            // existing content, so each call recopies the asset.
            if (!file.exists()) {
                file.createNewFile();
            }

            outputStream = new FileOutputStream(file);
            IOUtils.copy(inputStream, outputStream);
        } catch (IOException e) {
            // a failed copy still falls through to return the target path
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                return null;
            }
        }
        return filePath + "/" + styleFileName;
    }

    @Override
    protected int setLayout() {
        // The layout must contain the MapView with id map for the binding above.
        return R.layout.fragment_home1;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check skips forwarding when no MapView has been bound.
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }
}
