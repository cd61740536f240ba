/*
 * Shows the signed-in user's profile (avatar, name, phone, type and address) from the locally
 * stored user, and lets each row be changed. Tapping a row either starts another screen for a
 * result or opens an address dialog. onActivityResult matches the request code with the result
 * code to decide which label to refresh or which update to send. Successful server updates save
 * the returned user under the "user" key through MyUtils.saveBeanByFastJson, and later reads
 * through getUser_2 see that copy. Avatar upload goes through UserPresenter, while name and
 * address updates call IUserService directly, running on the io scheduler and handling results on
 * the main thread.
 */
package com.veltenia.cropguard.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.InjectPresenter;
import com.veltenia.cropguard.service.api.IUserService;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.service.contract.IUserContract;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.service.entity.User;
import com.veltenia.cropguard.service.presenter.UserPresenter;
import com.veltenia.cropguard.util.Constant;
import com.veltenia.cropguard.util.MyRetrofitHelper;
import com.veltenia.cropguard.util.MyUtils;
import com.veltenia.cropguard.util.view.AddressDialog;
import com.veltenia.utillibrary.Utils.AppUtil;
import com.veltenia.utillibrary.camera.CameraActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;

public class InfoActivity extends BaseActivity implements IUserContract.IUserView {
    /**
     * Used here only for the avatar upload; its outcome comes back through updateUserHeadSuccess
     * or onFail.
     */
    @InjectPresenter
    UserPresenter userPresenter;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * These views are assigned by InfoActivity_ViewBinding, which also wires the row clicks to
     * onViewClicked.
     */
    @BindView(R.id.head)
    ImageView headE;
    @BindView(R.id.name)
    TextView nameE;
    @BindView(R.id.tel)
    TextView telE;
    @BindView(R.id.type)
    TextView typeE;
    @BindView(R.id.address)
    TextView addressE;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_info;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() throws Exception {
        toolbarTitle.setText("修改资料");
        // Every label is filled from the user returned by getUser_2, not from a fresh server
        // request.
        User user = getUser_2();

        String head = user.getHead();
        if (StringUtils.isNotBlank(head)){
            // The stored head value is a path appended to Constant.HOST_IMAGE; disk and memory
            // caching are off so that an avatar re-uploaded under the same path is fetched again
            // instead of shown stale.
            Glide.with(this).load(Constant.HOST_IMAGE + head)
                    .apply(new RequestOptions().circleCrop().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                    .into(this.headE);
        }
        nameE.setText(user.getName());
        telE.setText(user.getTel());
        typeE.setText(user.getType());
        String address = user.getAddress();
        // A blank or missing address shows a prompt text in place of an empty label.
        if (StringUtils.isNotBlank(address)){
            addressE.setText(address);
        }else {
            addressE.setText("选择地址");
        }


    }

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }

    /**
     * Request codes 1, 3, 4 and 6 set here are each paired in onActivityResult with one expected
     * result code; any other pair is ignored.
     */
    @OnClick({R.id.head, R.id.nameRelativeLayout, R.id.telRelativeLayout, R.id.typeRelativeLayout, R.id.addressRelativeLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.head:
                // The camera screen returns the photo path under AppUtil.CAMERA_RESULT_NAME with
                // result AppUtil.CAMERA_RESULT_CODE.
                Intent trueName = new Intent(this, CameraActivity.class);
                startActivityForResult(trueName, 1);
                break;
            case R.id.nameRelativeLayout:
                Intent name = new Intent(this, EditActivity.class);
                // EditActivity gets its title in "data" and, with result 2, returns the new name
                // in the same extra.
                name.putExtra("data", "修改姓名");
                startActivityForResult(name, 3);
                break;
            case R.id.telRelativeLayout:
                Intent tel = new Intent(this, UpdateTelActivity.class);
                // Only result 5 refreshes the phone label, and it reads the number from the stored
                // user rather than from the returned intent.
                startActivityForResult(tel, 4);
                break;
            case R.id.typeRelativeLayout:
                String type = getUser_2().getType();
                // This one type value opens UserInfoActivity without a result, so typeE is not
                // refreshed on return; every other value opens UpdateUserTypeActivity with request
                // 6.
                if (type.equals("普通农户")) {
                    startActivity(new Intent(this, UserInfoActivity.class));
                } else {
                    startActivityForResult(new Intent(this, UpdateUserTypeActivity.class), 6);
                }
                break;
            case R.id.addressRelativeLayout:
                AddressDialog addressDialog = new AddressDialog();
                addressDialog.setOnSelectListener(new AddressDialog.OnSelectListener() {
                    @Override
                    public void onSelect(final String select) {
                        // The address label changes only after the server reports success, so a
                        // failed update leaves the old text on screen.
                        MyRetrofitHelper.getRetrofit().create(IUserService.class).updateUserAddress(getUserID(), select)
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ResponseData<User>>() {
                            @Override
                            public void accept(ResponseData<User> data) throws Exception {
                                if (data.isSuccess()) {
                                    // The returned user is saved before the label is set, so later
                                    // getUser_2 reads include the new address.
                                    MyUtils.saveBeanByFastJson(getContext(), "user", "user", data.getData());
                                    addressE.setText(select);
                                    toast("修改成功");
                                } else toast(data.getMsg());
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                // A network error shows a generic failure toast and leaves both
                                // the label and the stored user unchanged.
                                toast("修改失败");
                            }
                        });
                    }
                });
                addressDialog.showDialog(this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == AppUtil.CAMERA_RESULT_CODE) {
            String stringExtra = data.getStringExtra(AppUtil.CAMERA_RESULT_NAME);
            headFile = new File(stringExtra);
            Map<String, RequestBody> stringRequestBodyMap = new HashMap<>();
            MultipartBody.Part image = null;
            // The multipart body carries the user id as a plain-text "id" part and the photo as a
            // "head" part named head.jpg with type image/jpeg.
            stringRequestBodyMap.put("id", RequestBody.create(MediaType.parse("text/plain"), "" + getUserID()));
            if (headFile != null) {
                image =
                        MultipartBody.Part.createFormData("head", "head.jpg",
                                RequestBody.create(MediaType.parse("image/jpeg"), headFile));
            }
            // The outcome arrives asynchronously in updateUserHeadSuccess or onFail.
            userPresenter.updateUserHead(stringRequestBodyMap, image);
        } else if (requestCode == 3 && resultCode == 2) {
            // Name branch: request 3 with result 2 from EditActivity.
            String name = data.getStringExtra("data");
            // An empty or whitespace-only name sends nothing and shows no message; otherwise the
            // trimmed value is sent.
            if (StringUtils.isNotBlank(name.trim())) {
                MyRetrofitHelper.getRetrofit().create(IUserService.class).updateUserName(getUserID(), name.trim())
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseData<User>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseData<User> data) {
                        if (data.isSuccess()) {
                            MyUtils.saveBeanByFastJson(getContext(), "user", "user", data.getData());
                            toast("修改成功");
                            // The label is read back from the just-saved user, so it shows the
                            // name the server returned rather than the typed text.
                            nameE.setText(getUser_2().getName());
                        } else toast(data.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        } else if (requestCode == 4 && resultCode == 5) {
            // The phone screen is expected to have updated the stored user already; this branch
            // only redisplays it.
            User user1 = getUser_2();
            telE.setText(user1.getTel());
        } else if (requestCode == 6 && resultCode == 7) {
            // Same pattern for the user type: result 7 from request 6 only redisplays the stored
            // value.
            User user1 = getUser_2();
            typeE.setText(user1.getType());
        }
    }

    /**
     * Holds the most recent captured photo; it is assigned only in the avatar branch of
     * onActivityResult.
     */
    private File headFile;

    /**
     * No action here; avatar results arrive in updateUserHeadSuccess instead.
     */
    @Override
    public void updateSuccess(User data) {

    }

    @Override
    public void onFail(String logmsg) {
        // Presenter failures, such as a failed avatar upload, are shown as a toast with the
        // message as given.
        toast(logmsg);
    }

    @Override
    public void registerSuccess(User data) {

    }

    @Override
    public void loginSuccess(User data) {

    }

    @Override
    public void verifyImageYzmSuccess(ResponseData<Integer> data) {

    }

    @Override
    public void imageCodeSuccess(ResponseBody imageYz) {

    }

    @Override
    public void updateUserHeadSuccess(User data) {
        toast("头像更新成功");
        // The new user is saved first, so the following load uses the head path the server just
        // returned, with caching off again so the new image is shown.
        MyUtils.saveBeanByFastJson(this.getApplicationContext(), "user", "user", data);
        Glide.with(this).load(Constant.HOST_IMAGE + data.getHead())
                .apply(new RequestOptions().circleCrop().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                .into(this.headE);

    }

    @Override
    public void getUserByIdSuccess(User data) {

    }

    @Override
    public void cancelSuccess(ResponseData data) {

    }
}
