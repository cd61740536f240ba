/*
 * Collects a test certificate's name, issuing body, number and issue date plus up to three photos,
 * then uploads them all in one multipart request. The date button opens a picker and writes the
 * chosen date as its own label, and submit reads that label as the date. Each photo comes back
 * from the camera screen through onActivityResult. There it is shown as a thumbnail, copied into
 * the external cache dir and recorded in fileMap under a key that is also the thumbnail's view id.
 * Tapping a thumbnail can delete it from both the container and fileMap, and submit turns every
 * remaining fileMap entry into a file part.
 */
package com.veltenia.cropguard.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.api.ICertificateService;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.service.model.TestCertificate;
import com.veltenia.cropguard.ui.activity.farm.CompanyAddActivity;
import com.veltenia.cropguard.util.CustomObserver;
import com.veltenia.cropguard.util.DateDialogUtil;
import com.veltenia.cropguard.util.MyRetrofitHelper;
import com.veltenia.cropguard.util.MyUtils;
import com.veltenia.cropguard.util.view.MyDialog;
import com.veltenia.utillibrary.Utils.AppUtil;
import com.veltenia.utillibrary.camera.CameraActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 测试证书
 */
public class TestCertificateActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.name)
    EditText nameEditText;
    @BindView(R.id.mechanism)
    EditText mechanismEditText;
    @BindView(R.id.number)
    EditText numberEditText;
    @BindView(R.id.time)
    Button timeButton;

    @BindView(R.id.add)
    ImageView add;
    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.imageContainer)
    LinearLayout imageContainer;

    /**
     * Last date chosen in the picker, set together with the button label.
     */
    Date time;

    /**
     * Key is the photo's number, which is also its ImageView id. Value is the copy in the
     * external cache dir that gets uploaded.
     */
    Map<Integer, File> fileMap = new HashMap<>();

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() throws Exception {

        toolbarTitle.setText("添加检测证书");

        timeButton.setOnClickListener(v -> {

            // A new picker is built on each tap and given a date five years before now; the chosen
            // date is formatted as yyyy-MM-dd, and that exact string is what submit sends as time.
            DateDialogUtil dateDialogUtil = new DateDialogUtil(TestCertificateActivity.this);
            dateDialogUtil.setOnDateListener(date -> {
                this.time = date;

                timeButton.setText(MyUtils.dateToStr(date,"yyyy-MM-dd"));
            });
            Calendar c = Calendar.getInstance();
            c.add(Calendar.YEAR,-5);
            dateDialogUtil.dialog(c.getTime());
        });

        add.setOnClickListener(v -> {
            // Request code 1 is never compared in onActivityResult, which matches on the camera
            // result code alone.
            startActivityForResult(new Intent(this, CameraActivity.class), 1);


        });

        submit.setOnClickListener(v -> {
            // Validation stops at the first blank field with a toast, and isBlank treats
            // whitespace-only text such as "  " as blank; the date check reads the button label
            // that the picker sets.
            String name = nameEditText.getText().toString();
            if (StringUtils.isBlank(name)) {
                toast("请输入证书名称");
                return;
            }
            String mechanism = mechanismEditText.getText().toString();
            if (StringUtils.isBlank(mechanism)) {
                toast("请输入颁证机构");
                return;
            }
            String number = numberEditText.getText().toString();
            if (StringUtils.isBlank(number)) {
                toast("请输入证书编号");
                return;
            }
            String time = timeButton.getText().toString();
            if (StringUtils.isBlank(time)) {
                toast("请输入颁证日期");
                return;
            }
            // Every form value is sent as a text/plain part, and userId is turned into a string by
            // concatenating it with "".
            Map<String, RequestBody> map = new HashMap<>(8);
            map.put("name", RequestBody.create(MediaType.parse("text/plain"), name));
            map.put("mechanism", RequestBody.create(MediaType.parse("text/plain"), mechanism));
            map.put("number", RequestBody.create(MediaType.parse("text/plain"), number));
            map.put("time", RequestBody.create(MediaType.parse("text/plain"), time));
            map.put("userId",RequestBody.create(MediaType.parse("text/plain"), getUserID() + ""));

            List<MultipartBody.Part> files = new ArrayList<>();
            // Each photo part is named "file" plus its key, and every part uses the filename
            // certificate.jpg; because keys are reused after deletes, names can skip a number,
            // e.g. file0 and file2 when photo 1 was deleted. With no photos an empty list is sent.
            for (Map.Entry<Integer,File> entry : fileMap.entrySet()){
                RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), entry.getValue());
                MultipartBody.Part body = MultipartBody.Part.createFormData("file" + entry.getKey(), "certificate.jpg", requestFile);
                files.add(body);
            }
            // The request runs on the io scheduler and its callbacks run on the main thread, so
            // they can show toasts, open dialogs and call finish.
            MyRetrofitHelper.getRetrofit()
                    .create(ICertificateService.class)
                    .add(map, files)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CustomObserver<ResponseData<TestCertificate>>() {
                        @Override
                        public void onCustomNext(ResponseData<TestCertificate> data) {
                            toast("添加成功");
                            finish();
                        }

                        @Override
                        public void onFailed(String msg) {
                            // Only this exact server message opens the dialog that leads to
                            // CompanyAddActivity, and every failure message is logged either way.
                            if ("未查询到公司信息".equals(msg)){

                                // requireNonNull throws NullPointerException if getContext()
                                // returns null.
                                new AlertDialog.Builder(Objects.requireNonNull(getContext()))
                                        .setMessage("未查询到公司信息,请先添加公司信息")
                                        .setPositiveButton("去添加", (dialog, which) -> {
                                            jumpActivity(CompanyAddActivity.class);
                                        })
                                        .setNegativeButton("取消", (dialog1, which1) -> {
                                            dialog1.dismiss();
                                        }).show();
                            }
                            log(msg);
                        }
                    });
        });

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_certificate;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the camera result code is handled and requestCode is ignored; data is read without
        // a null check.
        if (resultCode == AppUtil.CAMERA_RESULT_CODE) {

            String path = data.getStringExtra(AppUtil.CAMERA_RESULT_NAME);

            // Each thumbnail is 90dp square with a 5dp left margin, converted to pixels for this
            // screen.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(MyUtils.dp2px(this, 90), MyUtils.dp2px(this, 90));

            ImageView imageView = new ImageView(this);
            lp.leftMargin = MyUtils.dp2px(this, 5);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            imageView.setOnClickListener(v -> {

                View view = LayoutInflater.from(this).inflate(R.layout.dialog_delete, null);
                // The delete or cancel sheet is inflated anew on each tap of a thumbnail.
                Dialog dialog = MyDialog.showBottomDialog(this, view, true, 1, 0);

                dialog.show();

                view.findViewById(R.id.delete).setOnClickListener(view1 -> {

                    imageContainer.removeView(v);
                    // With three photos there are four children, so a delete leaves three: two
                    // photos and the add button as the last child, and that button is shown again.
                    if (imageContainer.getChildCount() == 3){
                        imageContainer.getChildAt(imageContainer.getChildCount() - 1).setVisibility(View.VISIBLE);
                    }
                    // the image view's id is its key in fileMap
                    int id = v.getId();
                    fileMap.remove(id);
                    dialog.dismiss();
                });

                view.findViewById(R.id.cancel).setOnClickListener(view1 -> {
                    dialog.dismiss();
                });
            });


            RequestOptions myRequestOptions = new RequestOptions().skipMemoryCache(true);
            // Both the memory and disk caches are skipped for this load, so the thumbnail is
            // decoded from the file at path each time.
            Glide.with(this)
                    .load(path)
                    .apply(myRequestOptions.diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(imageView);

            // The key is the lowest number no kept photo uses, so a photo kept after a delete is
            // never overwritten. The add button is always the last child, so each photo goes just
            // before it.
            int index = 0;
            // Worked example: with keys {0, 2} in use the loop stops at 1, so the new photo gets
            // id 1 and the cache name 1.jpg.
            while (fileMap.containsKey(index)) {
                index++;
            }
            imageView.setId(index);

            imageContainer.addView(imageView, imageContainer.getChildCount() - 1, lp);

            // The cache copy is named from the key, e.g. 0.jpg.
            File toFile = new File(getExternalCacheDir(), index + ".jpg");

            File fromFile = new File(path);
            // If the copy fails the exception is only printed, and toFile is still put into
            // fileMap below.
            try {
                FileUtils.copyFile(fromFile, toFile);
            } catch (IOException e) {
                e.printStackTrace();
            }


            fileMap.put(index, toFile);


            // At three photos the add button is child 3. It is hidden to cap the form at three
            // photos.
            if (fileMap.size() == 3) {
                imageContainer.getChildAt(3).setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
