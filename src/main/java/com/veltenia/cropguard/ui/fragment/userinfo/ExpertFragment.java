/*
 * Edits an expert's profile: name, introduction, specialty, address and up to five certificate
 * photos. imageList holds local file paths followed by one trailing placeholder URL; the grid
 * adapter draws the last entry from that URL and every other entry from its file. Tapping the
 * placeholder starts CameraActivity, and onActivityResult copies the photo into the external cache
 * and inserts its path before the placeholder; tapping a photo offers retake or delete. Submit
 * checks the text fields, builds one image/jpeg part per photo and sends everything through
 * UserPresenter.update, and updateSuccess stores the user and opens MainActivity.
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

public class ExpertFragment extends BaseFragment implements IUserContract.IUserView {
    User mUser;
    @InjectPresenter
    UserPresenter userPresenter;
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

    MultiAdapter<String> multiAdapter;
    /**
     * Every insert and the upload loop use size - 1 as their bound, so they depend on the
     * placeholder staying last.
     */
    LinkedList<String> imageList = new LinkedList<>();
    /**
     * Counter for cache file names; it only grows, even when photos are deleted.
     */
    private int photoNumber;

    public ExpertFragment() {
    }

    public ExpertFragment(User user) {
        this.mUser = user;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_expert;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        String address = mUser.getAddress();
        if (StringUtils.isNotBlank(address)) {
            addressButton.setText(address);
        }else {
            addressButton.setText("选择地址");
        }
        // The last entry is always the "add" placeholder image
        imageList.add("https://images.example/file/cropguard/img/add.png");
        multiAdapter = new MultiAdapter<String>(getContext(), imageList, R.layout.item_image) {
            @Override
            public void convert(MultiViewHolder holder, String o, int i) {
                // Position, not content, decides how an entry is drawn: the last goes through
                // setImageUrl, and every other entry is loaded as a file.
                if (i == imageList.size() - 1) {
                    holder.setImageUrl(R.id.image, o);
                } else {
                    holder.setImageFile(R.id.image, o, false);
                }
            }
        };
        multiAdapter.setOnClickListener(new MultiAdapter.OnClickListener() {
            @Override
            public void onClick(int i) {
                // size includes the placeholder. With 5 photos, size is 6 and a tap on the
                // placeholder is refused.
                if (i == imageList.size() - 1 && imageList.size() > 5) {
                    toast("最多添加5张图片");
                    return;
                }
                // With 2 photos the size is 3, so i == 2 opens the camera, and i of 0 or 1 opens
                // the retake/delete sheet.
                if (i == imageList.size() - 1) {
                    Intent cameraIntent = new Intent(getActivity(), CameraActivity.class);
                    startActivityForResult(cameraIntent, 1);
                } else {
                    BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getContext());
                    View sheetView = LayoutInflater.from(getContext())
                            .inflate(R.layout.item_pick_image, null);
                    bottomSheetDialog.setContentView(sheetView);
                    bottomSheetDialog.show();
                    sheetView.findViewById(R.id.renew).setOnClickListener(view -> {
                        // Retake removes the old path at once, before the camera returns, and the
                        // new photo is inserted before the placeholder rather than in the old
                        // slot.
                        imageList.remove(i);
                        multiAdapter.notifyDataSetChanged();
                        Intent cameraIntent = new Intent(getActivity(), CameraActivity.class);
                        startActivityForResult(cameraIntent, 1);
                        bottomSheetDialog.dismiss();
                    });
                    sheetView.findViewById(R.id.delete).setOnClickListener(view -> {
                        imageList.remove(i);
                        multiAdapter.notifyDataSetChanged();
                        bottomSheetDialog.dismiss();
                    });
                }
            }
        }, false);
        // Three columns, so five photos plus the placeholder fill two rows.
        imagesRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        imagesRecyclerView.setAdapter(multiAdapter);
    }

    @Override
    protected void initData() throws IOException {

    }

    @OnClick({R.id.address, R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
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
            case R.id.submit:
                Map<String, RequestBody> mapParams = new HashMap<>();
                String name = nameEditText.getText().toString();
                // Checks run in order: name, introduction, specialty, address; the first failure
                // shows a toast and nothing is sent.
                if (StringUtils.isBlank(name)) {
                    toast("请输入姓名");
                } else {
                    String intro = introEditText.getText().toString();
                    if (StringUtils.isBlank(intro)) {
                        toast("请输入介绍");
                    } else {
                        String goodat = goodatEditText.getText().toString();
                        if(StringUtils.isBlank(goodat)){
                            toast("请输入擅长领域");
                        }else {
                            String address = addressButton.getText().toString();
                            if("选择地址".equals(address)){
                                toast("请输入地址");
                            }else {
                                List<MultipartBody.Part> parts = new ArrayList<>();
                                if (AppUtil.checkNotNull(imageList)) {
                                    // Stops before the last index so the placeholder URL is never
                                    // uploaded; with only the placeholder in the list, no parts
                                    // are built.
                                    for (int i = 0; i < imageList.size() - 1; i++) {
                                        String path = imageList.get(i);
                                        File file = new File(path);
                                        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file);
                                        // The part name is the file name without its extension,
                                        // e.g. a path ending in /expert_certificate0.jpg gives
                                        // part expert_certificate0 with file name
                                        // expert_certificate0.jpg.
                                        String picKey = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
                                        MultipartBody.Part part = MultipartBody.Part.createFormData(picKey, picKey + ".jpg", requestFile);
                                        parts.add(part);
                                    }
                                }
                                mapParams.put("name", RequestBody.create(MediaType.parse("text/plain"), name));
                                mapParams.put("address", RequestBody.create(MediaType.parse("text/plain"), address));
                                mapParams.put("intro", RequestBody.create(MediaType.parse("text/plain"), intro));
                                mapParams.put("good", RequestBody.create(MediaType.parse("text/plain"), goodat));
                                // type and id are taken from mUser rather than the form, so this
                                // screen cannot change them.
                                mapParams.put("type", RequestBody.create(MediaType.parse("text/plain"), mUser.getType()));
                                mapParams.put("id", RequestBody.create(MediaType.parse("text/plain"), mUser.getId() + ""));
                                userPresenter.update(mapParams, parts);
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 from this fragment together with the camera's result code is handled; the
        // captured file's path comes in the extra named by AppUtil.CAMERA_RESULT_NAME.
        if (resultCode == AppUtil.CAMERA_RESULT_CODE && requestCode == 1) {
            String fileName = data.getStringExtra(AppUtil.CAMERA_RESULT_NAME);
            // Each photo gets the next number, e.g. expert_certificate2.jpg for the third, so a
            // photo still in the list is never overwritten after a delete.
            File cacheFile = new File(getContext().getExternalCacheDir(), "expert_certificate" + (photoNumber++) + ".jpg");
            File sourceFile = new File(fileName);
            try {
                FileUtils.copyFile(sourceFile, cacheFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Inserting at size - 1 puts the photo just before the placeholder, e.g. [a, add]
            // becomes [a, b, add].
            imageList.add(imageList.size() - 1, cacheFile.getAbsolutePath());
            multiAdapter.notifyDataSetChanged();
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
        // The returned user is stored before the dialog appears; confirming starts MainActivity
        // and finishes the current activity instead of returning a result code.
        MyUtils.saveBeanByFastJson(getContext(), "user", "user", user);
        new AlertDialog.Builder(getContext())
                .setTitle("修改成功")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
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
    public void cancelSuccess(ResponseData responseData) {

    }

    @Override
    public void onFail(String msg) {

    }
}
