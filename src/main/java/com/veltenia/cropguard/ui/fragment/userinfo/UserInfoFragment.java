/*
 * Edits a user's name and address and, for every type except the one compared against in
 * initViews, also sends a legal flag and a license photo taken with CameraActivity. The
 * constructor stores the User both in a field and in the argument bundle, and onCreate reads it
 * back, so the fragment keeps its user when recreated through the no-argument constructor.
 * initData prefills the address from province, city and district preferences, and the address
 * field, toggle and camera launcher feed the state that the submit listener validates and turns
 * into text bodies plus a list of image parts for UserPresenter.update. On updateSuccess the
 * returned user is saved under the key "user" and MainActivity replaces the host activity.
 */
package com.veltenia.cropguard.ui.fragment.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.InjectPresenter;
import com.veltenia.cropguard.service.base.BaseFragment;
import com.veltenia.cropguard.service.contract.IUserContract;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.service.entity.User;
import com.veltenia.cropguard.service.presenter.UserPresenter;
import com.veltenia.cropguard.ui.activity.MainActivity;
import com.veltenia.cropguard.util.Constant;
import com.veltenia.cropguard.util.MyUtils;
import com.veltenia.cropguard.util.view.AddressDialog;
import com.veltenia.utillibrary.Utils.AppUtil;
import com.veltenia.utillibrary.camera.CameraActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;

public class UserInfoFragment extends BaseFragment implements IUserContract.IUserView {

    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.address)
    EditText address;
    @BindView(R.id.b)
    ConstraintLayout b;
    @BindView(R.id.legal)
    ToggleButton legalToggleButton;
    @BindView(R.id.f)
    ConstraintLayout f;
    @BindView(R.id.license)
    ImageView license;
    @BindView(R.id.addlicense)
    ImageView addlicense;
    @BindView(R.id.g)
    ConstraintLayout g;
    @BindView(R.id.submit)
    Button submit;

    /**
     * Target file for the license photo; assigned when the add-license image is tapped, and submit
     * requires it to exist before sending.
     */
    private File file;

    /**
     * Text value of the legal toggle, sent as the "legal" field; starts with the unchecked value
     * and is changed only by the toggle's listener.
     */
    private String legal = "否";

    User user;
    @InjectPresenter
    UserPresenter userPresenter;

    public UserInfoFragment() {
    }

    /**
     * Writing the user into the arguments as well as the field lets onCreate restore it after the
     * framework recreates the fragment without this constructor.
     */
    public UserInfoFragment(User user) {
        this.user = user;
        Bundle args = new Bundle();
        args.putSerializable("user", user);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated through the no-argument constructor, the fragment takes its values from its arguments.
        if (getArguments() != null) {
            user = (User) getArguments().getSerializable("user");
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_user_info;
    }

    @Override
    protected void initData() {
        // The address is prefilled only when a province preference passes AppUtil.checkNotNull;
        // city and district are appended as read, joined with hyphens, e.g. A, B and C give
        // "A-B-C".
        String province = AppUtil.getStringPreferencesInfo(getActivity(), Constant.SP_PROVINCE);
        if (AppUtil.checkNotNull(province)) {
            String titleCityStr = AppUtil.getStringPreferencesInfo(getActivity(), Constant.SP_CITY);
            String titleCountyStr = AppUtil.getStringPreferencesInfo(getActivity(), Constant.SP_DISTRICT);
            StringBuilder addressBuilder = new StringBuilder();
            addressBuilder.append(province).append("-").append(titleCityStr).append("-").append(titleCountyStr);
            address.setText(addressBuilder.toString());
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Keeps legal in step with the toggle so submit reads the current choice without querying
        // the view.
        legalToggleButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            legal = isChecked ? "是" : "否";
        });

        // For this one type the license sections f and g are hidden; submit skips the photo check
        // by the same comparison, so both literals must match, and getType must not be null here.
        if (user.getType().equals("普通农户")) {
            f.setVisibility(View.GONE);
            g.setVisibility(View.GONE);
        }

        address.setOnClickListener(v -> {
            AddressDialog addressDialog = new AddressDialog();
            addressDialog.setOnSelectListener(new AddressDialog.OnSelectListener() {
                @Override
                public void onSelect(String s) {
                    address.setText(s);
                }
            });
            addressDialog.showDialog(getActivity());
        });

        addlicense.setOnClickListener(v -> {
            // Photos go into a "license" directory under the external cache, created when absent.
            File file1 = new File(getContext().getExternalCacheDir(), "license");
            if (!file1.exists()) {
                file1.mkdir();
            }

            // Submit checks that the camera has written the photo to this file.
            file = new File(file1, "license.jpg");
            if (file.exists()) {
                // Removing any earlier photo before each capture means that if the camera writes
                // nothing, submit finds no file instead of sending an older image.
                file.delete();
            }

            String filePath = file.getAbsolutePath();
            // Request code 3 is the value onActivityResult matches to recognise this capture.
            startActivityForResult(new Intent(getActivity(), CameraActivity.class)
                    .putExtra("filePath", filePath), 3);
        });

        submit.setOnClickListener(v -> {
            Map params = new HashMap<>();
            String namestr = name.getText().toString();
            String addressstr = address.getText().toString();

            // Name is checked before address; a blank value shows a toast and returns without a
            // request.
            if (StringUtils.isBlank(namestr)) {
                toast("请输入姓名");
                return;
            }

            if (StringUtils.isBlank(addressstr)) {
                toast("请输入地址");
                return;
            }

            // For the type that hides the license sections this list stays empty, so update
            // receives an empty list rather than null.
            List<MultipartBody.Part> images = new ArrayList<>();
            if (!user.getType().equals("普通农户")) {
                // file is null until the add-license image has been tapped, and may not exist if
                // the capture was cancelled.
                if (file == null || !file.exists()) {
                    toast("请上传营业执照图片");
                    return;
                }

                // The legal flag goes in params and the photo, named "license", in the parts list.
                params.put("legal", RequestBody.create(MediaType.parse("text/plain"), legal));
                MultipartBody.Part licensePic = MultipartBody.Part
                        .createFormData("license", "license.jpg", RequestBody.create(MediaType.parse("image/jpeg"), file));
                images.add(licensePic);
            }

            params.put("name", RequestBody.create(MediaType.parse("text/plain"), namestr));
            params.put("address", RequestBody.create(MediaType.parse("text/plain"), addressstr));
            params.put("type", RequestBody.create(MediaType.parse("text/plain"), user.getType()));
            // The numeric id is sent as text, e.g. 42 becomes "42".
            params.put("id", RequestBody.create(MediaType.parse("text/plain"), "" + user.getId()));

            userPresenter.update(params, images);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request 3 carrying the camera's own result code are handled; data is
        // read without a null check.
        if (requestCode == 3 && resultCode == AppUtil.CAMERA_RESULT_CODE) {
            String filePath = data.getStringExtra(AppUtil.CAMERA_RESULT_NAME);
            if (StringUtils.isNotBlank(filePath)) {
                // Memory and disk caching are off because every capture reuses the same
                // license.jpg path, so a cached load would show the previous photo.
                Glide.with(getContext())
                        .load(new File(filePath))
                        .apply(new RequestOptions()
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE))
                        .into(addlicense);
            }
        }
    }

    @Override
    public void verifyImageYzmSuccess(ResponseData<Integer> verified) {

    }

    @Override
    public void loginSuccess(User user) {

    }

    @Override
    public void registerSuccess(User user) {

    }

    @Override
    public void onFail(String errorMessage) {

    }

    @Override
    public void updateUserHeadSuccess(User user) {

    }

    @Override
    public void imageCodeSuccess(ResponseBody data) {

    }

    @Override
    public void updateSuccess(User user) {
        // Unlike the student forms, success saves the user and goes straight to MainActivity
        // without a confirmation dialog.
        MyUtils.saveBeanByFastJson(getContext(), "user", "user", user);
        startActivity(new Intent(getActivity(), MainActivity.class));
        getActivity().finish();
    }

    @Override
    public void cancelSuccess(ResponseData data) {

    }

    @Override
    public void getUserByIdSuccess(User user) {

    }


}
