/*
 * Supplies the purchaser parts of the nearby-users layer it extends: the marker title and icon,
 * and a bottom sheet built from one RecordUser passed in a bundle under "data". The activity and
 * map come in through the constructor into fields the superclass declares. The sheet last built
 * stays in bottomSheetDialog for getBottomSheetDialog().
 */
package com.veltenia.cropguard.util.nearby;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.baidu.mapapi.map.BaiduMap;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.entity.RecordUser;
import com.veltenia.cropguard.service.entity.User;
import com.veltenia.cropguard.ui.activity.UserActivity;
import com.veltenia.cropguard.ui.adapter.MultiAdapter;
import com.veltenia.cropguard.ui.adapter.MultiViewHolder;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 附近的农产品采购企业: one marker per purchaser, titled with its enterprise; a tap shows its card
 * in a bottom sheet, whose row opens UserActivity.
 */
public class NearByCaiGou extends NearByUserAbstract {

    /**
     * The sheet last shown; null until showBottomDialog first gets a record.
     */
    BottomSheetDialog bottomSheetDialog;

    public NearByCaiGou(Activity activity, BaiduMap baiduMap) {
        this.mActivity = activity;
        this.mBaiduMap = baiduMap;
    }

    @Override
    public String initMarkerTitle() {
        return getRecord().getUser().getEnterpriseName();
    }

    @Override
    public int initMarkerLogo() {
        return R.drawable.gongsi;
    }

    @Override
    public void showBottomDialog(Bundle bundle) {
        // Only one sheet is open at a time: an open one is dismissed before anything else, even
        // when the bundle then turns out to hold no record.
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
        }
        RecordUser recordUser = bundle.getParcelable("data");
        if (recordUser == null) {
            return;
        }
        // The adapter takes a list, so the single record is wrapped in one, and a row click gets
        // position 0.
        List<RecordUser> records = new ArrayList<>();
        records.add(recordUser);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.bottom_marker_info, null);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        MultiAdapter<RecordUser> adapter = new MultiAdapter<RecordUser>(mActivity, records, R.layout.item_bottom_marker_nhz) {
            @Override
            public void convert(MultiViewHolder holder, RecordUser record, int position) {
                User user = record.getUser();
                holder.setText(R.id.enterprise, user.getEnterpriseName());
                // a JSON array of {"name": ...}
                if (StringUtils.isNotBlank(user.getPurchasingCrops())) {
                    // For example, [{"name":"corn"},{"name":"wheat"}] shows "经营：corn,wheat". A
                    // blank field leaves the type view as the layout has it.
                    JSONArray crops = JSON.parseArray(user.getPurchasingCrops());
                    List<String> names = new ArrayList<>();
                    for (int i = 0; i < crops.size(); i++) {
                        names.add(crops.getJSONObject(i).getString("name"));
                    }
                    holder.setText(R.id.type, "经营：" + StringUtils.join(names, ","));
                }
                holder.setText(R.id.tel, user.getName() + ":" + user.getTel());
                holder.setText(R.id.address, user.getAddress());
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        adapter.setOnClickListener(position -> {
            Intent intent = new Intent(mActivity, UserActivity.class);
            intent.putExtra("data", records.get(position));
            mActivity.startActivity(intent);
        }, false);
        bottomSheetDialog = new BottomSheetDialog(mActivity, R.style.bottom_dialog);
        bottomSheetDialog.setContentView(view);
        // The sheet's own container is made transparent, so only the inflated view's background
        // shows.
        bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        bottomSheetDialog.show();
    }

    @Override
    public BottomSheetDialog getBottomSheetDialog() {
        return bottomSheetDialog;
    }

    @Override
    public BottomSheetDialog getBottomSheetDialog(Bundle bundle) {
        // Always null here; the sheet comes from showBottomDialog and the no-argument getter.
        return null;
    }

    @Override
    public Disposable getDisposable() {
        // mDisposable is declared in the superclass; this only returns it.
        return mDisposable;
    }
}
