/*
 * Map cluster item that carries a position, a title, an optional icon resource and a Bundle that
 * callers read through getBundle. Its marker bitmap is built by inflating info_marker, filling in
 * the title and icon, and rendering that view.
 */
package com.veltenia.cropguard.util.clusterutil;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.model.LatLng;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.util.clusterutil.clustering.ClusterItem;

/**
 * 覆盖物实体类，实现百度地图聚合的ClusterItem接口
 */
public class MyItem implements ClusterItem {

    //覆盖物图标
    private final int mImageRes;
    //覆盖物坐标
    private final LatLng mPosition;
    //覆盖物展示标题
    private final String mName;
    //覆盖物点击需要传递的参数
    Bundle bundle;

    /**
     * Needed by getBitmapDescriptor to inflate the marker layout.
     */
    Context mContext;

    public MyItem(Context context, LatLng latLng, String name, int imageRes, Bundle bundle) {
        mContext = context;
        mPosition = latLng;
        mName = name;
        mImageRes = imageRes;
        this.bundle = bundle;
    }

    @Override
    public LatLng getPosition() {
        return mPosition;
    }

    public String getmName() {
        return mName;
    }

    public Bundle getBundle() {
        return bundle;
    }

    @Override
    public BitmapDescriptor getBitmapDescriptor() {

        // A fresh view and bitmap are built on every call; nothing is cached.
        View markerView = LayoutInflater.from(mContext).inflate(R.layout.info_marker, null);
        TextView title = markerView.findViewById(R.id.title);
        title.setText(mName);
        ImageView imageView = markerView.findViewById(R.id.image);
        // Passing -1 as imageRes keeps whatever image the layout defines.
        if(mImageRes!=-1){
            imageView.setImageResource(mImageRes);
        }
        return BitmapDescriptorFactory.fromView(markerView);
    }
}
