/*
 * Shows the products as a four-column grid of names with circle-cropped images and passes a tapped
 * product to a ProductClickListener. showBottomDialog separately opens a bottom sheet of
 * plant-part icons, and tapping an icon starts SelfDiagnosisListActivity for that part. The
 * products and the listener come from the two-argument constructor, or after recreation from the
 * arguments and the parent MyBottomSheetDialogFragment in onCreate, which must run before
 * onCreateView builds the adapter over data. The listener is read only when a cell is tapped, so
 * one set later through setProductClickListener still takes effect.
 */
package com.veltenia.cropguard.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.entity.AgriProduct;
import com.veltenia.cropguard.service.entity.DiseasePosition;
import com.veltenia.cropguard.ui.activity.SelfDiagnosisListActivity;
import com.veltenia.cropguard.ui.adapter.MultiAdapter;
import com.veltenia.cropguard.ui.adapter.MultiViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SelfDiagnosisFragment extends Fragment {

    /**
     * Products shown in the grid; empty from the no-arg constructor and replaced in onCreate by
     * the stored list when arguments exist.
     */
    private List<AgriProduct> data;
    MultiAdapter<AgriProduct> multiAdapter;
    /**
     * Sheet from the latest showBottomDialog call; the icon click handlers dismiss whichever sheet
     * this field holds when they run.
     */
    BottomSheetDialog bottomSheetDialog;
    /**
     * Set only through setProductClickListener; the grid's tap handler reads
     * mProductClickListener, which the setter updates as well.
     */
    public ProductClickListener productClickListener;
    /**
     * Listener the grid calls on a tap; it may stay null, and taps then do nothing.
     */
    ProductClickListener mProductClickListener;
    public SelfDiagnosisFragment() {
        data = new ArrayList<>();
    }

    /**
     * Only this constructor sets the products and the click listener. The products also go into
     * the arguments; the no-arg one, which the system uses on recreation, takes them back from
     * there and the listener from the product sheet that holds it.
     */
    public SelfDiagnosisFragment(List<AgriProduct> data, ProductClickListener mProductClickListener) {
        this.data = data;
        this.mProductClickListener = mProductClickListener;
        Bundle args = new Bundle();
        args.putSerializable("products", new ArrayList<>(data));
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces data with the list stored by the two-argument constructor, so a recreated
        // fragment shows the same products.
        if (getArguments() != null) {
            data = (List<AgriProduct>) getArguments().getSerializable("products");
        }
        // A recreated fragment has lost its listener, so it takes the parent sheet's listener; the
        // null check keeps one that was already set.
        if (mProductClickListener == null && getParentFragment() instanceof MyBottomSheetDialogFragment) {
            mProductClickListener = ((MyBottomSheetDialogFragment) getParentFragment()).mProductClickListener;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_self_diagnosis, container, false);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        // convert binds each product's name and image and attaches the tap handler to its cell.
        multiAdapter = new MultiAdapter<AgriProduct>(getContext(), data, R.layout.item_plant_protection, -1) {
            @Override
            public void convert(MultiViewHolder holder, AgriProduct item, int position) {
                holder.setText(R.id.name, item.getName());
                // A null or blank image value falls back to a fixed default picture, so every cell
                // loads an image.
                String image = StringUtils.isBlank(item.getImg()) ? "http://cdn.example/productimg/cd.png" : item.getImg();
                Glide.with(SelfDiagnosisFragment.this.getContext()).load(image).apply(RequestOptions.circleCropTransform()).into((ImageView) holder.getView(R.id.category_image));

                holder.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(mProductClickListener != null) {
                            mProductClickListener.onClick(item);
                        }
                    }
                });
            }
        };

        // Four cells per row: for example, ten products fill rows of 4, 4 and 2.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(multiAdapter);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws every cell on each resume; it relies on onCreateView having set multiAdapter.
        multiAdapter.notifyDataSetChanged();
    }

    /**
     * Each call inflates a new sheet with three icons per row and replaces bottomSheetDialog; it
     * needs an attached activity.
     */
    public void showBottomDialog(List<DiseasePosition> diseasePositions) {
        View view = View.inflate(getActivity(), R.layout.dialog_self_diagnosis, null);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setAdapter(new MultiAdapter<DiseasePosition>(getActivity(), diseasePositions, R.layout.item_self, -1) {
            @Override
            public void convert(MultiViewHolder holder, DiseasePosition item, int position) {
                String name = item.getName();
                Log.i("SelfDiagnosis", name);
                // icon for the affected plant part
                int id;
                // Chooses a drawable for each of the eight known part names; any other name gets
                // 0, which is passed on to setImageResource as is.
                switch (name) {
                    case "叶":
                        id = R.drawable.ye;
                        break;
                    case "树干":
                        id = R.drawable.gan;
                        break;
                    case "树枝":
                        id = R.drawable.leaf;
                        break;
                    case "根":
                        id = R.drawable.root;
                        break;
                    case "花":
                        id = R.drawable.flower;
                        break;
                    case "茎":
                        id = R.drawable.jing;
                        break;
                    case "果":
                        id = R.drawable.guo;
                        break;
                    case "植株":
                        id = R.drawable.plant;
                        break;
                    default:
                        id = 0;

                }
                holder.setImageResource(R.id.category_image, id);
                holder.getView(R.id.category_image).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes the sheet, then opens the list screen with the part's product id
                        // and the part's own id.
                        bottomSheetDialog.dismiss();
                        SelfDiagnosisFragment.this.startActivity(new Intent(SelfDiagnosisFragment.this.getActivity(), SelfDiagnosisListActivity.class).putExtra("productId", item.getAgriProductId()).putExtra("position",item.getId()));
                    }
                });
            }
        });

        // The sheet is created after the adapter is set, but icons only become tappable once show
        // runs, so bottomSheetDialog is always assigned by then.
        bottomSheetDialog = new BottomSheetDialog(getActivity(), R.style.bottom_dialog);

        bottomSheetDialog.setContentView(view);
        // Clears the background of the Material bottom sheet container so only the inflated
        // layout's own background shows; the container exists only after setContentView.
        bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet)
                .setBackgroundResource(android.R.color.transparent);

        bottomSheetDialog.show();
    }
    /**
     * Receives the product whose cell was tapped in the grid.
     */
    public interface ProductClickListener {
        void onClick(AgriProduct agriProduct);
    }
    /**
     * Sets both fields, so a listener given here also replaces one taken from the parent sheet.
     */
    public void setProductClickListener(ProductClickListener productClickListener) {
        this.productClickListener = productClickListener;
        mProductClickListener = productClickListener;
    }
}
