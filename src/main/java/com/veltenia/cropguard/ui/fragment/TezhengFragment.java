/*
 * Runs a self-diagnosis flow in steps. The start button asks the presenter for products, and the
 * product sheet reports the choice back through onClick, which asks for that product's plant
 * positions. Tapping a position asks for its features, and the feature dialog's confirm button
 * sends the chosen feature ids for a disease search whose results open
 * PlantProtectionDetailActivity. Each success callback builds the next dialog, while
 * selectProduct, changeName and clickItemList carry state between steps. fail shows any non-blank
 * message as a toast.
 */
package com.veltenia.cropguard.ui.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.InjectPresenter;
import com.veltenia.cropguard.service.base.BaseFragment;
import com.veltenia.cropguard.service.contract.ISelfDiagnosisContract;
import com.veltenia.cropguard.service.entity.AgriProduct;
import com.veltenia.cropguard.service.entity.DiseaseFeature;
import com.veltenia.cropguard.service.entity.DiseasePosition;
import com.veltenia.cropguard.service.entity.PlantDisease;
import com.veltenia.cropguard.service.presenter.SelfDiagnosisPresenter;
import com.veltenia.cropguard.ui.activity.PlantProtectionDetailActivity;
import com.veltenia.cropguard.ui.adapter.MultiAdapter;
import com.veltenia.cropguard.ui.adapter.MultiViewHolder;
import com.veltenia.utillibrary.Utils.AppUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

//自助诊断
public class TezhengFragment extends BaseFragment implements ISelfDiagnosisContract.ISelfDiagnosisView, SelfDiagnosisFragment.ProductClickListener {
	/**
	 * Held so that onClick can dismiss the product sheet and onDestroy can drop the sheet's
	 * listener.
	 */
	private MyBottomSheetDialogFragment mySheetDialog;
	private TezhengResultFragment tezhengResultFragment;
	//待诊断作物
	private AgriProduct selectProduct;
	@BindView(R.id.start)
	ImageView start;
	@BindView(R.id.result)
	FrameLayout resultContainer;
	@BindView(R.id.a)
	ImageView first;
	@BindView(R.id.e)
	ImageView se;
	
	@InjectPresenter
	SelfDiagnosisPresenter selfDiagnosisPresenter;
	/**
	 * Set true in onClick for the four names listed there and cleared only by the start button.
	 * While it is true, the position grid shows R.drawable.sui instead of R.drawable.guo for "果".
	 */
	private boolean changeName = false;
	private boolean cmb = false;
	private BottomSheetDialog positionBottomSheetDialog;
	private BottomSheetDialog featureBottomSheetDialog;
	
	/**
	 * Features picked in the open feature dialog. It is replaced by an empty list each time a
	 * feature dialog is built, so picks never carry over between dialogs.
	 */
	private List<DiseaseFeature> clickItemList = new ArrayList<>();
	
	
	@Override
	protected void initViews(Bundle savedInstanceState) {
		// A product sheet restored on recreation is the one that a product click closes.
		mySheetDialog = (MyBottomSheetDialogFragment) getChildFragmentManager().findFragmentByTag("modalSheetDialog");
		// Clearing changeName here makes each new run show the default image for "果" until a
		// chosen product sets it again.
		start.setOnClickListener(v -> {
			changeName = false;
			selfDiagnosisPresenter.selfDiagnosisProducts();
		});
		
		Glide
				.with(requireActivity())
				.load(R.drawable.tomato)
				.apply(RequestOptions.circleCropTransform())
				.into(first);
		
		Glide
				.with(requireActivity())
				.load(R.drawable.ye_demo)
				.apply(RequestOptions.circleCropTransform())
				.into(se);
		
		
	}
	
	@Override
	public void onSelfDiagnosisProductsSuccess(List<AgriProduct> result) {
		//显示作物列表对话框
		mySheetDialog = new MyBottomSheetDialogFragment(result, this);
		mySheetDialog.show(getChildFragmentManager(), "modalSheetDialog");
	}
	
	@Override
	public void selfDiagnosisProductPositionSuccess(List<DiseasePosition> result) {
		//显示部位列表对话框
		View v = View.inflate(getActivity(), R.layout.dialog_self_diagnosis, null);
		RecyclerView view = v.findViewById(R.id.recyclerView);
		view.setLayoutManager(new GridLayoutManager(getActivity(), 3));
		MultiAdapter<DiseasePosition> adapter = new MultiAdapter<DiseasePosition>(getContext().getApplicationContext(), result, R.layout.item_self, -1) {
			@Override
			public void convert(MultiViewHolder holder, DiseasePosition data, int position) {
				int res = 0;
				// Maps the position name to its icon; a name not listed leaves res at 0.
				switch (data.getName()) {
					case "叶":
						res = R.drawable.ye;
						break;
					case "果":
						res = changeName ? R.drawable.sui : R.drawable.guo;
						break;
					case "茎":
						res = R.drawable.jing;
						break;
					case "根":
						res = R.drawable.root;
						break;
					case "花":
						res = R.drawable.flower;
						break;
					case "树枝":
						res = R.drawable.leaf;
						break;
					case "树干":
						res = R.drawable.gan;
						break;
					case "植株":
						res = R.drawable.plant;
						break;
					default:
						break;
				}
				holder.setImageResource(R.id.category_image, res);
				holder.getView(R.id.category_image).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Closes the position grid before asking for features, so only one sheet
						// stays open. The request uses the product and position ids carried by the
						// tapped row.
						positionBottomSheetDialog.dismiss();
						selfDiagnosisPresenter.selfDiagnosisProductFeature(data.getAgriProductId(), data.getId());
					}
				});
			}
		};
		view.setAdapter(adapter);
		positionBottomSheetDialog = new BottomSheetDialog(getActivity(), R.style.bottom_dialog);
		positionBottomSheetDialog.setContentView(v);
		positionBottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
		positionBottomSheetDialog.show();
	}
	
	@Override
	public void selfDiagnosisProductFeatureSuccess(List<DiseaseFeature> result) {
		// A fresh list, so picks from an earlier feature dialog are neither highlighted nor sent.
		clickItemList = new ArrayList<>();
		//显示特征列表对话框
		View v = View.inflate(getActivity(), R.layout.item_feature, null);
		RecyclerView view = v.findViewById(R.id.recyclerView);
		view.setLayoutManager(new GridLayoutManager(getActivity(), 3));
		TextView cancel = v.findViewById(R.id.cancel);
		cancel.setOnClickListener(v1 -> featureBottomSheetDialog.dismiss());
		TextView ok = v.findViewById(R.id.ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				StringBuilder output = new StringBuilder();
				// Builds the feature id string synchronously. Each picked feature adds "|" plus
				// its id, and a closing "|" follows: ids 3 and 7 give "|3|7|", and no picks give
				// "|".
				Observable.fromIterable(clickItemList)
						.map(new Function<DiseaseFeature, String>() {
							@Override
							public String apply(DiseaseFeature diseaseFeature) throws Exception {
								return "|" + diseaseFeature.getId();
							}
						}).subscribe(new Consumer<String>() {
							@Override
							public void accept(String s) throws Exception {
								output.append(s);
							}
						});
				output.append("|");
				//发起诊断
				selfDiagnosisPresenter.searchDiseaseByFeatures("" + selectProduct.getId(), output.toString());
			}
		});
		MultiAdapter<DiseaseFeature> adapter = new MultiAdapter<DiseaseFeature>(getContext().getApplicationContext(), result, R.layout.disease_feature, -1) {
			@Override
			public void convert(MultiViewHolder holder, DiseaseFeature data, int position) {
				holder.setText(R.id.feature_name, data.getName());
				final View feature_name = holder.getView(R.id.feature_name);
				// Setting or clearing the highlight on every bind keeps recycled rows from showing
				// another feature's pick. contains relies on DiseaseFeature's equals.
				feature_name.setBackground(clickItemList.contains(data) ? getResources().getDrawable(R.drawable.self_feature_select) : null);
				feature_name.setOnClickListener(view -> {
					log(data.getName() + data.getId());
					refreshClickState(position, feature_name, data);
				});
			}
		};
		view.setAdapter(adapter);
		featureBottomSheetDialog = new BottomSheetDialog(getActivity(), R.style.bottom_dialog);
		featureBottomSheetDialog.setContentView(v);
		featureBottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
		featureBottomSheetDialog.show();
	}
	
	@Override
	public void searchDiseaseByFeaturesSuccess(List<PlantDisease> result) {
		// The feature dialog stays open during the search and closes only here, so after fail the
		// picks remain and can be sent again.
		featureBottomSheetDialog.dismiss();
		for (DiseaseFeature diseaseFeature : clickItemList) {
			String name = diseaseFeature.getName();
			if (name.equals("褐色") || name.equals("褐色病斑")) {
				cmb = true;
			}
		}
		
		// A result list that passes AppUtil.checkNotNull goes to the detail screen under "data";
		// otherwise a toast reports that nothing was found.
		if (AppUtil.checkNotNull(result)) {
			Intent intent = new Intent(getActivity(), PlantProtectionDetailActivity.class);
			intent.putParcelableArrayListExtra("data", (ArrayList) result);
			startActivity(intent);
		} else {
			toast("未查询到结果");
		}
	}
	
	@Override
	public void fail(String msg) {
		// Null or blank messages produce no toast.
		if (StringUtils.isNotBlank(msg)) {
			toast(msg);
		}
	}
	
	@Override
	protected void initData() throws IOException {
	
	}
	
	@Override
	protected int setLayout() {
		return R.layout.fragment_tezheng;
	}
	
	/**
	 * Called by the product sheet with the chosen product. Without a sheet reference it toasts and
	 * returns, so no position request is made.
	 */
	@Override
	//选择待诊断作物
	public void onClick(AgriProduct product) {
		selectProduct = product;
		log(product.toString());
		if (mySheetDialog != null) {
			mySheetDialog.dismiss();
		} else {
			toast("出错");
			return;
		}
		String name = product.getName();
		// Only these four names set changeName. Any other product leaves the value already set,
		// which stays true until the start button is pressed.
		if (name.equals("小麦") || name.equals("水稻") || name.equals("高粱") || name.equals("大麦")) {
			changeName = true;
		}
		selfDiagnosisPresenter.selfDiagnosisProductPosition(selectProduct.getId());
	}
	
	/**
	 * Toggles one feature. A picked feature is removed and its highlight cleared; otherwise it is
	 * highlighted and added. On Lollipop and later the drawable is fetched through the themed
	 * getDrawable overload.
	 */
	private void refreshClickState(Integer position, View view, DiseaseFeature feature) {
		if (clickItemList.contains(feature)) {
			clickItemList.remove(feature);
			view.setBackground(null);
		} else {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				view.setBackground(getResources().getDrawable(R.drawable.self_feature_select));
			} else {
				view.setBackground(getResources().getDrawable(R.drawable.self_feature_select, null));
			}
			clickItemList.add(feature);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mySheetDialog != null) {
			if (mySheetDialog.isVisible()) {
				mySheetDialog.dismiss();
			}
			// Drops this fragment as the sheet's click listener, so the sheet no longer refers to
			// the destroyed fragment.
			mySheetDialog.mProductClickListener = null;
			mySheetDialog = null;
		}
		
	}
}
