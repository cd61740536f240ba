/*
 * Edits the current user's profile: name, address, one or more crop rows with area and output, an
 * organization name for one user type, and an optional license photo, then sends them as a
 * multipart update through the injected user presenter. initViews fills the form from the User
 * passed to the constructor, and every click goes through onViewClicked. The add-type dialog
 * appends a PlantView row to typeContainer, the license button starts the camera on a fixed cache
 * file, and the address dialog writes its choice into the button's text. Submit validates the form
 * and builds the request; updateSuccess saves the returned user and returns to MainActivity, and
 * onFail shows a toast.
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
import com.veltenia.cropguard.ui.activity.MainActivity;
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

import org.apache.commons.lang3.StringUtils;

public class ZzdhFragment extends BaseFragment implements IUserContract.IUserView {

    @BindView(R.id.name)
    EditText nameEditText;//姓名

    /**
     * The button's text is the selected address; submit reads it back from here rather than from a
     * separate field.
     */
    @BindView(R.id.address)
    Button addressButton;//地址

    /**
     * Holds one PlantView per chosen variety; submit casts every child to PlantView, so nothing
     * else may be added here.
     */
    @BindView(R.id.typeContainer)
    LinearLayout typeContainer;

    @BindView(R.id.enterprise_name_container)
    ConstraintLayout enterprise_name_container;

    @BindView(R.id.enterprise_name)
    EditText enterprise_name;

    @BindView(R.id.addType)
    TextView addType;

    /**
     * Tapping it starts the camera; onActivityResult then shows the captured photo in it.
     */
    @BindView(R.id.addlicense)
    ImageView addlicense;

    @InjectPresenter
    UserPresenter userPresenter;

    /**
     * Set to the last type picked in the type dialog; nothing else in this class reads it.
     */
    private PriceType priceType;

    /**
     * The user being edited; it supplies the type and id sent on submit and is read in initViews,
     * so the fragment must be built with the User constructor.
     */
    User mUser;

    public ZzdhFragment() {
    }

    public ZzdhFragment(User user) {
        this.mUser = user;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_zzdh;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        String address = mUser.getAddress();
        if (StringUtils.isNotBlank(address)) {
            addressButton.setText(address);
        } else {
            // This placeholder must match exactly the literal that submit compares against;
            // otherwise an unchosen address would pass validation and be sent.
            addressButton.setText("选择地址");
        }
        // Only this one type literal shows the organization-name container; for any other type the
        // layout's own visibility is left as is.
        if ("专业合作社、家庭农场主、农业种植企业".equals(mUser.getType())) {
            enterprise_name_container.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() throws IOException {

    }

    @Override
    public void loginSuccess(User user) {

    }

    @Override
    public void imageCodeSuccess(ResponseBody responseBody) {

    }

    @Override
    public void getUserByIdSuccess(User user) {

    }

    @Override
    public void registerSuccess(User user) {

    }

    @Override
    public void updateSuccess(User user) {
        log(user.toString());
        // Stores the returned user under the "user" key before the dialog, so the stored copy is
        // current even if the dialog is never confirmed.
        MyUtils.saveBeanByFastJson(getContext(), "user", "user", user);
        new AlertDialog.Builder(getContext()).setTitle("修改成功").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming starts MainActivity and finishes the host activity, so the edit
                // screen is not left on the back stack.
                startActivity(new Intent(getActivity(), MainActivity.class));
                getActivity().finish();
            }
        }).show();
    }

    @Override
    public void verifyImageYzmSuccess(ResponseData<Integer> result) {

    }

    @Override
    public void updateUserHeadSuccess(User user) {

    }

    @Override
    public void cancelSuccess(ResponseData result) {

    }

    @Override
    public void onFail(String e) {
        log(e);
        // The error text from the presenter is appended to the failure message as is.
        toast("修改失败" + e);
    }


    @OnClick({R.id.address, R.id.addType, R.id.addlicense, R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.addType:
                // Each pick appends a new row, so picking the same type twice gives two rows with
                // the same name, and priceType is overwritten each time.
                TypeView typeView = new TypeView(getContext());
                typeView.init();
                Dialog dialog = MyDialog.showDialog(getActivity(), typeView,
                        true, 0.7f, 0f);
                typeView.setOnClickListener((TypeView.OnClickListener) position -> {
                    priceType = position;
                    PlantView plantView = new PlantView(getContext());
                    typeContainer.addView(plantView);
                    plantView.setName(position.getType());
                    dialog.dismiss();
                });
                // The dialog can also be dismissed without a pick, in which case no row is added.
                dialog.setCancelable(true);
                dialog.show();
                break;
            case R.id.addlicense:
                // The photo goes to a fixed license.jpg in the external cache; deleting any
                // earlier file first means that at submit the file exists only if the camera has
                // written a new photo.
                File folder = new File(getContext().getExternalCacheDir(), "license");
                if (!folder.exists())
                    folder.mkdir();
                file = new File(folder, "license.jpg");
                if (file.exists()) {
                    file.delete();
                }
                String picpath = file.getAbsolutePath();
                // Request code 3 is the value onActivityResult checks before showing the photo.
                startActivityForResult(new Intent(getActivity(), CameraActivity.class).putExtra("filePath", picpath), 3);
                break;
            case R.id.address:
                // The soft keyboard is toggled before the address dialog opens.
                hideShowKeyboard();
                AddressDialog addressDialog = new AddressDialog();
                addressDialog.setOnSelectListener(new AddressDialog.OnSelectListener() {
                    @Override
                    public void onSelect(String xzq) {
                        addressButton.setText(xzq);
                    }
                });
                addressDialog.showDialog(getActivity());
                break;
            case R.id.submit:
                // Checks run in order (name, address, organization name, at least one crop row,
                // then each row's area and output), and the first failure shows a toast and
                // returns without sending anything.
                Map<String, RequestBody> param = new HashMap<>();
                String name = nameEditText.getText().toString();
                if (StringUtils.isBlank(name)) {
                    toast("请输入姓名");
                    return;
                }
                String address = addressButton.getText().toString();
                if ("选择地址".equals(address)) {
                    toast("请输入地址");
                    return;
                }
                // Stays null for other types, and the enterpriseName part is only added for the
                // same type, so a null value is never sent.
                String organization_name = null;
                if ("专业合作社、家庭农场主、农业种植企业".equals(mUser.getType())) {
                    organization_name = enterprise_name.getText().toString();
                    if (StringUtils.isBlank(organization_name)) {
                        toast("请输入机构名称");
                        return;
                    }
                }
                int childCount = typeContainer.getChildCount();
                if (childCount == 0) {
                    toast("请输入种植品种");
                    return;
                }
                // The crop rows are serialized as one JSON string, for example two rows become
                // [{"name":…,"area":1.5,"output":200.0},{…}].
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < childCount; i++) {
                    PlantView childAt = (PlantView) typeContainer.getChildAt(i);
                    Float area = childAt.getArea();
                    // A null area or output on any row stops the whole submit, including rows
                    // already added to the array.
                    if (area == null) {
                        toast("请输入种植面积");
                        return;
                    }
                    Float output = childAt.getOutput();
                    if (output == null) {
                        toast("请输入预计年产量");
                        return;
                    }
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("name", childAt.getName());
                    jsonObject.put("area", area);
                    jsonObject.put("output", output);
                    jsonArray.add(jsonObject);
                }

                List<MultipartBody.Part> parts = new ArrayList<>();
                // file is set once the license button has been tapped; no license part is sent
                // until the camera has written the photo there.
                if (file != null && file.exists()) {
                    RequestBody picBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
                    MultipartBody.Part itemPart = MultipartBody.Part.createFormData("license", "license.jpg", picBody);
                    parts.add(itemPart);
                }

                // Every text field is sent as a plain-text part; the id is turned into a string by
                // concatenation, so 42 becomes "42".
                MediaType textType = MediaType.parse("text/plain");
                param.put("name", RequestBody.create(textType, name));
                param.put("address", RequestBody.create(textType, address));
                param.put("type", RequestBody.create(textType, mUser.getType()));
                param.put("id", RequestBody.create(textType, mUser.getId() + ""));
                param.put("raise_crops", RequestBody.create(textType, jsonArray.toJSONString()));
                if ("专业合作社、家庭农场主、农业种植企业".equals(mUser.getType())) {
                    param.put("enterpriseName",
                            RequestBody.create(textType, organization_name));
                }

                // The presenter reports back through updateSuccess or onFail.
                userPresenter.update(param, parts);
                break;
        }
    }

    private File file;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the license request with the camera's result code is handled.
        if (requestCode == 3 && resultCode == AppUtil.CAMERA_RESULT_CODE) {
            String path = data.getStringExtra(AppUtil.CAMERA_RESULT_NAME);
            if (StringUtils.isNotBlank(path)) {
                // Memory and disk caching are skipped because every capture reuses the same path,
                // and a cached image would show the previous photo.
                Glide.with(getContext()).load(new File(path)).apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)).into(addlicense);
            }
        }
    }

    /**
     * Toggles the soft input only while the input manager reports itself active.
     */
    public void hideShowKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            // 切换软键盘显示状态
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
