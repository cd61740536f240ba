/*
 * Shows a bottom sheet listing soil fertility records for one area and opens a detail screen for
 * the record tapped. newInstance packs the list and the three area names into the argument Bundle,
 * onCreate reads them back into fields, and onCreateView builds the title and the list from those
 * fields. The fragment therefore needs to come from newInstance, or carry equal arguments, for the
 * view to have data. Keeping the values in arguments lets a fragment recreated through the empty
 * constructor get them back.
 */
package com.veltenia.cropguard.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.entity.TbSoilFertility;
import com.veltenia.cropguard.ui.activity.SoilFertilityActivity;
import com.veltenia.cropguard.ui.adapter.MultiAdapter;
import com.veltenia.cropguard.ui.adapter.MultiViewHolder;
import com.veltenia.utillibrary.Utils.AppUtil;

import java.util.ArrayList;

public class TbSoilFertilityBottomSheetDialogFragment extends BottomSheetDialogFragment {


    ArrayList<TbSoilFertility> tbSoilFertilityArrayList;
    String province;
    String city;
    String county;

    /**
     * The list goes in as a Parcelable list, so TbSoilFertility entries travel through the Bundle
     * and are rebuilt when the fragment is recreated.
     */
    public static TbSoilFertilityBottomSheetDialogFragment newInstance(ArrayList<TbSoilFertility> data, String province, String city, String county) {
        TbSoilFertilityBottomSheetDialogFragment fragment = new TbSoilFertilityBottomSheetDialogFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("data", data);
        args.putString("province", province);
        args.putString("city", city);
        args.putString("county", county);
        fragment.setArguments(args);
        return fragment;
    }

    public TbSoilFertilityBottomSheetDialogFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tbSoilFertilityArrayList = getArguments().getParcelableArrayList("data");
            province = getArguments().getString("province");
            city = getArguments().getString("city");
            county = getArguments().getString("county");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tb_soil_fertility_bottom_sheet_dialog, container, false);
        TextView title = view.findViewById(R.id.title);
        // Joins the three names with hyphens: "A", "B" and "C" give "A-B-C". A missing name
        // appears as "null" through string concatenation.
        title.setText(province + "-" + city + "-" + county);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        // Each row fills four text views from one record; the adapter reads the same list that the
        // click handler indexes.
        MultiAdapter<TbSoilFertility> tbSoilFertilityMultiAdapter = new MultiAdapter<TbSoilFertility>(requireActivity(), tbSoilFertilityArrayList, R.layout.item_tbsoilfertility) {
            @Override
            public void convert(MultiViewHolder holder, TbSoilFertility data, int position) {
                holder.setText(R.id.soil_species_name, data.getSoilSpeciesName());
                holder.setText(R.id.subclass_name, data.getSubclassName());
                holder.setText(R.id.soil_type_name, data.getSoilTypeName());
                holder.setText(R.id.land_use, data.getLandUse());
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(tbSoilFertilityMultiAdapter);
        tbSoilFertilityMultiAdapter.setOnClickListener(new MultiAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                // The position indexes tbSoilFertilityArrayList, the list handed to the adapter,
                // so the record sent matches the tapped row.
                AppUtil.log(tbSoilFertilityArrayList.get(position).getSoilSpeciesName());
                Intent intent = new Intent(requireActivity(), SoilFertilityActivity.class);
                // The whole record goes under "data" for SoilFertilityActivity to read.
                intent.putExtra("data", tbSoilFertilityArrayList.get(position));
                startActivity(intent);
            }
        }, false);
        return view;
    }
}
