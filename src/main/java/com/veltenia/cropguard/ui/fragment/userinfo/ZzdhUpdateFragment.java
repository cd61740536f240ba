/*
 * Lets a user edit their profile (name, address, planted crops, an organisation name for one user
 * type, and a license photo) and sends the changes through UserPresenter. initViews fills the form
 * from the User given to the constructor, adding one PlantView per entry in the stored raise_crops
 * JSON array and downloading any stored license into a cache file. onViewClicked opens the camera,
 * the address picker or the crop-type picker, or validates the form and builds a multipart
 * request. The file field is shared by initViews, onActivityResult and submit, which attaches it
 * when set; updateSuccess stores the returned user and finishes the activity with result 7.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.InjectPresenter;
import com.veltenia.cropguard.service.base.BaseFragment;
import com.veltenia.cropguard.service.contract.IUserContract;
import com.veltenia.cropguard.service.entity.PriceType;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.service.entity.User;
import com.veltenia.cropguard.service.presenter.UserPresenter;
import com.veltenia.cropguard.util.Constant;
import com.veltenia.cropguard.util.MyUtils;
import com.veltenia.cropguard.util.view.AddressDialog;
import com.veltenia.cropguard.util.view.MyDialog;
import com.veltenia.cropguard.util.view.PlantView;
import com.veltenia.cropguard.util.view.TypeView;
import com.veltenia.utillibrary.Utils.AppUtil;
import com.veltenia.utillibrary.camera.CameraActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;

public class ZzdhUpdateFragment extends BaseFragment implements IUserContract.IUserView {
    @InjectPresenter
    UserPresenter userPresenter;
    /**
     * The user being edited. Only the one-argument constructor sets it, and initViews and submit
     * read it without a null check, so the fragment must be built with a User.
     */
    User mUser;
    @BindView(R.id.name)
    EditText nameEditText;
    @BindView(R.id.address)
    Button addressButton;

    @BindView(R.id.typeContainer)
    LinearLayout typeContainer;
    @BindView(R.id.enterprise_name_container)
    ConstraintLayout enterprise_name_container;
    @BindView(R.id.enterprise_name)
    EditText enterprise_name;
    @BindView(R.id.addType)
    TextView addType;
    @BindView(R.id.addlicense)
    ImageView addlicense;

    public ZzdhUpdateFragment() {
    }

    public ZzdhUpdateFragment(User user) {
        mUser = user;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_zzdh;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The button text also holds the address value. The "选择地址" (select address) placeholder is
        // what submit compares against to tell that no address was chosen.
        if (StringUtils.isNotBlank(mUser.getAddress())) {
            addressButton.setText(mUser.getAddress());
        } else {
            addressButton.setText("选择地址");
        }
        nameEditText.setText(mUser.getName());

        // raise_crops is a JSON array of objects with name, area and output. For example,
        // [{"name":"X","area":2.5,"output":1000}] yields one PlantView with those three values. An
        // absent area or output is left unset on the view, so submit will ask for it.
        final String raiseCrops = mUser.getRaiseCrops();
        if (StringUtils.isNotBlank(raiseCrops)) {
            final JSONArray jsonArray = JSON.parseArray(raiseCrops);
            for (int i = 0; i < jsonArray.size(); i++) {
                final JSONObject jsonObject = jsonArray.getJSONObject(i);

                final Float area = jsonObject.getFloat("area");
                final Float outPut = jsonObject.getFloat("output");
                final String name = jsonObject.getString("name");

                PlantView plantView = new PlantView(getContext());
                if (area != null) {
                    plantView.setArea(area);
                }
                if (outPut != null) {
                    plantView.setOutPut(outPut);
                }
                plantView.setName(name);
                typeContainer.addView(plantView);
            }
        }
        // Only this user type (cooperatives, family farms, planting enterprises) shows and
        // pre-fills the organisation name. Submit repeats the same string comparison to require
        // the name and to send enterpriseName.
        if ("专业合作社、家庭农场主、农业种植企业".equals(mUser.getType())){
            enterprise_name_container.setVisibility(View.VISIBLE);
            enterprise_name.setText(mUser.getEnterpriseName());
        }
        // A stored license is saved to license.jpg in the external cache dir, so submit uploads it
        // as a file even if no new photo is taken. Glide loads the same URL separately for
        // display.
        final String license = mUser.getLicense();
        if (StringUtils.isNotBlank(license)) {
            file = new File(getContext().getExternalCacheDir(), "license.jpg");
            MyUtils.saveNetImageToLocal(Constant.HOST_IMAGE + license, file);
            Glide.with(this).load(Constant.HOST_IMAGE + license).into(addlicense);
        }

    }

    @Override
    protected void initData() throws IOException {

    }


    @OnClick({R.id.addType, R.id.addlicense, R.id.address, R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.addlicense:
                // Request code 3 is the one onActivityResult matches.
                startActivityForResult(new Intent(getActivity(), CameraActivity.class), 3);
                break;
            case R.id.address:
                hideShowKeyboard();
                final AddressDialog addressDialog = new AddressDialog();
                addressDialog.setOnSelectListener(new AddressDialog.OnSelectListener() {
                    @Override
                    public void onSelect(String address) {
                        addressButton.setText(address);
                    }
                });
                addressDialog.showDialog(getActivity());
                break;
            case R.id.submit:
                // Each check returns at the first failure with a toast. Nothing is sent until the
                // name, the address, the organisation name (for that type) and every crop's area
                // and output are filled.
                final Map<String, RequestBody> map = new HashMap<>();
                final String name = nameEditText.getText().toString();
                if (StringUtils.isBlank(name)) {
                    toast("请输入姓名");
                    return;
                }

                final String address = addressButton.getText().toString();
                if ("选择地址".equals(address)) {
                    toast("请输入地址");
                    return;
                }
                String units = null;
                if ("专业合作社、家庭农场主、农业种植企业".equals(mUser.getType())){
                    units = enterprise_name.getText().toString();
                    if (StringUtils.isBlank(units)){
                        toast("请输入机构名称");
                        return;
                    }
                }
                // Every child is cast to PlantView. Both initViews and the addType path add only
                // PlantViews to this container.
                final int childCount = typeContainer.getChildCount();
                if (childCount == 0) {
                    toast("请输入种植品种");
                    return;
                }
                // Builds the same name/area/output array shape that initViews parses. For example,
                // two crops give a two-element array, sent as the raise_crops text part.
                final JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < childCount; i++) {
                    PlantView childAt = (PlantView) typeContainer.getChildAt(i);
                    Float area = childAt.getArea();
                    if (area == null) {
                        toast("请输入种植面积");
                        return;
                    }
                    Float output = childAt.getOutput();
                    if (output == null) {
                        toast("请输入预计年产量");
                        return;
                    }
                    final JSONObject jsonObject = new JSONObject();
                    jsonObject.put("name", childAt.getName());
                    jsonObject.put("area", area);
                    jsonObject.put("output", output);
                    jsonArray.add(jsonObject);
                }
                // The license part is added only when file is non-null, meaning a stored license
                // was cached or a photo was taken. Otherwise imgs stays empty.
                final List<MultipartBody.Part> imgs = new ArrayList<>();
                if (file != null) {
                    imgs.add(MultipartBody.Part.createFormData("license", "license.jpg", RequestBody.create(MediaType.parse("image/jpeg"), file)));
                }
                map.put("name", RequestBody.create(MediaType.parse("text/plain"), name));
                map.put("address", RequestBody.create(MediaType.parse("text/plain"), address));
                map.put("type", RequestBody.create(MediaType.parse("text/plain"), mUser.getType()));
                map.put("id", RequestBody.create(MediaType.parse("text/plain"), mUser.getId() + ""));
                map.put("raise_crops", RequestBody.create(MediaType.parse("text/plain"), jsonArray.toJSONString()));
                // units is non-null here, because the same type check above already returned on a
                // blank organisation name.
                if ("专业合作社、家庭农场主、农业种植企业".equals(mUser.getType())){
                    map.put("enterpriseName", RequestBody.create(MediaType.parse("text/plain"), units));
                }
                // The result arrives in updateSuccess or onFail.
                userPresenter.update(map, imgs);

                break;
            case R.id.addType:
                // Picking a type adds an empty PlantView named after it, and its area and output
                // are entered on that view. The picked type is also kept in priceType.
                TypeView typeView = new TypeView(getContext());
                typeView.init();

                Dialog typeDialog = MyDialog.showDialog(getActivity(), typeView, true, 0.7f, 0);
                typeView.setOnClickListener(new TypeView.OnClickListener() {
                    @Override
                    public void childClick(PriceType _priceType) {
                        priceType = _priceType;

                        final PlantView plantView = new PlantView(getContext());
                        typeContainer.addView(plantView);
                        plantView.setName(_priceType.getType());
                        typeDialog.dismiss();
                    }
                });
                typeDialog.setCancelable(true);
                typeDialog.show();
                break;
        }
    }

    private PriceType priceType;
    /**
     * The license image to upload. Both initViews and onActivityResult point it at the same
     * license.jpg in the external cache dir, so a new photo overwrites the cached one.
     */
    private File file;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only results for request code 3 that carry the camera's result code. The photo
        // path comes from the result extra and is copied into the shared license file.
        if (requestCode == 3 && resultCode == AppUtil.CAMERA_RESULT_CODE) {
            String imgUrl = data.getStringExtra(AppUtil.CAMERA_RESULT_NAME);
            file = new File(getContext().getExternalCacheDir(), "license.jpg");
            File source = new File(imgUrl);

            try {
                FileUtils.copyFile(source, file);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (StringUtils.isNotBlank(imgUrl)) {
                // Memory and disk caching are turned off so Glide reads the photo from disk
                // instead of showing a cached image.
                Glide.with(getContext()).load(source).apply(new RequestOptions().skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)).into(addlicense);
            }
        }
    }

    /**
     * The remaining IUserView callbacks are not used by this screen and do nothing.
     */
    @Override
    public void verifyImageYzmSuccess(ResponseData<Integer> code) {

    }

    @Override
    public void imageCodeSuccess(ResponseBody response) {

    }

    @Override
    public void registerSuccess(User user) {

    }

    @Override
    public void loginSuccess(User user) {

    }

    @Override
    public void cancelSuccess(ResponseData res) {

    }

    @Override
    public void getUserByIdSuccess(User user) {

    }

    @Override
    public void updateUserHeadSuccess(User user) {

    }

    @Override
    public void updateSuccess(User user) {
        // Persists the returned user with fastjson under the "user" key. Confirming the dialog
        // then finishes the activity with result code 7 for the caller.
        MyUtils.saveBeanByFastJson(getContext(), "user", "user", user);
        new AlertDialog.Builder(getContext()).setTitle("修改成功").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getActivity().setResult(7);
                getActivity().finish();
            }
        }).show();
    }

    @Override
    public void onFail(String msg) {
        log(msg);
        // Shows the message prefixed with "修改失败" (update failed).
        toast("修改失败" + msg);
    }

    public void hideShowKeyboard() {
        // 显示或者隐藏键盘
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's state, and only does so when the input method
        // manager reports itself active.
        if (imm.isActive()) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
