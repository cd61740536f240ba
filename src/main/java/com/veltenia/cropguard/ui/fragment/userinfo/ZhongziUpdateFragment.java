/*
 * Shows an editable profile form for the user in mUser, prefilled from that user's address, names,
 * license image and a JSON intro holding categories, text and photo names. Photos live in
 * imageList as local file paths, with one add-tile URL kept last; the grid adapter, the camera
 * results and submit all depend on that last slot. Saved photos are downloaded on an io thread and
 * inserted before the add tile on the main thread. Submit checks the fields, builds text parts
 * plus image parts for each photo and the license, and passes them to userPresenter.update;
 * updateSuccess stores the returned user and closes the activity.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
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
import java.util.Arrays;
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
 * Acts as the IUserView for userPresenter; of its callbacks only updateSuccess and onFail do
 * anything here.
 */
public class ZhongziUpdateFragment extends BaseFragment implements IUserContract.IUserView {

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

    /**
     * Local absolute paths of the photos in grid order, followed by the add-tile URL appended in
     * initViews; every index check treats size() - 1 as that tile, so it must stay last.
     */
    LinkedList<String> imageList = new LinkedList<>();

    @BindView(R.id.addlicense)
    ImageView addlicense;

    @BindView(R.id.intro)
    EditText introEditText;

    MultiAdapter<String> multiAdapter;

    /**
     * Null until a license exists, either downloaded in initViews or taken with the camera; submit
     * refuses to send without it.
     */
    private File licenseFile;

    @BindView(R.id.typeContainer)
    LinearLayout linearLayout;

    /**
     * Selected categories in the order they were picked; it must stay resizable because the
     * category buttons add and remove entries.
     */
    List<String> typeList = new ArrayList<>();

    /**
     * The user being edited; initViews reads it throughout, and submit sends its type and id.
     */
    User mUser;

    /**
     * Leaves mUser null, and initViews reads mUser without a check, so the views need mUser set
     * through the other constructor first.
     */
    public ZhongziUpdateFragment() {
    }

    public ZhongziUpdateFragment(User user) {
        mUser = user;
    }

    @InjectPresenter
    UserPresenter userPresenter;

    @Override
    protected int setLayout() {
        return R.layout.fragment_zhongzi;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        String address = mUser.getAddress();
        if(StringUtils.isNotBlank(address)){
            addressButton.setText(address);
        } else {
            // This placeholder text also marks "no address chosen" for the comparison in submit.
            addressButton.setText("选择地址");
        }
        nameEditText.setText(mUser.getName());
        enterpriseNameEditText.setText(mUser.getEnterpriseName());
        String license = mUser.getLicense();
        String nhzIntro = mUser.getNhzIntro();
        if(StringUtils.isNotBlank(license)){

            // Uses one fixed name, so a license photo taken later under request code 2 overwrites
            // this same file.
            licenseFile = new File(getContext().getExternalCacheDir(), "license.jpg");

            MyUtils.saveNetImageToLocal(Constant.HOST_IMAGE + license, licenseFile);

            Glide.with(this).load(Constant.HOST_IMAGE + license).into(addlicense);
        }
        if(StringUtils.isNotBlank(nhzIntro)) {
            // The intro is a JSON object whose category and images fields are semicolon-separated
            // strings.
            JSONObject jsonObject = JSON.parseObject(nhzIntro);
            String category = jsonObject.getString("category");
            String intro = jsonObject.getString("intro");
            String images = jsonObject.getString("images");
            if(StringUtils.isNotBlank(category)){
                // Example: "农药;种子" splits into two entries; the copy on the next line is needed
                // because Arrays.asList is fixed-size and the toggles in onViewClicked call add
                // and remove on it.
                typeList = Arrays.asList(category.split(";"));
                typeList = new ArrayList<>(typeList);
                for(String type : typeList){
                    // Only the first three children of typeContainer are checked; each is cast to
                    // TextView and matched by its exact label.
                    for(int i=0;i<3;i++){
                        TextView textView = (TextView) linearLayout.getChildAt(i);
                        if(textView.getText().toString().equals(type)){
                            textView.setBackground(getContext().getDrawable(R.drawable.round_select));
                            textView.setTextColor(getResources().getColor(R.color.white));
                        }
                    }
                }

            }
            if(StringUtils.isNotBlank(intro)){
                introEditText.setText(intro);
            }
            if(StringUtils.isNotBlank(images)){
                // Each name is downloaded on an io thread, one after another, and the local path
                // of the saved file is emitted.
                Observable.fromArray(images.split(";")).map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        String imageURL = Constant.HOST_IMAGE + s;
                        // The file takes the last URL segment as its name; for example, a name
                        // "x/y/p.jpg" is saved as p.jpg in the external cache.
                        String fileName = imageURL.substring(imageURL.lastIndexOf("/") + 1);
                        log(fileName);
                        File file = new File(getContext().getExternalCacheDir(), fileName);

                        MyUtils.saveNetImageToLocal(imageURL, file);
                        log(Thread.currentThread().getName());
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
                                // Results pass through the main thread's queue, so they arrive
                                // after initViews has returned, when the add tile and multiAdapter
                                // already exist; inserting at size() - 1 keeps that tile last.
                                imageList.add(imageList.size() - 1, s);
                                multiAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }

                            @Override
                            public void onComplete() {
                                // Runs after every download, so the grid refreshes once more.
                                multiAdapter.notifyDataSetChanged();
                            }
                });


            }
        }
        // Appended after the download subscription starts but before any result can arrive, which
        // makes it the last item.
        imageList.add("https://assets.example/img/add.png");

        multiAdapter = new MultiAdapter<String>(getContext(), imageList, R.layout.item_image) {
            @Override
            public void convert(MultiViewHolder holder, String s, int position) {
                if(position == imageList.size() - 1){//代表最后一张图片是显示加的图片
                    holder.setImageUrl(R.id.image, s);
                } else {
                    // Every other item is a local path and is loaded as a file.
                    holder.setImageFile(R.id.image, s, false);
                }

            }
        };
        multiAdapter.setOnClickListener(new MultiAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                // The size counts the add tile, so this trips once five photos are present, for
                // the add tile only.
                if(position == imageList.size() - 1 && imageList.size() > 5) {
                    toast("最多添加5张图片");
                    return;
                }
                // Tapping the add tile while there is room opens the camera under request code 1,
                // which onActivityResult handles.
                if(position == imageList.size() - 1){
                    Intent intent = new Intent(getActivity(), CameraActivity.class);
                    startActivityForResult(intent, 1);
                } else {
                    //出现弹窗，让用户选择是重拍，还是直接删除。
                    BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getContext());
                    View view= LayoutInflater.from(getContext()).inflate(R.layout.item_pick_image, null);
                    bottomSheetDialog.setContentView(view);
                    bottomSheetDialog.show();
                    view.findViewById(R.id.renew).setOnClickListener(v -> {

                        // The photo is removed before the camera opens, so the retaken photo is
                        // added just before the add tile rather than at its old position.
                        imageList.remove(position);//先删除
                        multiAdapter.notifyDataSetChanged();

                        Intent intent = new Intent(getActivity(), CameraActivity.class);
                        startActivityForResult(intent, 1);
                        bottomSheetDialog.dismiss();
                    });
                    view.findViewById(R.id.delete).setOnClickListener(v -> {
                        imageList.remove(position);
                        multiAdapter.notifyDataSetChanged();
                        bottomSheetDialog.dismiss();
                    });
                }


            }
        }, false);
        imagesRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        imagesRecyclerView.setAdapter(multiAdapter);

    }

    /**
     * Nothing to load; all setup happens in initViews.
     */
    @Override
    protected void initData() throws IOException {

    }

    @OnClick({R.id.submit, R.id.huafei, R.id.address, R.id.zhongzi, R.id.addlicense, R.id.nongyao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.nongyao:
                // Each category button toggles its label in typeList and swaps its background and
                // text color between the selected and unselected styles.
                if (typeList.contains("农药")) {
                    typeList.remove("农药");
                    nongyaoTextView.setBackground(getContext().getDrawable(R.drawable.round_unselect));
                    nongyaoTextView.setTextColor(getResources().getColor(R.color.black));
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
                    huafeiTextView.setTextColor(getResources().getColor(R.color.black));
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
                    zhongziTextView.setTextColor(getResources().getColor(R.color.black));
                } else {
                    typeList.add("种子");
                    zhongziTextView.setBackground(getContext().getDrawable(R.drawable.round_select));
                    zhongziTextView.setTextColor(getResources().getColor(R.color.white));
                }
                break;
            case R.id.address:
                hideShowKeyboard();
                AddressDialog addressDialog = new AddressDialog();
                addressDialog.setOnSelectListener(new AddressDialog.OnSelectListener() {
                    @Override
                    public void onSelect(String addressStr) {
                        addressButton.setText(addressStr);
                    }
                });
                addressDialog.showDialog(getActivity());
                break;
            case R.id.submit:
                Map<String,RequestBody> map = new HashMap<>();
                String name = nameEditText.getText().toString();
                if (StringUtils.isBlank(name)) {
                    toast("请输入姓名");
                    return;
                }
                String address = addressButton.getText().toString();
                // A picked address replaces the placeholder, so an unchanged placeholder means no
                // address was chosen.
                if ("选择地址".equals(address)) {
                    toast("请输入地址");
                    return;
                }
                if (!AppUtil.checkNotNull(typeList)) {
                    toast("请选择经营种类");
                    return;
                }
                String enterpriseName = enterpriseNameEditText.getText().toString();
                if (StringUtils.isBlank(enterpriseName)) {
                    // A blank enterprise name is sent as an empty string, so the enterprise part
                    // is always present.
                    enterpriseName = "";
                }

                List<MultipartBody.Part> partList = new ArrayList<>();
                if (AppUtil.checkNotNull(imageList)) {
                    // Stops before the last index so the add-tile URL is never uploaded; parts are
                    // named by grid position, so two photos give nhz0 and nhz1.
                    for (int i = 0; i < imageList.size() - 1; i++) {//循环遍历出所有图片数据
                        RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpeg"), new File(imageList.get(i)));
                        partList.add(MultipartBody.Part.createFormData("nhz" + i, "nhz" + i + ".jpg", fileBody));
                    }
                }

                // The license check runs after the photo parts are built, so a missing license
                // throws those parts away without sending anything.
                if (licenseFile != null) {
                    RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpeg"), licenseFile);
                    partList.add(MultipartBody.Part.createFormData("license", "license.jpg", fileBody));
                } else {
                    toast("请上传营业执照");
                    return;
                }

                StringBuilder classification = new StringBuilder();
                // Joins the categories with a trailing separator; for example, [农药, 种子] becomes
                // "农药;种子;".
                for (int i = 0; i < typeList.size(); i++) {
                    classification.append(typeList.get(i)).append(";");
                }

                String intro = introEditText.getText().toString();
                // intro is the only optional field, and a blank value sends no part for it.
                if (StringUtils.isNotBlank(intro)) {
                    RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), intro);
                    map.put("intro",requestBody);
                }

                //设置user的基本信息
                RequestBody nameBody = RequestBody.create(MediaType.parse("text/plain"), name);
                RequestBody addressBody = RequestBody.create(MediaType.parse("text/plain"), address);
                RequestBody enterpriseBody = RequestBody.create(MediaType.parse("text/plain"), enterpriseName);
                RequestBody classificationBody = RequestBody.create(MediaType.parse("text/plain"), classification.toString());
                // type and id are taken from mUser unchanged, and the id identifies which user the
                // update applies to.
                RequestBody typeBody = RequestBody.create(MediaType.parse("text/plain"), mUser.getType());
                RequestBody userIdBody = RequestBody.create(MediaType.parse("text/plain"), mUser.getId()+"");

                map.put("name",nameBody);
                map.put("address",addressBody);
                map.put("enterprise",enterpriseBody);
                map.put("category",classificationBody);
                map.put("type",typeBody);
                map.put("id",userIdBody);

                // Nothing here waits for the result; updateSuccess and onFail are the callbacks in
                // this class that react to an update.
                userPresenter.update(map, partList);

                break;
            case R.id.addlicense:
                Intent intent = new Intent(getActivity(), CameraActivity.class);
                // Request code 2 marks a license photo in onActivityResult.
                startActivityForResult(intent, 2);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results carrying AppUtil.CAMERA_RESULT_CODE are used; any other result code leaves
        // the photos and license unchanged.
        if (resultCode == AppUtil.CAMERA_RESULT_CODE && requestCode == 1) {
            String path = data.getStringExtra(AppUtil.CAMERA_RESULT_NAME);
            // Index of the add tile, taken before the insert, so the new photo lands right in
            // front of it.
            int index = imageList.size() - 1;
            // The name takes the lowest number no listed photo uses, so a photo still in the list
            // is never overwritten after a delete.
            int number = 0;
            while (imageList.contains(new File(getContext().getExternalCacheDir(), "zhongzi" + number + ".jpg").getAbsolutePath())) {
                number++;
            }
            // Example: with zhongzi0 and zhongzi2 listed, the loop stops at 1 and the copy is
            // saved as zhongzi1.jpg.
            File newImageFile = new File(getContext().getExternalCacheDir(), "zhongzi" + number + ".jpg");
            File imageFile = new File(path);
            try {
                // A failed copy is only printed; the path is still added to the list below.
                FileUtils.copyFile(imageFile, newImageFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
            imageList.add(index, newImageFile.getAbsolutePath());
            multiAdapter.notifyDataSetChanged();

        } else if (resultCode == AppUtil.CAMERA_RESULT_CODE && requestCode == 2) {//代表营业执照
            String path = data.getStringExtra(AppUtil.CAMERA_RESULT_NAME);
            // Always the same license.jpg, so a new license photo replaces the downloaded one and
            // licenseFile is non-null for submit.
            licenseFile = new File(getContext().getExternalCacheDir(), "license.jpg");
            File imageFile = new File(path);
            try {
                FileUtils.copyFile(imageFile, licenseFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
            //执照拍完照之后要显示在ImageView上
            Glide.with(getContext()).load(licenseFile).into(addlicense);

        }
    }

    /**
     * Called before the address dialog opens; it toggles the keyboard state rather than forcing
     * the keyboard hidden.
     */
    public void hideShowKeyboard() {
        // 切换软键盘的显示状态
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Callbacks this screen has no use for are left empty.
     */
    @Override
    public void getUserByIdSuccess(User user) {

    }

    @Override
    public void updateUserHeadSuccess(User user) {

    }

    @Override
    public void cancelSuccess(ResponseData responseData) {

    }

    @Override
    public void updateSuccess(User user) {
        // Saves the returned user through MyUtils, with both string arguments set to "user".
        MyUtils.saveBeanByFastJson(getContext(), "user", "user", user);
        new AlertDialog.Builder(getContext()).setTitle("修改成功").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Only pressing the button sets result 7 and finishes the activity; dismissing the
                // dialog any other way leaves the screen open.
                getActivity().setResult(7);
                getActivity().finish();
            }
        }).show();
    }

    @Override
    public void registerSuccess(User user) {

    }

    @Override
    public void loginSuccess(User user) {
    }

    @Override
    public void imageCodeSuccess(ResponseBody responseBody) {

    }

    @Override
    public void verifyImageYzmSuccess(ResponseData<Integer> data) {

    }

    @Override
    public void onFail(String failString) {
        toast(failString);
    }
}
