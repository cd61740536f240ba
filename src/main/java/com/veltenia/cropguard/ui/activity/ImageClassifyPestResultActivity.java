/*
 * Uploads the stored image for pest recognition and renders the server reply. initData shows a
 * loading dialog, reads the saved coordinates, builds a signed multipart request and hands it to
 * the injected ClassifyPestPresenter. The presenter answers through classifySuccess or
 * classifyFailed, and both dismiss the dialog held in myDialog. On success, the reply's c_name,
 * url and info fields fill the name TextView, the ImageView and a column of ZbdqItem rows in
 * container.
 */
package com.veltenia.cropguard.ui.activity;

import android.app.Dialog;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.InjectPresenter;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.service.contract.IClassifyPestContract;
import com.veltenia.cropguard.service.entity.ClassifyPest;
import com.veltenia.cropguard.service.presenter.ClassifyPestPresenter;
import com.veltenia.cropguard.util.Constant;
import com.veltenia.cropguard.util.Md5U;
import com.veltenia.cropguard.util.view.MyDialog;
import com.veltenia.cropguard.util.view.ZbdqItem;
import com.veltenia.utillibrary.Utils.AppUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

public class ImageClassifyPestResultActivity extends BaseActivity implements IClassifyPestContract.IClassifyPestView {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.container)
    LinearLayout container;

    @BindView(R.id.image)
    ImageView imageView;

    @InjectPresenter
    ClassifyPestPresenter classifyPestPresenter;

    /**
     * Read from preferences in initData. A latitude of 0 is treated as no position: the position
     * entry is then left out of both the signed map and the request.
     */
    double latitude, longitude;

    /**
     * Created in initData and dismissed by both result callbacks. The null checks keep the
     * callbacks from failing if it was never set.
     */
    Dialog myDialog=null;

    @Override
    protected void initData() {
        myDialog = MyDialog.showLoadingDialog(getContext());
        myDialog.show();
        // Holds the coordinates as a small JSON object, for example latitude 30.5 and longitude
        // 114.3. Its string form is signed and sent as position.
        JSONObject jsonObject = new JSONObject();
        latitude= AppUtil.getFloatPreferencesInfo(getContext(),Constant.SP_latitude);
        longitude = AppUtil.getFloatPreferencesInfo(getContext(),Constant.SP_longitude);
        jsonObject.put("latitude",latitude);
        jsonObject.put("longitude",longitude);

        File f=new File(Constant.classifyImageFilePath);
        // Seconds since the epoch, as a string: 12345678 ms gives "12345". The same string goes
        // into the signed map and into the request part, so the two match.
        String timestamp=System.currentTimeMillis()/1000+"";
        // A TreeMap keeps its keys sorted, so the map given to Md5U.MD5Encode has a fixed key
        // order whatever the insertion order. The signed keys are position (only when latitude is
        // nonzero), userId, timestamp and classify.
        SortedMap sortedMap=new TreeMap();
        if(latitude!=0)
        sortedMap.put("position",jsonObject.toJSONString());
        sortedMap.put("userId", getUserID());
        sortedMap.put("timestamp",timestamp);
        sortedMap.put("classify","classify");
        String sign= Md5U.MD5Encode(sortedMap,getContext());
        // The sign is added only after it is computed, so it is not part of its own input.
        sortedMap.put("sign",sign);

        // Each text field becomes its own text/plain part: timestamp, sign, userId, position when
        // latitude is nonzero, and id from Md5U.getClassifyId.
        Map<String, RequestBody> requestBodyMap = new HashMap<>();
        requestBodyMap.put("timestamp", RequestBody.create(MediaType.parse("text/plain"),timestamp));
        requestBodyMap.put("sign", RequestBody.create(MediaType.parse("text/plain"), sign
        ));
        requestBodyMap.put("userId", RequestBody.create(MediaType.parse("text/plain"), getUserID()+""));
        if(latitude!=0)
        requestBodyMap.put("position", RequestBody.create(MediaType.parse("text/plain"), jsonObject.toJSONString()));

        requestBodyMap.put("id", RequestBody.create(MediaType.parse("text/plain"), Md5U.getClassifyId(getContext())));
        // The file at Constant.classifyImageFilePath is sent under the form field "image", with
        // the file name image.jpg and a JPEG media type.
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("image", "image.jpg", RequestBody.create(MediaType.parse("image/jpeg"), f));

        // The endpoint is the Constant.classify base with "detect/pest" appended.
        classifyPestPresenter.classify(Constant.classify+"detect/pest", requestBodyMap, body);

    }

    @Override
    public void recognitionPestSuccess(List<ClassifyPest> classifyPests) {

    }

    @Override
    public void getPestByNameSuccess(ClassifyPest classifyPest) {

    }

    @Override
    public void getPestByNameFailed(String msg) {

    }

    @Override
    public void recognitionPestFailed(String msg) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_classify_pest_result;
    }

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }
    @Override
    protected void initViews() {
        toolbarTitle.setText("识别结果(仅供参考)");
    }

    @Override
    public void classifySuccess(String s) {
        // The dialog is dismissed first, so it closes even when the reply is blank. A blank reply
        // leaves the views unchanged and is still logged at the end.
        if (myDialog != null) {
            myDialog.dismiss();
        }
        if (StringUtils.isNotBlank(s)){
            JSONObject json = JSONObject.parseObject(s);
            String c_name=json.getString("c_name");
            String url=json.getString("url");
            json.getString("userImage");
            name.setText(c_name);
            // The returned url is parsed as a Uri and loaded by Glide into the result image.
            Glide.with(this).load(Uri.parse(url)).into(imageView);
            String info=json.getString("info");
            AppUtil.log(info);

            if (StringUtils.isNotBlank(info)){
                // info is parsed as a JSON object. Each entry becomes one ZbdqItem row, with the
                // key as its title and the value's toString as its content, and rows are appended
                // in the map's iteration order.
                Map<String, Object> infoMap = JSON.parseObject(info);
                Set<Map.Entry<String, Object>> entries = infoMap.entrySet();
                for (Map.Entry<String,Object> entry:entries){
                    String key=entry.getKey();
                    String value=entry.getValue().toString();
                    ZbdqItem child=new ZbdqItem(this);
                    child.setTitle(key);
                    child.setContent(value);

                    container.addView(child);
                }
            }
        }
        log(s);
    }

    @Override
    public void classifyFailed(String s) {
        log(s);
        if (myDialog != null) {
            myDialog.dismiss();
        }
        // On failure the name field shows the failure message in place of a result name.
        this.name.setText(s);
    }
}
