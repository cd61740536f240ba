/*
 * Lets a machinery-type user edit a profile (name, address, enterprise name, a list of machines,
 * up to five machine photos and a license photo) and send it all as one multipart update.
 * initViews fills the form from the User given to the constructor. It parses that user's machinery
 * detail JSON into MachineView rows and downloads earlier photos into the external cache dir, so
 * they can be resent as files. imageList is shared by the grid adapter, the click handlers,
 * onActivityResult and submit, and its last entry is kept as the add placeholder. The presenter's
 * reply to update arrives in updateSuccess, which stores the user and closes the activity with
 * result 7.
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

import com.alibaba.fastjson.JSON;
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
import com.veltenia.cropguard.ui.adapter.MultiAdapter;
import com.veltenia.cropguard.ui.adapter.MultiViewHolder;
import com.veltenia.cropguard.util.Constant;
import com.veltenia.cropguard.util.MyUtils;
import com.veltenia.cropguard.util.view.AddressDialog;
import com.veltenia.cropguard.util.view.MachineView;
import com.veltenia.cropguard.util.view.MyDialog;
import com.veltenia.utillibrary.Utils.AppUtil;
import com.veltenia.utillibrary.camera.CameraActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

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

/**
 * Implements the whole user view contract, but only updateSuccess does any work here; onFail and
 * the other callbacks are empty, so a failed update shows nothing.
 */
public class MachineryUpdateFragment extends BaseFragment implements IUserContract.IUserView {

    @BindView(R.id.name)
    EditText nameEditText;
    @BindView(R.id.address)
    Button addressButton;
    @BindView(R.id.typeContainer)
    LinearLayout typeContainer;
    @InjectPresenter
    UserPresenter userPresenter;
    @BindView(R.id.enterprise_name)
    EditText enterpriseName;
    @BindView(R.id.enterpriseContainer)
    ConstraintLayout enterpriseContainer;
    @BindView(R.id.imagesRecyclerView)
    RecyclerView imagesRecyclerView;
    /**
     * Grid data: local photo paths followed by the placeholder image URL. The placeholder must
     * stay at index size()-1, because convert, the click handler, the camera result and submit all
     * treat that index as the add button.
     */
    LinkedList<String> imageList = new LinkedList<>();
    MultiAdapter<String> multiAdapter;
    @BindView(R.id.addlicense)
    ImageView addlicense;
    /**
     * Local copy of the license photo in the cache dir. It is non-null only after a license was
     * loaded from the user or taken with the camera, and only then is a license part sent.
     */
    private File licenseFile;
    private PriceType priceType;
    /**
     * Set only by the one-argument constructor; initViews, the add-type dialog and submit all read
     * it.
     */
    User mUser;

    public MachineryUpdateFragment() {
    }

    public MachineryUpdateFragment(User user) {
        this.mUser = user;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_machinery;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // A blank address shows the default label instead. Submit later compares against that same
        // label to detect that no address was picked.
        String address = mUser.getAddress();
        if (StringUtils.isNotBlank(address)) {
            addressButton.setText(address);
        } else {
            addressButton.setText("选择地址");
        }
        nameEditText.setText(mUser.getName());
        enterpriseName.setText(mUser.getEnterpriseName());
        String machineryDetail = mUser.getMachineryDetail();
        if (StringUtils.isNotBlank(machineryDetail)) {
            // The detail is a JSON object with a "machine" array of {machineNum, machinePrice,
            // machineName} entries (the same shape submit writes) and an "images" string of
            // relative paths joined by ';'.
            JSONObject jsonObject = JSON.parseObject(machineryDetail);
            JSONArray machine = jsonObject.getJSONArray("machine");

            for (int i = 0; i < machine.size(); i++) {
                JSONObject o = machine.getJSONObject(i);
                Integer machineNum = o.getInteger("machineNum");
                Float machinePrice = o.getFloat("machinePrice");
                String machineName = o.getString("machineName");
                MachineView machineView = new MachineView(getContext());
                machineView.setName(machineName);
                // A missing count or price leaves the MachineView's own value untouched rather
                // than setting zero.
                if (machineNum != null) {
                    machineView.setMachineNum(machineNum);
                }
                if (machinePrice != null) {
                    machineView.setMachinePrice(machinePrice);

                }
                typeContainer.addView(machineView);

            }
            String images = jsonObject.getString("images");
            // Each stored path is fetched on an io thread and saved into the cache dir, then its
            // local path is handed to the main thread, so earlier photos can be resent as files
            // just like new ones.
            if (StringUtils.isNotBlank(images)) {
                // 下载已上传的图片到本地缓存，插入到“添加”按钮之前
                Observable.fromArray(images.split(";"))
                        .map(new Function<String, String>() {
                            @Override
                            public String apply(String s) throws Exception {
                                // The download URL uses the whole relative path, but the cache
                                // file is named by its last segment only.
                                String url = Constant.HOST_IMAGE + s;
                                // Example: "img/2/p.jpg" becomes "p.jpg"; a path with no '/' is
                                // kept whole, because lastIndexOf returns -1 and substring(0) is
                                // used.
                                s = s.substring(s.lastIndexOf("/") + 1);
                                log(s);
                                File file = new File(getContext().getExternalCacheDir(), s);
                                MyUtils.saveNetImageToLocal(url, file);
                                return file.getAbsolutePath();
                            }
                        }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(String s) {
                                log(s);
                                // Inserting at size()-1 keeps the placeholder last. This runs on
                                // the main thread after initViews, which appends the placeholder,
                                // has returned.
                                imageList.add(imageList.size() - 1, s);
                                multiAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }

                            @Override
                            public void onComplete() {
                                // The adapter is refreshed after each insert and again once every
                                // download has finished. If one download fails, onError ends the
                                // stream, so the remaining images are neither downloaded nor shown.
                                multiAdapter.notifyDataSetChanged();
                            }
                        });
            }

        }
        // The license is fetched by a direct call here, not through Rx. licenseFile is set first,
        // so submit resends the existing license even when no new one is taken. Glide shows the
        // license from its URL, not from the saved copy.
        String license = mUser.getLicense();
        if (StringUtils.isNotBlank(license)) {
            licenseFile = new File(getContext().getExternalCacheDir(), "license.jpg");
            MyUtils.saveNetImageToLocal(Constant.HOST_IMAGE + license, licenseFile);
            Glide.with(this)
                    .load(Constant.HOST_IMAGE + license)
                    .into(addlicense);
        }
        // 最后一项是“添加”按钮
        imageList.add("https://assets.example/file/cropguard/img/add.png");
        (multiAdapter = new MultiAdapter<String>(getContext(), imageList, R.layout.item_image) {
            @Override
            public void convert(MultiViewHolder holder, String o, int pos) {
                // The last item is the placeholder URL and loads as a remote image; every other
                // item is a local file path.
                if (pos == imageList.size() - 1) {
                    holder.setImageUrl(R.id.image, o);
                } else {
                    holder.setImageFile(R.id.image, o, false);
                }
            }
        }).setOnClickListener(new MultiAdapter.OnClickListener() {
            @Override
            public void onClick(int pos) {

                // The count includes the placeholder, so a size of 6 means five photos. At that
                // point only a tap on the placeholder is refused.
                if (pos == imageList.size() - 1 && imageList.size() > 5) {
                    toast("最多添加5张图片");
                    return;
                }
                // Tapping the placeholder opens the camera with request code 1. Tapping a photo
                // opens a sheet to retake or delete it.
                if (pos == imageList.size() - 1) {
                    Intent intent = new Intent(getActivity(), CameraActivity.class);
                    startActivityForResult(intent, 1);
                } else {
                    BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getContext());
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.item_pick_image, null);
                    bottomSheetDialog.setContentView(view);
                    bottomSheetDialog.show();
                    view.findViewById(R.id.renew).setOnClickListener(v -> {
                        // Retake removes the photo first. The new picture then arrives in
                        // onActivityResult and goes before the placeholder, so it ends up at the
                        // end of the list, not at the old position.
                        imageList.remove(pos);
                        multiAdapter.notifyDataSetChanged();
                        Intent intent = new Intent(getActivity(), CameraActivity.class);
                        startActivityForResult(intent, 1);
                        bottomSheetDialog.dismiss();
                    });
                    view.findViewById(R.id.delete).setOnClickListener(v -> {
                        imageList.remove(pos);
                        multiAdapter.notifyDataSetChanged();
                        bottomSheetDialog.dismiss();
                    });
                }
            }
        }, false);
        // Three photos per row.
        imagesRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        imagesRecyclerView.setAdapter(multiAdapter);
    }

    @Override
    protected void initData() throws IOException {

    }

    /**
     * A single handler for four views, chosen by id; the binding class routes each click here.
     */
    @OnClick({R.id.addType, R.id.submit, R.id.addlicense, R.id.address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.addType:
                // The user type picks which dialog of machine kinds appears. Each option adds one
                // MachineView named after it and closes the dialog.
                if ("飞防植保服务商".equals(mUser.getType())) {
                    View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_ffzb, null);
                    Dialog dialog = MyDialog.showDialog(getActivity(), inflate, true, 0.7f, 0f);

                    inflate.findViewById(R.id.sfjx).setOnClickListener(v -> {
                        addMachine("施肥机械");
                        dialog.dismiss();
                    });
                    inflate.findViewById(R.id.wrj).setOnClickListener(v -> {
                        addMachine("无人机");
                        dialog.dismiss();
                    });
                    inflate.findViewById(R.id.pwjx).setOnClickListener(v -> {
                        addMachine("大型喷雾机械");
                        dialog.dismiss();
                    });
                    dialog.setCancelable(true);
                    dialog.show();
                } else {
                    View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_machinery, null);
                    Dialog dialog = MyDialog.showDialog(getActivity(), inflate, true, 0.7f, 0f);

                    inflate.findViewById(R.id.tlj).setOnClickListener(v -> {
                        addMachine("大型拖拉机");
                        dialog.dismiss();
                    });
                    inflate.findViewById(R.id.sgj).setOnClickListener(v -> {
                        addMachine("大型联合收割机");
                        dialog.dismiss();
                    });
                    inflate.findViewById(R.id.bzj).setOnClickListener(v -> {
                        addMachine("播种机");
                        dialog.dismiss();
                    });
                    inflate.findViewById(R.id.ccj).setOnClickListener(v -> {
                        addMachine("除草机");
                        dialog.dismiss();
                    });
                    inflate.findViewById(R.id.qt).setOnClickListener(v -> {
                        addMachine("其他");
                        dialog.dismiss();
                    });

                    dialog.setCancelable(true);
                    dialog.show();
                }

                break;
            case R.id.addlicense:
                // Request code 2 marks the result in onActivityResult as a license photo.
                Intent intent = new Intent(getActivity(), CameraActivity.class);
                startActivityForResult(intent, 2);
                break;
            case R.id.address:
                hideShowKeyboard();
                AddressDialog addressDialog = new AddressDialog();
                addressDialog.setOnSelectListener(new AddressDialog.OnSelectListener() {
                    @Override
                    public void onSelect(String address) {
                        // The chosen address becomes the button label, and submit reads the
                        // address back from that label.
                        addressButton.setText(address);
                    }
                });
                addressDialog.showDialog(getActivity());
                break;
            case R.id.submit:
                // The checks run in order, and the first failure toasts and returns before
                // anything is sent: blank name, no address picked, no machines, then any machine
                // with a blank name.
                Map<String, RequestBody> params = new HashMap<>();
                String name = nameEditText.getText().toString();
                if (StringUtils.isBlank(name)) {
                    toast("请输入姓名");
                    return;
                }
                String address = addressButton.getText().toString();
                // Only the default label counts as unset, so any text set by the picker or loaded
                // from the user passes.
                if ("选择地址".equals(address)) {
                    toast("请输入地址");
                    return;
                }
                String enterprise = enterpriseName.getText().toString();
                if (StringUtils.isBlank(enterprise)) {
                    // Whitespace-only input such as "  " is sent as an empty string.
                    enterprise = "";
                }
                int childCount = typeContainer.getChildCount();
                if (childCount == 0) {
                    toast("请添加农机");
                    return;
                }
                JSONArray machineArray = new JSONArray();
                for (int i = 0; i < childCount; i++) {
                    JSONObject machineJson = new JSONObject();
                    // The cast relies on typeContainer holding only MachineViews; initViews and
                    // addMachine add nothing else.
                    MachineView childAt = (MachineView) typeContainer.getChildAt(i);
                    String machineName = childAt.getName();
                    if (StringUtils.isBlank(machineName)) {
                        toast("请输入农机名称");
                        return;
                    }
                    Integer t = childAt.getNum();
                    Float p = childAt.getPrice();
                    // A null count or price is written as 0. For example, an empty row named "x"
                    // gives {machineNum:0, machineName:"x", machinePrice:0.0}.
                    machineJson.put("machineNum", t == null ? 0 : t);
                    machineJson.put("machineName", machineName);
                    machineJson.put("machinePrice", p == null ? 0f : p);
                    machineArray.add(machineJson);
                }
                List<MultipartBody.Part> parts = new ArrayList<>();
                if (AppUtil.checkNotNull(imageList)) {
                    // 跳过最后一项“添加”按钮
                    for (int i = 0; i < imageList.size() - 1; i++) {
                        // Each photo becomes part "machine"+i with file name "machine"+i+".jpg".
                        // With three photos plus the placeholder, i runs 0 to 2.
                        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), new File(imageList.get(i)));
                        MultipartBody.Part part = MultipartBody.Part.createFormData("machine" + i, "machine" + i + ".jpg", requestBody);
                        parts.add(part);
                    }
                }
                if (licenseFile != null) {
                    MultipartBody.Part part = MultipartBody.Part.createFormData("license", "license.jpg", RequestBody.create(MediaType.parse("image/jpeg"), licenseFile));
                    parts.add(part);
                }
                RequestBody nameRequestBody = RequestBody.create(MediaType.parse("text/plain"), name);
                RequestBody addressRequestBody = RequestBody.create(MediaType.parse("text/plain"), address);
                RequestBody typeRequestBody = RequestBody.create(MediaType.parse("text/plain"), enterprise);
                // The type is resent unchanged from the user, and the id is the user's id
                // converted to text.
                RequestBody typeRequestBody_ = RequestBody.create(MediaType.parse("text/plain"), mUser.getType());
                RequestBody idRequestBody_ = RequestBody.create(MediaType.parse("text/plain"), mUser.getId() + "");
                // Only the machine array goes into machinery_detail. Photos travel as separate
                // parts, and no "images" key is written.
                RequestBody machineRequestBody = RequestBody.create(MediaType.parse("text/plain"), machineArray.toJSONString());

                params.put("name", nameRequestBody);
                params.put("address", addressRequestBody);
                params.put("enterprise", typeRequestBody);
                params.put("type", typeRequestBody_);
                params.put("id", idRequestBody_);
                params.put("machinery_detail", machineRequestBody);
                // Success returns through updateSuccess.
                userPresenter.update(params, parts);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results carrying the camera result code are handled. Both branches copy the
        // camera's file into the cache dir instead of keeping its path.
        if (resultCode == AppUtil.CAMERA_RESULT_CODE && requestCode == 1) {
            String name = data.getStringExtra(AppUtil.CAMERA_RESULT_NAME);

            // The copy takes the lowest number no listed photo uses, e.g. machine2.jpg beside
            // machine0 and machine1, so a photo still in the list is never overwritten after a delete.
            int number = 0;
            while (imageList.contains(new File(getContext().getExternalCacheDir(), "machine" + number + ".jpg").getAbsolutePath())) {
                number++;
            }
            // With machine0.jpg and machine1.jpg listed, the loop stops at 2 and the copy goes to
            // machine2.jpg.
            File to = new File(getContext().getExternalCacheDir(), "machine" + number + ".jpg");
            File from = new File(name);
            try {
                FileUtils.copyFile(from, to);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Placed just before the placeholder.
            imageList.add(imageList.size() - 1, to.getAbsolutePath());
            multiAdapter.notifyDataSetChanged();
            log("to.getAbsolutePath()=" + to.getAbsolutePath());
        } else if (resultCode == AppUtil.CAMERA_RESULT_CODE && requestCode == 2) {
            String name = data.getStringExtra(AppUtil.CAMERA_RESULT_NAME);

            // The license always goes to the same file, so a new photo overwrites the previous
            // one, including one fetched from the server.
            licenseFile = new File(getContext().getExternalCacheDir(), "license.jpg");
            File from = new File(name);
            try {
                FileUtils.copyFile(from, licenseFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Loads the local file, so the thumbnail shows the newly taken photo.
            Glide.with(getContext())
                    .load(licenseFile)
                    .into(addlicense);
        }

    }

    /**
     * Adds a row named after the chosen kind. Its count and price stay empty until the user fills
     * them, and submit sends them as 0 if they are still empty.
     */
    public void addMachine(String type) {

        MachineView machineView = new MachineView(getContext());
        machineView.setName(type);
        typeContainer.addView(machineView);
    }

    /**
     * Runs before the address dialog opens. toggleSoftInput flips the keyboard's current state
     * rather than forcing it hidden, and nothing happens unless the input method manager reports
     * itself active.
     */
    public void hideShowKeyboard() {
        // 切换软键盘显示状态
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void imageCodeSuccess(ResponseBody responseBody) {

    }

    @Override
    public void verifyImageYzmSuccess(ResponseData<Integer> responseData) {

    }

    @Override
    public void registerSuccess(User user) {

    }

    @Override
    public void loginSuccess(User user) {

    }

    @Override
    public void onFail(String message) {

    }

    @Override
    public void getUserByIdSuccess(User user) {

    }

    @Override
    public void updateSuccess(User user) {
        // Stores the returned user with fastjson under the key "user" before the dialog appears.
        MyUtils.saveBeanByFastJson(getContext(), "user", "user", user);
        new AlertDialog.Builder(getContext())
                .setTitle("修改成功")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming sets result code 7 on the host activity and finishes it.
                        getActivity().setResult(7);
                        getActivity().finish();
                    }
                })
                .show();
    }

    @Override
    public void updateUserHeadSuccess(User user) {

    }

    @Override
    public void cancelSuccess(ResponseData responseData) {

    }
}
