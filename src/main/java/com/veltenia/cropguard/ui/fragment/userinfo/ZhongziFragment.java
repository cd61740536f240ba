/*
 * Lets a user edit a profile (name, enterprise name, address, one or more business categories, an
 * introduction, up to five photos and a license photo) and sends it as a multipart update through
 * the injected presenter. initViews fills the address button from the User given to the
 * constructor and sets up a three-column photo grid whose last entry is a fixed placeholder. Taps
 * start the camera activity with request code 1 for photos or 2 for the license, and
 * onActivityResult copies each returned picture into the external cache. onViewClicked toggles
 * categories, checks the form on submit and builds the request parts. updateSuccess stores the
 * returned user and restarts the main activity.
 */
package com.veltenia.cropguard.ui.fragment.userinfo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.InjectPresenter;
import com.veltenia.cropguard.service.base.BaseFragment;
import com.veltenia.cropguard.service.contract.IUserContract;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.service.entity.User;
import com.veltenia.cropguard.service.presenter.UserPresenter;
import com.veltenia.cropguard.ui.activity.MainActivity;
import com.veltenia.cropguard.ui.adapter.MultiAdapter;
import com.veltenia.cropguard.ui.adapter.MultiViewHolder;
import com.veltenia.cropguard.util.MyUtils;
import com.veltenia.cropguard.util.view.AddressDialog;
import com.veltenia.utillibrary.Utils.AppUtil;
import com.veltenia.utillibrary.camera.CameraActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;

public class ZhongziFragment extends BaseFragment implements IUserContract.IUserView {
    /**
     * Receives the update call from submit; its outcome comes back through the view callbacks this
     * fragment implements, such as updateSuccess and onFail.
     */
    @InjectPresenter
    UserPresenter userPresenter;
    @BindView(R.id.name)
    EditText nameEditText;
    @BindView(R.id.enterprise_name)
    EditText enterpriseNameEditText;
    @BindView(R.id.address)
    Button addressButton;
    @BindView(R.id.nongyao)
    TextView nongyaoTextView;
    @BindView(R.id.huafei)
    TextView huafeiTextView;
    @BindView(R.id.zhongzi)
    TextView zhongziTextView;
    @BindView(R.id.imagesRecyclerView)
    RecyclerView imagesRecyclerView;
    @BindView(R.id.addlicense)
    ImageView addlicense;
    @BindView(R.id.intro)
    EditText introEditText;

    /**
     * Photo paths in display order, with the placeholder URL kept as the final element; photos are
     * inserted just before it, so size minus one is the photo count.
     */
    LinkedList<String> imageList = new LinkedList<>();
    /**
     * Only ever incremented, so each copied photo in this fragment instance gets a fresh cache
     * file name.
     */
    private int photoNumber;
    MultiAdapter<String> multiAdapter;

    /**
     * Selected category labels in the order they were tapped; submit joins them into the category
     * field.
     */
    List<String> typeList = new ArrayList<>();

    /**
     * Null until a request-code-2 camera result arrives; submit stops with a toast while it is
     * still null.
     */
    private File licenseFile;

    /**
     * Supplies the starting address and the type and id fields sent on submit.
     */
    User mUser;

    /**
     * The constructor callers need, since initViews and submit read mUser.
     */
    public ZhongziFragment(User user) {
        this.mUser = user;
    }

    /**
     * Leaves mUser null, and initViews calls getAddress on it.
     */
    public ZhongziFragment() {
    }

    @Override
    protected void initData() throws IOException {

    }

    @Override
    protected void initViews(Bundle saveInstanceState) {
        // A blank stored address falls back to the default label, which submit later treats as "no
        // address chosen".
        String address = mUser.getAddress();
        if (StringUtils.isNotBlank(address)) {
            addressButton.setText(address);
        } else {
            addressButton.setText("选择地址");
        }

        // the last item is always the "add image" placeholder
        imageList.add("https://assets.example/file/img/add.png");
        (multiAdapter = new MultiAdapter<String>(getContext(), imageList, R.layout.item_image) {
            @Override
            public void convert(MultiViewHolder holder, String item, int position) {
                // Only the final position holds the placeholder URL, loaded as a remote image;
                // every other entry is a local file path.
                if (position == imageList.size() - 1) {
                    holder.setImageUrl(R.id.image, item);
                } else {
                    holder.setImageFile(R.id.image, item, false);
                }
            }
        }).setOnClickListener(new MultiAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                // A size above 5 means 5 photos plus the placeholder; then a tap on the
                // placeholder only shows the toast.
                if (position == imageList.size() - 1 && imageList.size() > 5) {
                    toast("最多添加5张图片");
                    return;
                }
                // Results of request code 1 are handled in onActivityResult, which adds the new
                // photo before the placeholder.
                if (position == imageList.size() - 1) {
                    Intent intent = new Intent(getActivity(), CameraActivity.class);
                    startActivityForResult(intent, 1);
                } else {
                    // Tapping an existing photo opens a bottom sheet offering to replace or delete
                    // it.
                    BottomSheetDialog sheetDialog = new BottomSheetDialog(getContext());
                    View sheetInflate = LayoutInflater.from(getContext()).inflate(R.layout.item_pick_image, null);
                    sheetDialog.setContentView(sheetInflate);
                    sheetDialog.show();

                    // Replace removes the old path before the camera opens, so the new photo is
                    // added at the end before the placeholder, not in the old slot.
                    sheetInflate.findViewById(R.id.renew).setOnClickListener(v -> {
                        imageList.remove(position);
                        multiAdapter.notifyDataSetChanged();
                        Intent intent = new Intent(getActivity(), CameraActivity.class);
                        startActivityForResult(intent, 1);
                        sheetDialog.dismiss();
                    });

                    sheetInflate.findViewById(R.id.delete).setOnClickListener(v -> {
                        imageList.remove(position);
                        multiAdapter.notifyDataSetChanged();
                        sheetDialog.dismiss();
                    });
                }
            }
        }, false);
        // Photos are laid out three per row.
        imagesRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        imagesRecyclerView.setAdapter(multiAdapter);
    }

    /**
     * One handler for the category toggles, the address picker, the license photo and submit.
     */
    @OnClick({R.id.nongyao, R.id.huafei, R.id.zhongzi, R.id.address, R.id.addlicense, R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.nongyao:
                // Each category view toggles its label in typeList and swaps between selected and
                // unselected background and text colour; the contains check keeps at most one copy
                // of each label.
                if (typeList.contains("农药")) {
                    typeList.remove("农药");
                    nongyaoTextView.setBackground(getContext().getDrawable(R.drawable.round_unselect));
                    nongyaoTextView.setTextColor(getResources().getColor(R.color.gray_deep));
                } else {
                    typeList.add("农药");
                    nongyaoTextView.setBackground(getContext().getDrawable(R.drawable.round_select));
                    nongyaoTextView.setTextColor(getResources().getColor(R.color.white));
                }
                break;
            case R.id.huafei:
                if (typeList.contains("化肥")) {
                    typeList.remove("化肥");
                    huafeiTextView.setBackground(getContext().getDrawable(R.drawable.round_unselect));
                    huafeiTextView.setTextColor(getResources().getColor(R.color.gray_deep));
                } else {
                    typeList.add("化肥");
                    huafeiTextView.setBackground(getContext().getDrawable(R.drawable.round_select));
                    huafeiTextView.setTextColor(getResources().getColor(R.color.white));
                }
                break;
            case R.id.zhongzi:
                if (typeList.contains("种子")) {
                    typeList.remove("种子");
                    zhongziTextView.setBackground(getContext().getDrawable(R.drawable.round_unselect));
                    zhongziTextView.setTextColor(getResources().getColor(R.color.gray_deep));
                } else {
                    typeList.add("种子");
                    zhongziTextView.setBackground(getContext().getDrawable(R.drawable.round_select));
                    zhongziTextView.setTextColor(getResources().getColor(R.color.white));
                }
                break;
            // The keyboard is toggled before the address dialog opens; a picked address only
            // replaces the button text, which submit reads back as the address.
            case R.id.address:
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
            case R.id.addlicense:
                // Request code 2 marks the camera result as the license photo.
                Intent intent = new Intent(getActivity(), CameraActivity.class);
                startActivityForResult(intent, 2);
                break;
            case R.id.submit:
                Map<String, RequestBody> map = new HashMap<>();
                String name = nameEditText.getText().toString();
                if (StringUtils.isBlank(name)) {
                    toast("请输入姓名");
                    return;
                }

                String address = addressButton.getText().toString();
                // The address comes from the button text, so the untouched default label means
                // none was picked.
                if ("选择地址".equals(address)) {
                    toast("请输入地址");
                    return;
                }
                if (!AppUtil.checkNotNull(typeList)) {
                    toast("请选择经营种类");
                    return;
                }

                String enterpriseName = enterpriseNameEditText.getText().toString();
                // A blank enterprise name is sent as an empty string, so the enterprise part is
                // always present.
                if (StringUtils.isBlank(enterpriseName)) {
                    enterpriseName = "";
                }

                List<MultipartBody.Part> list = new ArrayList<>();
                if (AppUtil.checkNotNull(imageList)) {
                    // The loop stops at size minus one to skip the placeholder; with two photos it
                    // adds parts nhz0 and nhz1.
                    for (int i = 0; i < imageList.size() - 1; i++) {
                        RequestBody requestBodyPic = RequestBody.create(MediaType.parse("image/jpeg"), new File(imageList.get(i)));
                        list.add(MultipartBody.Part.createFormData("nhz" + i, "nhz" + i + ".jpg", requestBodyPic));
                    }
                }

                // The license check runs after the photo parts are built, so a missing license
                // discards them and sends nothing.
                if (licenseFile != null) {
                    RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), licenseFile);
                    list.add(MultipartBody.Part.createFormData("license", "license.jpg", requestBody));
                } else {
                    toast("请上传营业执照");
                    return;
                }

                // Each label is followed by a semicolon, so picks A then B give "A;B;".
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < typeList.size(); i++) {
                    stringBuilder.append(typeList.get(i)).append(";");
                }

                String intro = introEditText.getText().toString();
                // Intro is the only optional text part; name, address, enterprise, category, type
                // and id are always sent.
                if (StringUtils.isNotBlank(intro)) {
                    map.put("intro", RequestBody.create(MediaType.parse("text/plain"), intro));
                }

                map.put("name", RequestBody.create(MediaType.parse("text/plain"), name));
                map.put("address", RequestBody.create(MediaType.parse("text/plain"), address));
                map.put("enterprise", RequestBody.create(MediaType.parse("text/plain"), enterpriseName));
                map.put("category", RequestBody.create(MediaType.parse("text/plain"), stringBuilder.toString()));
                map.put("type", RequestBody.create(MediaType.parse("text/plain"), mUser.getType()));
                // The id is turned into text by string concatenation.
                map.put("id", RequestBody.create(MediaType.parse("text/plain"), mUser.getId() + ""));

                userPresenter.update(map, list);
                break;
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_zhongzi;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A photo result: copied to a numbered cache file, then listed before the placeholder.
        if (resultCode == AppUtil.CAMERA_RESULT_CODE && requestCode == 1) {
            String path = data.getStringExtra(AppUtil.CAMERA_RESULT_NAME);
            // Each photo gets the next number: the first is saved as zhongzi0.jpg and the second
            // as zhongzi1.jpg, so a photo still in the list is never overwritten after a delete.
            File imageFile = new File(getContext().getExternalCacheDir(), "zhongzi" + (photoNumber++) + ".jpg");
            File file = new File(path);
            try {
                FileUtils.copyFile(file, imageFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Inserting at size minus one keeps the placeholder last: [p0, placeholder] becomes
            // [p0, new, placeholder].
            imageList.add(imageList.size() - 1, imageFile.getAbsolutePath());
            multiAdapter.notifyDataSetChanged();
        } else if (resultCode == AppUtil.CAMERA_RESULT_CODE && requestCode == 2){
            String path = data.getStringExtra(AppUtil.CAMERA_RESULT_NAME);
            // The license always uses the same cache file name, so a later license photo
            // overwrites the earlier copy before being shown in the license view.
            licenseFile = new File(getContext().getExternalCacheDir(), "license" + ".jpg");
            File file = new File(path);
            try {
                FileUtils.copyFile(file, licenseFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Glide.with(getContext()).load(licenseFile).into(addlicense);

        }
    }

    /**
     * Used before the address dialog opens; toggleSoftInput switches the keyboard's current
     * visibility using the given show and hide flags.
     */
    public void hideShowKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * This screen reacts only to update results and failures; the other contract callbacks are
     * left empty.
     */
    @Override
    public void loginSuccess(User user) {
    }

    @Override
    public void registerSuccess(User user) {

    }

    @Override
    public void cancelSuccess(ResponseData responseData) {

    }

    @Override
    public void onFail(String error) {
        // Failures from the presenter are shown as a toast.
        toast(error);
    }

    @Override
    public void getUserByIdSuccess(User user) {

    }

    @Override
    public void updateSuccess(User user) {
        // Saves the returned user through MyUtils under "user", then asks for confirmation;
        // confirming opens MainActivity and finishes the current activity.
        MyUtils.saveBeanByFastJson(getContext(), "user", "user", user);
        new AlertDialog.Builder(getContext()).setTitle("修改成功").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(getActivity(), MainActivity.class));
                getActivity().finish();
            }
        }).show();

    }

    @Override
    public void updateUserHeadSuccess(User user) {

    }

    @Override
    public void imageCodeSuccess(ResponseBody responseBody) {

    }

    @Override
    public void verifyImageYzmSuccess(ResponseData<Integer> integerResponseData) {

    }
}
