/*
 * Edits the profile of a machinery service user: a name, an address picked from a dialog, rows of
 * machines, up to five machine photos and one license photo, all sent as a single multipart update
 * through the presenter. Photos come back from a camera activity in onActivityResult. They are
 * copied into the external cache, and their paths are kept in imageList, whose last entry is the
 * add tile. On submit, onViewClicked checks the fields and turns each MachineView row into a JSON
 * object. It builds file parts from the photo paths and the license file and passes text and file
 * parts to userPresenter.update. updateSuccess stores the returned user and restarts MainActivity
 * once its dialog is confirmed.
 */
package com.veltenia.cropguard.ui.fragment.userinfo;

import android.app.AlertDialog;
import android.app.Dialog;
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
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.InjectPresenter;
import com.veltenia.cropguard.service.base.BaseFragment;
import com.veltenia.cropguard.service.contract.IUserContract;
import com.veltenia.cropguard.service.entity.PriceType;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.service.entity.User;
import com.veltenia.cropguard.service.presenter.UserPresenter;
import com.veltenia.cropguard.ui.activity.MainActivity;
import com.veltenia.cropguard.ui.adapter.MultiAdapter;
import com.veltenia.cropguard.ui.adapter.MultiViewHolder;
import com.veltenia.cropguard.util.MyUtils;
import com.veltenia.cropguard.util.view.AddressDialog;
import com.veltenia.cropguard.util.view.MachineView;
import com.veltenia.cropguard.util.view.MyDialog;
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

public class MachineryFragment extends BaseFragment implements IUserContract.IUserView {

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
    @BindView(R.id.imagesRecyclerView)
    RecyclerView imagesRecyclerView;
    @BindView(R.id.addlicense)
    ImageView addlicense;
    /**
     * Set only by the one-argument constructor; initViews and the submit branch both dereference
     * it, so the fragment expects to be built with a user.
     */
    User mUser;
    private PriceType priceType;

    /**
     * Photo paths in display order followed by the add-tile entry; submit uploads every entry
     * except the last.
     */
    LinkedList<String> imageList = new LinkedList<>();
    /**
     * Grows by one for each machine photo returned and is not reset, so cache names keep rising
     * for the life of this fragment instance.
     */
    private int photoNumber;

    public MachineryFragment() { }

    public MachineryFragment(User user) {
        mUser = user;
    }

    @InjectPresenter
    UserPresenter userPresenter;

    @Override
    protected int setLayout() {
        return R.layout.fragment_machinery;
    }

    @Override
    protected void initViews(Bundle savedInstanceSate) {
        // With no saved address the button shows the placeholder label, and submit compares the
        // button text against that same label to detect that no address was chosen.
        String addr = mUser.getAddress();
        if(StringUtils.isNotBlank(addr)){
            addressButton.setText(addr);
        }else{
            addressButton.setText("选择地址");
        }
        // The add tile goes in first, and every later photo is inserted before it, so it stays at
        // the end.
        imageList.add("https://assets.example/file/cropguard/img/add.png");
        multiAdapter = new MultiAdapter<String>(getContext(), imageList, R.layout.item_image) {
            @Override
            public void convert(MultiViewHolder holder, String t, int position) {
                // The last position is the add tile, loaded as an image URL; every other entry is
                // a local file path.
                if(position == imageList.size() - 1){
                    holder.setImageUrl(R.id.image, t);
                }else{
                    holder.setImageFile(R.id.image, t, false);
                }
            }
        };
        multiAdapter.setOnClickListener(new MultiAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                // The size includes the tile: with five photos the size is 6, so a tap on the tile
                // is refused; with four photos the size is 5 and the camera opens.
                if(position == imageList.size() - 1 && imageList.size() > 5){
                    toast("最多添加5张图片");
                    return;
                }
                if(position == imageList.size() - 1){
                    Intent intent = new Intent(getActivity(), CameraActivity.class );
                    // Request code 1 marks a machine photo in onActivityResult; code 2 marks the
                    // license photo.
                    startActivityForResult(intent, 1);
                }else{
                    BottomSheetDialog dialog = new BottomSheetDialog(getContext());
                    View bottomSheet = LayoutInflater.from(getContext()).inflate(R.layout.item_pick_image, null);
                    dialog.setContentView(bottomSheet);
                    dialog.show();
                    // Renew removes the chosen photo before opening the camera, and the new photo
                    // is inserted before the tile, so it ends up last rather than in the old slot.
                    bottomSheet.findViewById(R.id.renew).setOnClickListener(v -> {
                        imageList.remove(position);
                        multiAdapter.notifyDataSetChanged();

                        Intent intent = new Intent(getActivity(), CameraActivity.class );
                        startActivityForResult(intent, 1);
                        dialog.dismiss();
                    });
                    // Only the path is dropped from the list; the copied file stays in the cache.
                    bottomSheet.findViewById(R.id.delete).setOnClickListener(v -> {
                        imageList.remove(position);
                        multiAdapter.notifyDataSetChanged();
                        dialog.dismiss();
                    });

                }

            }
        }, false);
        // Three-column grid, so the five photos plus the tile take two rows.
        imagesRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        imagesRecyclerView.setAdapter(multiAdapter);
    }


    @Override
    protected void initData() throws IOException {

    }

    /**
     * Built in initViews; the click handlers and onActivityResult call notifyDataSetChanged on it
     * after each change to imageList.
     */
    MultiAdapter<String> multiAdapter;
    /**
     * Single handler for the four clickable views, wired up by the view binding.
     */
    @OnClick({R.id.addType, R.id.address, R.id.submit, R.id.addlicense})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.addType://添加农机
                // One specific user type gets a dialog offering three machine kinds; every other
                // type gets a dialog offering five.
                if("飞防植保服务商".equals(mUser.getType())){
                    View view1 = LayoutInflater.from(getContext()).inflate(R.layout.item_ffzb, null);
                    Dialog dialog = MyDialog.showDialog(getActivity(), view1, true, 0.7f, 0);
                    view1.findViewById(R.id.sfjx).setOnClickListener(v -> {
                        // Each choice adds a row named after the kind and closes the dialog;
                        // choosing the same kind again adds another row.
                        addMachine("施肥机械");
                        dialog.dismiss();
                    });
                    view1.findViewById(R.id.wrj).setOnClickListener(v -> {
                        addMachine("无人机");
                        dialog.dismiss();
                    });
                    view1.findViewById(R.id.pwjx).setOnClickListener(v -> {
                        addMachine("大型喷雾机械");
                        dialog.dismiss();
                    });
                    dialog.setCancelable(true);
                    dialog.show();
                }else{
                    View view1 = LayoutInflater.from(getContext()).inflate(R.layout.item_machinery, null);
                    Dialog dialog = MyDialog.showDialog(getActivity(), view1, true, 0.7f, 0);
                    view1.findViewById(R.id.tlj).setOnClickListener(v -> {
                        addMachine("大型拖拉机");
                        dialog.dismiss();
                    });
                    view1.findViewById(R.id.sgj).setOnClickListener(v -> {
                        addMachine("大型联合收割机");
                        dialog.dismiss();
                    });
                    view1.findViewById(R.id.bzj).setOnClickListener(v -> {
                        addMachine("播种机");
                        dialog.dismiss();
                    });
                    view1.findViewById(R.id.ccj).setOnClickListener(v -> {
                        addMachine("除草机");
                        dialog.dismiss();
                    });
                    view1.findViewById(R.id.qt).setOnClickListener(v -> {
                        addMachine("其他");
                        dialog.dismiss();
                    });
                    dialog.setCancelable(true);
                    dialog.show();
                }
                break;
            case R.id.addlicense://添加营业执照
                intent = new Intent(getActivity(), CameraActivity.class);
                startActivityForResult(intent, 2);
                break;
            case R.id.address://地址
                // The keyboard is hidden first so it does not cover the address dialog.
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
            case R.id.submit://提交
                // Checks run in order and stop at the first failure with a toast, so nothing is
                // sent until name, address and every machine name are present.
                Map<String,RequestBody> params = new HashMap<>();
                String name = nameEditText.getText().toString();
                if(StringUtils.isBlank(name)){
                    toast("请输入姓名");
                    return;
                }
                String address = addressButton.getText().toString();
                if("选择地址".equals(address)){
                    toast("请输入地址");
                    return;
                }
                // A blank enterprise name is sent as an empty string, so the enterprise part is
                // always included.
                String enterprice = enterpriseName.getText().toString();
                if(StringUtils.isBlank(enterprice)){
                    enterprice = "";
                }
                // Machine rows are the children of typeContainer, and each one is cast to
                // MachineView, the type addMachine adds.
                int count = typeContainer.getChildCount();
                if(count == 0){
                    toast("请添加农机");
                    return;
                }
                JSONArray array = new JSONArray();
                MachineView machineView;
                String machineName;
                Float price;
                Integer number;
                JSONObject jsonObject;
                for(int i = 0; i < count; i++){
                    jsonObject = new JSONObject();
                    machineView = (MachineView) typeContainer.getChildAt(i);
                    machineName = machineView.getName();
                    if(StringUtils.isBlank(machineName)){
                        toast("请输入农机名称");
                        return;
                    }
                    number = machineView.getNum();
                    price = machineView.getPrice();
                    // Empty count or price fields become 0; a row with only a name gives
                    // machineNum 0 and machinePrice 0.
                    jsonObject.put("machineNum", number == null?0:number);
                    jsonObject.put("machineName", machineName);
                    jsonObject.put("machinePrice", price == null ? 0:price);
                    array.add(jsonObject);
                }
                List<MultipartBody.Part> parts = new ArrayList<>();
                if(AppUtil.checkNotNull(imageList)){
                    // The loop stops before the last entry to skip the add tile; with two photos
                    // the size is 3, so i runs 0 and 1 and produces parts machine0 and machine1,
                    // named by list index rather than by cache file name.
                    for(int i = 0;i < imageList.size()-1;i++){
                        RequestBody requestBody =
                                RequestBody.create(MediaType.parse("image/jpeg"), new File(imageList.get(i)));
                        MultipartBody.Part part = MultipartBody.Part.createFormData("machine" + i, "machine" + i + ".jpg", requestBody);
                        parts.add(part);
                    }
                }
                // licenseFile is set only after a license photo comes back, so without one no
                // license part is sent.
                if(licenseFile != null){
                    RequestBody requestBody =
                            RequestBody.create(MediaType.parse("image/jpeg"), licenseFile);
                    MultipartBody.Part part = MultipartBody.Part.createFormData("license", "license.jpg", requestBody);
                    parts.add(part);
                }
                // The text fields go as text/plain parts; the numeric id is turned into a string
                // by concatenation.
                RequestBody body = RequestBody.create(MediaType.parse("text/plain"), name);
                params.put("name", body);
                body = RequestBody.create(MediaType.parse("text/plain"), address);
                params.put("address", body);
                body = RequestBody.create(MediaType.parse("text/plain"), enterprice);
                params.put("enterprise", body);
                body = RequestBody.create(MediaType.parse("text/plain"), mUser.getType());
                params.put("type", body);
                body = RequestBody.create(MediaType.parse("text/plain"), mUser.getId()+"");
                params.put("id", body);
                body = RequestBody.create(MediaType.parse("text/plain"), array.toJSONString());
                params.put("machinery_detail", body);
                // The presenter reports back through this view's updateSuccess or onFail.
                userPresenter.update(params, parts);
                break;
            default:break;
        }
    }


    /**
     * Fixed cache name, so each new license photo overwrites the previous copy, and the field
     * refers to the latest one.
     */
    private File licenseFile;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches need the camera activity's own result code and read the saved photo path
        // from its result extra.
        if(resultCode == AppUtil.CAMERA_RESULT_CODE && requestCode == 1){
            String absolutePath = data.getStringExtra(AppUtil.CAMERA_RESULT_NAME);
            // Each photo gets the next number, so a photo still in the list is never overwritten
            // after a delete. It is inserted before the add tile.
            File to = new File(getContext().getExternalCacheDir(), "machine" + (photoNumber++) + ".jpg");
            File from = new File(absolutePath);
            try {
                FileUtils.copyFile(from, to);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Inserting at size minus one puts the photo just before the add tile.
            imageList.add(imageList.size()-1, to.getAbsolutePath());
            multiAdapter.notifyDataSetChanged();
            log("to.getAbsolutePath()="+to.getAbsolutePath());
        }else if(resultCode == AppUtil.CAMERA_RESULT_CODE && requestCode == 2){
            String absolutePath = data.getStringExtra(AppUtil.CAMERA_RESULT_NAME);
            licenseFile = new File(getContext().getExternalCacheDir(), "license.jpg");
            File from = new File(absolutePath);
            try {
                FileUtils.copyFile(from, licenseFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Shows the copied license photo in the tappable license view as a preview.
            Glide.with(getContext()).load(licenseFile).into(addlicense);
        }
    }

    /**
     * Appends a row prefilled with the machine kind; the user fills in its count and price in the
     * row, and submit reads them from it.
     */
    public void addMachine(String machine){
        MachineView view = new MachineView(getContext());
        view.setName(machine);
        typeContainer.addView(view);
    }

    /**
     * 显示或隐藏输入法
     */
    public void hideShowKeyboard() {
        // 显示或隐藏输入法
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The toggle runs only while the input method reports itself active.
        if (imm.isActive()) {
            imm.toggleSoftInput(1, InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    /**
     * Callbacks of the shared user contract that this screen does not use are left empty.
     */
    @Override
    public void loginSuccess(User user) {

    }

    @Override
    public void registerSuccess(User user) {

    }

    @Override
    public void getUserByIdSuccess(User user) {

    }

    @Override
    public void imageCodeSuccess(ResponseBody responseBody) {

    }

    @Override
    public void verifyImageYzmSuccess(ResponseData<Integer> responseData) {

    }

    @Override
    public void updateSuccess(User user) {
        // Stores the returned user under the key user before showing the dialog.
        MyUtils.saveBeanByFastJson(getContext(), "user", "user", user);
        new AlertDialog.Builder(getContext()).setTitle("修改成功").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming opens MainActivity and finishes the host activity, so the user does
                // not return to this form.
                startActivity(new Intent(getActivity(), MainActivity.class));
                getActivity().finish();
            }
        }).show();
    }

    /**
     * Left empty, so a failed update leaves the form as it is with no message from this method.
     */
    @Override
    public void onFail(String message){

    }

    @Override
    public void updateUserHeadSuccess(User user) {

    }

    @Override
    public void cancelSuccess(ResponseData responseData){

    }
}
