/*
 * Lets a purchaser edit a profile (name, address, an enterprise name for one user type, and crops
 * to buy) and sends it through UserPresenter.update. initViews prefills the address button from
 * the given User. Each pick in the addType dialog appends a PurchasingView row to typeContainer.
 * On submit the form is checked field by field, the rows are folded into a JSON array, and
 * everything goes out as text/plain parts. Among the IUserView callbacks, updateSuccess is the one
 * that acts: it stores the returned User and sends the user to MainActivity.
 */
package com.veltenia.cropguard.ui.fragment.userinfo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.veltenia.cropguard.ui.activity.MainActivity;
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

public class CaiGouFragment extends BaseFragment implements IUserContract.IUserView {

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
    /**
     * Holds the type picked last in the dialog. Submit reads the rows in typeContainer, not this
     * field.
     */
    private PriceType priceType;
    /**
     * Read without a null check in initViews and on submit, so the fragment needs the one-argument
     * constructor.
     */
    User mUser;
    /**
     * Its results come back through the IUserView callbacks below.
     */
    @InjectPresenter
    UserPresenter userPresenter;

    public CaiGouFragment(){}

    public CaiGouFragment(User user){
        mUser = user;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        String address = mUser.getAddress();
        if (StringUtils.isNotBlank(address)) {
            addressButton.setText(address);
        }else{
            // This placeholder text is also the "no address chosen" marker that submit compares
            // against, so both strings must stay equal.
            addressButton.setText("选择地址");
        }
        // The enterprise field appears only for this user type, matching the same check on submit.
        if ("农产品采购企业".equals(mUser.getType())) {
            enterpriseContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() throws IOException {

    }


    @Override
    protected int setLayout() {
        return R.layout.fragment_cai_gou;
    }

    @OnClick({R.id.address, R.id.addType, R.id.submit})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Every pick adds a new row, so the same type can appear more than once.
        if (id == R.id.addType) {
            TypeView typeView = new TypeView(getContext());
            typeView.init();
            Dialog dialog = MyDialog.showDialog(getActivity(), typeView, true, 0.7f, 0f);
            // Runs on each pick: it adds a row prefilled with the type name and the user's saved
            // address as purchase area, then closes the dialog.
            typeView.setOnClickListener((TypeView.OnClickListener) priceType -> {
                CaiGouFragment.this.priceType = priceType;
                PurchasingView purchasingView = new PurchasingView(getContext());
                typeContainer.addView(purchasingView);
                purchasingView.setName(priceType.getType());
                purchasingView.setPurchaseArea(mUser.getAddress());
                // Each row's area button opens its own AddressDialog and writes the chosen area
                // onto that clicked button.
                purchasingView.getPurchaseAreaButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AddressDialog addressDialog = new AddressDialog();
                        addressDialog.setOnSelectListener(new AddressDialog.OnSelectListener() {
                            @Override
                            public void onSelect(String area) {
                                ((Button)v).setText(area);
                            }
                        });
                        addressDialog.showDialog(getActivity());
                    }
                });
                dialog.dismiss();
            });
            dialog.setCancelable(true);
            dialog.show();
        } else if (id == R.id.address) {
            hideShowKeyboard();
            AddressDialog addressDialog = new AddressDialog();
            addressDialog.setOnSelectListener(new AddressDialog.OnSelectListener() {
                @Override
                public void onSelect(String area) {
                    addressButton.setText(area);
                }
            });
            addressDialog.showDialog(getActivity());
        } else if (id == R.id.submit) {
            // Checks run in order: name, address, enterprise, then crops. The first failure shows
            // a toast and returns before anything is sent.
            Map<String, RequestBody> params = new HashMap<>();
            String name = nameEditText.getText().toString();
            if (StringUtils.isBlank(name)){
                toast("请输入姓名");
                return;
            }
            String address = addressButton.getText().toString();
            if ("选择地址".equals(address)){
                toast("请输入地址");
                return;
            }
            // Stays null for other user types, so no enterprise part is sent for them.
            String enterprise = null;
            if ("农产品采购企业".equals(mUser.getType())) {
                enterprise = enterpriseName.getText().toString();
                if (StringUtils.isBlank(enterprise)){
                    toast("请输入企业名称");
                    return;
                }
            }
            int childCount = typeContainer.getChildCount();
            if (childCount == 0){
                toast("请输入采购品种");
                return;
            }
            JSONArray array = new JSONArray();
            for (int i = 0; i < childCount; i++) {
                JSONObject object = new JSONObject();
                PurchasingView childAt = (PurchasingView) typeContainer.getChildAt(i);
                // A row with no volume entered is sent with 0 instead of being left out.
                Float purchaseVolume = childAt.getpurchaseVolume();
                if (purchaseVolume == null){
                    object.put("purchaseVolume", 0);
                } else {
                    object.put("purchaseVolume", purchaseVolume);
                }
                String purchaseArea = childAt.getPurchaseArea();
                // A row still showing this placeholder is sent with an empty purchaseArea.
                if ("选择区域".equals(purchaseArea)) {
                    object.put("purchaseArea", "");
                } else {
                    object.put("purchaseArea", purchaseArea);
                }
                object.put("name", childAt.getName());
                // For example, one row named corn with volume 20 and no area picked adds an object
                // with purchaseVolume 20, purchaseArea "" and name corn.
                array.add(object);
            }
            // Every part is plain text. purchasing_crops carries the whole array as one JSON
            // string.
            params.put("name", RequestBody.create(MediaType.parse("text/plain"), name));
            params.put("address", RequestBody.create(MediaType.parse("text/plain"), address));
            // Only enterprise purchasers have an enterprise name
            if (enterprise != null) {
                params.put("enterprise", RequestBody.create(MediaType.parse("text/plain"), enterprise));
            }
            params.put("type", RequestBody.create(MediaType.parse("text/plain"), mUser.getType()));
            params.put("id", RequestBody.create(MediaType.parse("text/plain"), mUser.getId()+""));
            params.put("purchasing_crops", RequestBody.create(MediaType.parse("text/plain"), array.toJSONString()));
            // The outcome arrives through updateSuccess or onFail.
            userPresenter.update(params, null);
        }
    }

    /**
     * Acts only when the input method manager reports itself active. toggleSoftInput then flips
     * the current keyboard state using the given show and hide flags.
     */
    public void hideShowKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onFail(String msg) {
    }

    @Override
    public void registerSuccess(User user) {
    }

    @Override
    public void loginSuccess(User user) {
    }

    @Override
    public void verifyImageYzmSuccess(ResponseData<Integer> data) {
    }

    @Override
    public void imageCodeSuccess(ResponseBody data) {
    }

    @Override
    public void getUserByIdSuccess(User data) {
    }

    @Override
    public void updateSuccess(User user) {
        // Hands the returned User to MyUtils.saveBeanByFastJson, with "user" as both names.
        MyUtils.saveBeanByFastJson(getContext(), "user", "user", user);
        new AlertDialog.Builder(getContext()).
                setTitle("修改成功").
                setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming starts MainActivity and finishes the host activity, so Back
                        // does not return to this form.
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        startActivity(intent);
                        getActivity().finish();
                    }
                }).show();
    }

    @Override
    public void updateUserHeadSuccess(User user) {

    }

    @Override
    public void cancelSuccess(ResponseData data) {

    }
}
