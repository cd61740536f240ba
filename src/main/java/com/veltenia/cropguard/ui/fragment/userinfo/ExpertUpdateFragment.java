/*
 * Edits an expert user's profile (name, address, introduction, specialty and up to five
 * certificate photos) and sends it as a multipart update through the user presenter. initViews
 * fills the form from the User given to the constructor. It parses the JSON expert detail and
 * downloads the stored semicolon-separated image paths into the external cache dir on an IO
 * thread. imageList is shared by the grid adapter, the camera result handler and submit. Its last
 * entry is kept as a remote add-image placeholder, so photos are inserted just before it and loops
 * stop one short. On success the returned user is saved locally and the host activity finishes
 * with result code 7.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.InjectPresenter;
import com.veltenia.cropguard.service.base.BaseFragment;
import com.veltenia.cropguard.service.contract.IUserContract;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.service.entity.User;
import com.veltenia.cropguard.service.presenter.UserPresenter;
import com.veltenia.cropguard.ui.adapter.MultiAdapter;
import com.veltenia.cropguard.ui.adapter.MultiViewHolder;
import com.veltenia.cropguard.util.Constant;
import com.veltenia.cropguard.util.MyUtils;
import com.veltenia.cropguard.util.view.AddressDialog;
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

public class ExpertUpdateFragment extends BaseFragment implements IUserContract.IUserView {
    
    
    /**
     * The views below are assigned by the binding class when the layout is bound and set back to
     * null on unbind.
     */
    @BindView(R.id.name)
    EditText nameEditText;
    @BindView(R.id.intro)
    EditText introEditText;
    @BindView(R.id.goodat)
    EditText goodatEditText;
    @BindView(R.id.address)
    Button addressButton;
    @BindView(R.id.imagesRecyclerView)
    RecyclerView imagesRecyclerView;
    
    /**
     * Real entries are absolute file paths in the external cache dir, and the final entry is the
     * placeholder URL; indexes here are the adapter positions.
     */
    LinkedList<String> imageList = new LinkedList<>();
    @InjectPresenter
    UserPresenter userPresenter;
    /**
     * Must be set through the one-argument constructor, because initViews and submit dereference
     * it and the no-argument constructor leaves it null.
     */
    User mUser;
    MultiAdapter<String> multiAdapter;
    
    public ExpertUpdateFragment() {
    }
    
    public ExpertUpdateFragment(User user) {
        this.mUser = user;
    }
    
    @Override
    protected int setLayout() {
        return R.layout.fragment_expert;
    }
    
    @Override
    protected void initData() throws IOException {
    
    }
    
    @Override
    protected void initViews(Bundle savedInstanceState) {
        // A blank address shows the default label, which submit later treats as "no address
        // chosen".
        String allAddress = mUser.getAddress();
        if (StringUtils.isNotBlank(allAddress)) {
            addressButton.setText(allAddress);
        } else {
            addressButton.setText("选择地址");
        }
        nameEditText.setText(mUser.getName());
        // the last entry is the "add image" placeholder
        imageList.add("https://files.example/file/cropguard/img/add.png");
        String detail = mUser.getExpertDetail();
        if (StringUtils.isNotBlank(detail)) {
            // The detail JSON is read for the keys intro, good and images; an absent key yields
            // null, which isNotBlank rejects, so that field stays empty.
            JSONObject expertObject = JSON.parseObject(detail);
            String intro = expertObject.getString("intro");
            if (StringUtils.isNotBlank(intro)) {
                introEditText.setText(intro);
            }
            String good = expertObject.getString("good");
            if (StringUtils.isNotBlank(good)) {
                goodatEditText.setText(good);
            }
            String images = expertObject.getString("images");
            if (StringUtils.isNotBlank(images)) {
                // download the saved images into the cache dir before showing them
                Observable.fromArray(images.split(";"))
                        .map(new Function<String, String>() {
                            
                            @Override
                            public String apply(String imagePath) throws Exception {
                                
                                String url = Constant.HOST_IMAGE + imagePath;
                                // With no slash, lastIndexOf gives -1 and the whole path becomes
                                // the file name.
                                String fileName = imagePath.substring(imagePath.lastIndexOf("/") + 1);
                                log(fileName);
                                File file = new File(getContext().getExternalCacheDir(), fileName);
                                MyUtils.saveNetImageToLocal(url, file);
                                return file.getAbsolutePath();
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                
                            }
                            
                            @Override
                            public void onNext(String path) {
                                log(path);
                                // Inserting at size - 1 keeps the placeholder last: [placeholder]
                                // becomes [file, placeholder].
                                imageList.add(imageList.size() - 1, path);
                                multiAdapter.notifyDataSetChanged();
                            }
                            
                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }
                            
                            @Override
                            public void onComplete() {
                                
                                // The list is refreshed after each insert and again on completion.
                                multiAdapter.notifyDataSetChanged();
                            }
                        });
            }
        }
        (multiAdapter = new MultiAdapter<String>(getContext(), imageList, R.layout.item_image) {
            @Override
            public void convert(MultiViewHolder holder, String path, int position) {
                
                // Only the placeholder is loaded by URL; every other position is a local file.
                if (position == imageList.size() - 1) {
                    
                    holder.setImageUrl(R.id.image, path);
                } else {
                    holder.setImageFile(R.id.image, path, false);
                }
            }
        }).setOnClickListener(new MultiAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                // size() counts the placeholder, so 6 means 5 real images. At that point only the
                // placeholder is refused; edit and delete still work.
                if (position == imageList.size() - 1 && imageList.size() > 5) {
                    toast("最多添加5张图片");
                    return;
                }
                // Request code 1 is the one onActivityResult accepts, so the captured photo is
                // appended before the placeholder.
                if (position == imageList.size() - 1) {
                    // add
                    Intent intent = new Intent(getActivity(), CameraActivity.class);
                    startActivityForResult(intent, 1);
                } else {
                    // edit
                    BottomSheetDialog dialog = new BottomSheetDialog(getContext());
                    
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.item_pick_image, null);
                    
                    dialog.setContentView(view);
                    
                    dialog.show();
                    
                    // The old entry is removed before the camera opens, so the replacement lands
                    // at the end of the real images, not in the original slot.
                    view.findViewById(R.id.renew).setOnClickListener(v -> {
                        imageList.remove(position);
                        multiAdapter.notifyDataSetChanged();
                        Intent intent = new Intent(getActivity(), CameraActivity.class);
                        startActivityForResult(intent, 1);
                        dialog.dismiss();
                    });
                    view.findViewById(R.id.delete).setOnClickListener(v -> {
                        imageList.remove(position);
                        multiAdapter.notifyDataSetChanged();
                        dialog.dismiss();
                    });
                    
                    
                }
            }
        }, false);
        // The grid has three columns.
        imagesRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        imagesRecyclerView.setAdapter(multiAdapter);
        
    }
    
    
    @OnClick({R.id.submit, R.id.address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.address:
                // The keyboard is dismissed first so it does not cover the address dialog.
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
                // Fields are checked in order name, intro, specialty, address; the first blank one
                // shows a toast and returns before any request body is built.
                Map<String, RequestBody> map = new HashMap<>();
                String name = nameEditText.getText().toString();
                if (StringUtils.isBlank(name)) {
                    toast("请输入姓名");
                    return;
                }
                String intro = introEditText.getText().toString();
                if (StringUtils.isBlank(intro)) {
                    toast("请输入介绍");
                    return;
                }
                String good = goodatEditText.getText().toString();
                if (StringUtils.isBlank(good)) {
                    toast("请输入擅长领域");
                    return;
                }
                String allAddress = addressButton.getText().toString();
                // Only the default label counts as missing; any text set by the dialog or loaded
                // from the user passes.
                if ("选择地址".equals(allAddress)) {
                    toast("请输入地址");
                    return;
                }
                List<MultipartBody.Part> partList = new ArrayList<>();
                if (AppUtil.checkNotNull(imageList)) {
                    
                    // skip the trailing "add image" placeholder
                    for (int i = 0; i < imageList.size() - 1; i++) {
                        String imagePath = imageList.get(i);
                        log("allPath=" + imagePath);
                        RequestBody multipartFile = RequestBody.create(MediaType.parse("image/jpeg"), new File(imagePath));
                        // Keeps the text between the last slash and the last dot, e.g.
                        // "/cache/expert_certificate2.jpg" gives "expert_certificate2", used as
                        // the part name and, with ".jpg", as the file name; each path is expected
                        // to end in an extension.
                        String fileName = imagePath.substring(imagePath.lastIndexOf("/") + 1, imagePath.lastIndexOf("."));
                        
                        log("name=" + fileName);
                        partList.add(MultipartBody.Part.createFormData(fileName, fileName + ".jpg", multipartFile));
                    }
                    
                }
                map.put("name", RequestBody.create(MediaType.parse("text/plain"), name));
                map.put("address", RequestBody.create(MediaType.parse("text/plain"),
                        allAddress));
                map.put("intro", RequestBody.create(MediaType.parse("text/plain"), intro));
                map.put("good", RequestBody.create(MediaType.parse("text/plain"), good));
                map.put("type", RequestBody.create(MediaType.parse("text/plain"), mUser.getType()));
                // The id is turned into text by string concatenation.
                map.put("id", RequestBody.create(MediaType.parse("text/plain"), mUser.getId() + ""));
                
                // The outcome comes back through updateSuccess or onFail.
                userPresenter.update(map, partList);
                break;
            default:
        }
    }
    
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with other request or result codes are ignored.
        if (resultCode == AppUtil.CAMERA_RESULT_CODE && requestCode == 1) {
            String allPath = data.getStringExtra(AppUtil.CAMERA_RESULT_NAME);
            // The name takes the lowest number no listed photo uses, e.g. expert_certificate2.jpg
            // beside 0 and 1, so a photo still in the list is never overwritten after a delete.
            int number = 0;
            // The check compares absolute cache-dir paths, the same form the list stores, so a
            // match means that name is taken.
            while (imageList.contains(new File(getContext().getExternalCacheDir(), "expert_certificate" + number + ".jpg").getAbsolutePath())) {
                number++;
            }
            File file = new File(getContext().getExternalCacheDir(), "expert_certificate" + number + ".jpg");
            File file1 = new File(allPath);
            // A failed copy is only logged; the path is still added to the list.
            try {
                FileUtils.copyFile(file1, file);
            } catch (IOException e) {
                e.printStackTrace();
            }
            imageList.add(imageList.size() - 1,file.getAbsolutePath());
            
            multiAdapter.notifyDataSetChanged();
        }
    }
    
    
    public void hideShowKeyboard() {
        // isActive() with no argument reports whether any view is taking input; toggleSoftInput
        // then flips the keyboard state.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    
    
    /**
     * The contract callbacks this screen does not use are left empty, so a failed update shows
     * nothing.
     */
    @Override
    public void onFail(String s) {
    
    }
    
    @Override
    public void imageCodeSuccess(ResponseBody responseBody) {
    
    }
    
    @Override
    public void verifyImageYzmSuccess(ResponseData<Integer> responseData) {
    
    }
    
    @Override
    public void loginSuccess(User user) {
    
    }
    
    @Override
    public void registerSuccess(User user) {
    
    }
    
    @Override
    public void updateSuccess(User user) {
        // The updated user is stored under the key "user", so later reads get the new profile.
        MyUtils.saveBeanByFastJson(getContext(), "user", "user", user);
        new AlertDialog.Builder(getContext())
                .setTitle("修改成功")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Result code 7 lets the starting activity tell that the profile was
                        // changed.
                        getActivity().setResult(7);
                        getActivity().finish();
                    }
                }).show();
    }
    
    @Override
    public void cancelSuccess(ResponseData responseData) {
    
    }
    
    @Override
    public void getUserByIdSuccess(User user) {
    
    }
    
    @Override
    public void updateUserHeadSuccess(User user) {
    
    }
}
