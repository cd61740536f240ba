/*
 * Edits a purchaser's profile. initViews fills the name, the address and, for the enterprise type,
 * the enterprise name from the User passed in. It also rebuilds one PurchasingView row for each
 * entry of the stored purchasing-crops JSON array. The add-type click opens a TypeView dialog, and
 * each pick appends a new row; the address click opens an AddressDialog that writes into the
 * address button. Submit checks the fields in order, turns every row back into a JSON array and
 * sends all values as text/plain parts through UserPresenter.update, whose success comes back
 * through updateSuccess.
 */
package com.veltenia.cropguard.ui.fragment.userinfo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.InjectPresenter;
import com.veltenia.cropguard.service.base.BaseFragment;
import com.veltenia.cropguard.service.contract.IUserContract;
import com.veltenia.cropguard.service.entity.PriceType;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.service.entity.User;
import com.veltenia.cropguard.service.presenter.UserPresenter;
import com.veltenia.cropguard.util.MyUtils;
import com.veltenia.cropguard.util.view.AddressDialog;
import com.veltenia.cropguard.util.view.MyDialog;
import com.veltenia.cropguard.util.view.PurchasingView;
import com.veltenia.cropguard.util.view.TypeView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;

public class CaiGouUpdateFragment extends BaseFragment implements IUserContract.IUserView {
    /**
     * Supplied by the one-argument constructor and read by initViews, the add-type handler and
     * submit; the no-argument constructor leaves it null.
     */
    User mUser;
    @InjectPresenter
    UserPresenter userPresenter;
    @BindView(R.id.name)
    EditText nameEditText;
    @BindView(R.id.address)
    Button addressButton;
    @BindView(R.id.typeContainer)
    LinearLayout typeContainer;
    @BindView(R.id.enterprise_name)
    EditText enterpriseName;
    @BindView(R.id.enterpriseContainer)
    ConstraintLayout enterpriseContainer;

    private PriceType priceType;

    public CaiGouUpdateFragment() {
    }

    public CaiGouUpdateFragment(User user) {
        this.mUser = user;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_cai_gou;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The button text doubles as state: the placeholder 选择地址 means no address, and submit
        // compares against the same literal, so both strings must change together.
        String address = mUser.getAddress();
        if (StringUtils.isNotBlank(address)) {
            addressButton.setText(address);
        }else {
            addressButton.setText("选择地址");
        }
        // Only the enterprise purchaser type shows the enterprise-name row and fills it; submit
        // reads that field only for the same type.
        if ("农产品采购企业".equals(mUser.getType())) {
            enterpriseContainer.setVisibility(View.VISIBLE);
            enterpriseName.setText(mUser.getEnterpriseName());
        }
        nameEditText.setText(mUser.getName());
        String purchasingCrops = mUser.getPurchasingCrops();
        if (StringUtils.isNotBlank(purchasingCrops)) {
            // Each element carries purchaseArea, name and purchaseVolume, the same shape submit
            // writes; e.g. {"name":"wheat","purchaseArea":"","purchaseVolume":0} gives a row with
            // name and volume set while the blank area is skipped.
            JSONArray jsonArray = JSON.parseArray(purchasingCrops);
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String purchaseArea = jsonObject.getString("purchaseArea");
                String name = jsonObject.getString("name");
                Float purchaseVolume = jsonObject.getFloat("purchaseVolume");
                PurchasingView purchasingView = new PurchasingView(getContext());
                if (StringUtils.isNotBlank(purchaseArea)) {
                    purchasingView.setPurchaseArea(purchaseArea);
                }
                if (StringUtils.isNotBlank(name)) {
                    purchasingView.setName(name);
                }
                // getFloat gives null when the key is absent, so a missing volume leaves the row's
                // own default.
                if (purchaseVolume != null) {
                    purchasingView.setPurchaseVolume(purchaseVolume);
                }
                typeContainer.addView(purchasingView);
            }
        }
    }

    @Override
    protected void initData() throws IOException {

    }

    @OnClick({R.id.addType, R.id.address, R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.addType:
                TypeView typeView = new TypeView(getContext());
                typeView.init();
                // The dialog is created before the listener is set so the lambda can capture it
                // and dismiss it after a pick.
                Dialog dialog = MyDialog.showDialog(getActivity(), typeView, true, 0.7f, 0);
                typeView.setOnClickListener((TypeView.OnClickListener) priceType -> {
                    this.priceType = priceType;
                    // Each pick appends a row named after the chosen type, starting with the
                    // user's own address as its area.
                    PurchasingView purchasingView = new PurchasingView(getContext());
                    typeContainer.addView(purchasingView);
                    purchasingView.setName(priceType.getType());
                    purchasingView.setPurchaseArea(mUser.getAddress());

                    // The chosen address is written straight into the tapped area button of this
                    // row.
                    purchasingView.getPurchaseAreaButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AddressDialog addressDialog = new AddressDialog();
                            addressDialog.setOnSelectListener(new AddressDialog.OnSelectListener() {
                                @Override
                                public void onSelect(String address) {
                                    ((Button) v).setText(address);
                                }
                            });
                            addressDialog.showDialog(getActivity());
                        }
                    });
                    dialog.dismiss();
                });
                dialog.setCancelable(true);
                dialog.show();
                break;
            case R.id.address:
                // The keyboard is toggled before the address picker opens.
                hideShowKeyboard();
                AddressDialog addressDialog = new AddressDialog();
                addressDialog.setOnSelectListener(new AddressDialog.OnSelectListener() {
                    @Override
                    public void onSelect(String address) {
                        addressButton.setText(address);
                    }
                });
                addressDialog.showDialog(getActivity());
                break;
            case R.id.submit:
                // Checks run in order: name, address, enterprise name, then at least one crop row;
                // the first failure shows a toast and nothing is sent.
                Map<String, RequestBody> mapParams = new HashMap<>();
                String name = nameEditText.getText().toString();
                if (StringUtils.isBlank(name)) {
                    toast("请输入姓名");
                } else {
                    String address = addressButton.getText().toString();
                    if ("选择地址".equals(address)) {
                        toast("请输入地址");
                    } else {
                        String enterprise = null;
                        if ("农产品采购企业".equals(mUser.getType())) {
                            enterprise = enterpriseName.getText().toString();
                            if (StringUtils.isBlank(enterprise)) {
                                toast("请输入企业名称");
                                // Returning here ends the click handler, since nothing follows
                                // this case in the switch.
                                return;
                            }
                        }
                        int childCount = typeContainer.getChildCount();
                        if (childCount == 0) {
                            toast("请输入采购品种");
                        } else {
                            // Rows are read back by position and cast to PurchasingView, so
                            // typeContainer must hold only such rows.
                            JSONArray jsonArray = new JSONArray();
                            for (int i = 0; i < childCount; i++) {
                                JSONObject jsonObject = new JSONObject();
                                PurchasingView purchasingView = (PurchasingView) typeContainer.getChildAt(i);
                                Float purchaseVolume = purchasingView.getpurchaseVolume();
                                // A row with no volume is sent as 0 and an untouched area
                                // placeholder 选择区域 as an empty string, so every row carries the
                                // same three keys.
                                if (purchaseVolume == null) {
                                    jsonObject.put("purchaseVolume", 0);
                                } else {
                                    jsonObject.put("purchaseVolume", purchaseVolume);
                                }
                                String purchaseArea = purchasingView.getPurchaseArea();
                                if ("选择区域".equals(purchaseArea)) {
                                    jsonObject.put("purchaseArea", "");
                                } else {
                                    jsonObject.put("purchaseArea", purchaseArea);
                                }
                                jsonObject.put("name", purchasingView.getName());
                                jsonArray.add(jsonObject);
                            }
                            mapParams.put("name", RequestBody.create(MediaType.parse("text/plain"), name));
                            mapParams.put("address", RequestBody.create(MediaType.parse("text/plain"), address));
                            // Only enterprise purchasers have an enterprise name to send
                            if (enterprise != null) {
                                mapParams.put("enterprise", RequestBody.create(MediaType.parse("text/plain"), enterprise));
                            }
                            // type and id are taken from mUser rather than the form, so this
                            // screen cannot change them.
                            mapParams.put("type", RequestBody.create(MediaType.parse("text/plain"), mUser.getType()));
                            mapParams.put("id", RequestBody.create(MediaType.parse("text/plain"), mUser.getId() + ""));
                            mapParams.put("purchasing_crops", RequestBody.create(MediaType.parse("text/plain"), jsonArray.toJSONString()));
                            // No files go with this update, so the parts argument is null; the
                            // result arrives in updateSuccess.
                            userPresenter.update(mapParams, null);
                        }
                    }
                }
                break;
        }
    }

    public void hideShowKeyboard() {
        // toggleSoftInput flips the keyboard's current state, and it is called only while the
        // input method manager reports itself active.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void loginSuccess(User user) {

    }

    @Override
    public void imageCodeSuccess(ResponseBody response) {

    }

    @Override
    public void verifyImageYzmSuccess(ResponseData<Integer> data) {

    }

    @Override
    public void registerSuccess(User user) {

    }

    @Override
    public void getUserByIdSuccess(User user) {

    }

    @Override
    public void updateSuccess(User user) {
        // The returned user is stored through MyUtils under name and key "user" before the dialog
        // appears, so it is saved even if the dialog is never confirmed.
        MyUtils.saveBeanByFastJson(getContext(), "user", "user", user);
        new AlertDialog.Builder(getContext())
                .setTitle("修改成功")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming sets result code 7 on the host activity and then finishes it.
                        getActivity().setResult(7);
                        getActivity().finish();
                    }
                }).show();
    }

    @Override
    public void updateUserHeadSuccess(User user) {

    }

    @Override
    public void cancelSuccess(ResponseData responseData) {

    }

    @Override
    public void onFail(String msg) {

    }
}
