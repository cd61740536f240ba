/*
 * Provides a pesticide-guidance search screen that offers three separate ways to search: a code or
 * name typed into the number field, a crop plus a pesticide type, or a crop plus a pest or
 * disease. At start-up it fetches the pesticide field list once and sorts the entries into lists
 * by type code, and those lists fill the pickers. Crop choices open SortSearchActivity and come
 * back through onActivityResult, while type and disease choices use a SelectView single-select.
 * Typing a code clears all four picker fields, and picking a crop clears the code and the other
 * pair, so one criteria set is normally filled when submit builds the NongYaoListActivity intent.
 */
package com.veltenia.cropguard.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.api.YyzdService;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.service.entity.PesticideField;
import com.veltenia.cropguard.service.entity.PesticideRel;
import com.veltenia.cropguard.service.entity.PickerLabel;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.service.entity.SortEntity;
import com.veltenia.cropguard.util.CustomObserver;
import com.veltenia.cropguard.util.MyRetrofitHelper;
import com.veltenia.cropguard.util.view.SelectView;
import com.veltenia.utillibrary.Utils.AppUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class NongYaoSearchActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.crop)
    EditText crop;
    @BindView(R.id.typeEditText)
    EditText typeEditText;
    @BindView(R.id.crop1)
    EditText crop1;
    @BindView(R.id.typeEditText1)
    EditText typeEditText1;
    @BindView(R.id.number)
    EditText number;
    /**
     * Created in initData. Every request on this screen goes through it, so initData must run
     * before any click handler can fetch anything.
     */
    private YyzdService yyzdService = null;

    /**
     * setData fills these lists from each PesticideField's type code: 2 goes into mCropList, 1
     * into mTypeList and 3 into mDiseaseList. Until a request succeeds they stay empty, and the
     * pickers then open with no entries.
     */
    private List<PesticideField> mCropList = new ArrayList<>();
    private List<PesticideField> mDiseaseList = new ArrayList<>();
    private List<PesticideField> mTypeList = new ArrayList<>();
    /**
     * Holds the whole response list from the last successful request, including entries whose type
     * code matches none of the three lists.
     */
    private List<PesticideField> allData = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_nong_yao_search;
    }

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }

    @Override
    protected void initViews() throws Exception {
        toolbarTitle.setText("用药指导");
        // Editing the code field empties both crop pairs, because submit uses the code alone
        // whenever it is non-blank. The watcher also fires when the code is changed with setText,
        // and onActivityResult orders its steps around that.
        number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                crop.setText("");
                typeEditText.setText("");
                crop1.setText("");
                typeEditText1.setText("");

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {
        setStatusBarColor(getResources().getColor(R.color.main));
        yyzdService = MyRetrofitHelper.getRetrofit().create(YyzdService.class);
        // Loads the field lists once at start-up.
        setData(null);

    }

    public void setData(Integer id) {
        // The request runs on the io scheduler and the result is delivered on the main thread, so
        // the list fields are only changed on the UI thread.
        yyzdService.getPesticideField(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseData<List<PesticideField>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseData<List<PesticideField>> data) {
                        // Only successful responses are sorted. A failed response keeps the
                        // previous lists. An item with a type code other than 1, 2 or 3 falls
                        // through the switch and goes into no list.
                        if (data.isSuccess()) {
                            allData = data.getData();
                            for (PesticideField pf : allData) {
                                switch (pf.getType()) {
                                    case 1:
                                        mTypeList.add(pf);
                                        break;
                                    case 2:
                                        mCropList.add(pf);
                                        break;
                                    case 3:
                                        mDiseaseList.add(pf);
                                        break;
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only printed. No message is shown, and the pickers keep
                        // whatever the lists held before.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private PesticideField cropPesticideField;
    private PesticideField typePesticideField;

    /**
     * Dispatches by view id. The two crop fields share one list but use different request codes,
     * so onActivityResult knows which field to fill.
     */
    @OnClick({R.id.submit, 2131231446, R.id.crop, R.id.typeEditText, R.id.crop1, R.id.typeEditText1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.crop:
                // Wraps each crop name in a SortEntity for SortSearchActivity. The ArrayList is
                // cast to Serializable for the extra, so SortEntity must also be serializable or
                // putting the extra fails.
                Intent intent = new Intent(this, SortSearchActivity.class);
                List<SortEntity> sortList = new ArrayList<>();
                for (PesticideField field : mCropList) {
                    SortEntity sortEntity = new SortEntity();
                    sortEntity.setName(field.getName());
                    sortList.add(sortEntity);
                }
                intent.putExtra("data", (Serializable) sortList);
                // Request code 10 marks the first crop field. The second crop field uses 11, and
                // onActivityResult tells them apart by this code.
                startActivityForResult(intent, 10);
                break;
            case R.id.typeEditText:
                // A new type picker is built from mTypeList on each click. The chosen label goes
                // straight into typeEditText, and no other field is cleared.
                SelectView typeSelectView = new SelectView();
                List<PickerLabel> typeLabels = new ArrayList<>();
                for (PesticideField field : mTypeList) {
                    typeLabels.add(new PickerLabel(field.getName()));
                }
                typeSelectView.singleSelect(this, typeLabels, null, null);
                typeSelectView.setOnSelectListener(new SelectView.OnSelectListener() {
                    @Override
                    public void onSelect(String text) {
                        typeEditText.setText(text);
                    }
                });
                break;
            case R.id.crop1:
                Intent intent1 = new Intent(this, SortSearchActivity.class);
                List<SortEntity> sortList1 = new ArrayList<>();
                for (PesticideField field : mCropList) {
                    SortEntity sortEntity = new SortEntity();
                    sortEntity.setName(field.getName());
                    sortList1.add(sortEntity);
                }
                intent1.putExtra("data", (Serializable) sortList1);
                startActivityForResult(intent1, 11);
                break;
            case R.id.typeEditText1:
                //查询防治病虫害
                String cropName = crop1.getText().toString();
                if (StringUtils.isNotBlank(cropName)) {
                    yyzdService.getPesticideDiseaseByCrop(cropName)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new CustomObserver<ResponseData<List<PesticideRel>>>() {
                                @Override
                                public void onCustomNext(ResponseData<List<PesticideRel>> responseData) {
                                    //查询成功
                                    List<PesticideRel> pesticideRels = responseData.getData();
                                    SelectView diseaseSelectView = new SelectView();
                                    List<PickerLabel> diseaseLabels = new ArrayList<>();
                                    // Each relation adds one label, so a disease that comes back
                                    // twice is listed twice.
                                    for (PesticideRel field : pesticideRels) {
                                        diseaseLabels.add(new PickerLabel(field.getDisease()));
                                    }
                                    diseaseSelectView.singleSelect(NongYaoSearchActivity.this, diseaseLabels, null, null);
                                    diseaseSelectView.setOnSelectListener(new SelectView.OnSelectListener() {
                                        @Override
                                        public void onSelect(String text) {
                                            typeEditText1.setText(text);
                                        }
                                    });
                                }

                                @Override
                                public void onFailed(String message) {
                                    // Any failure shows the same fixed message, and the server's
                                    // message is not used.
                                    NongYaoSearchActivity.this.toast("未查询到病虫害信息");
                                }
                            });
                } else {
                    toast("请选择作物种类");
                }

                break;
            case R.id.submit:
                // A non-blank code takes priority and is sent untrimmed as codeOrName. Otherwise
                // the first crop with its type is tried, then the second crop with its disease.
                // The disease is sent under the same "type" key, and the searchDisease flag tells
                // the list screen which meaning applies. Example: code blank, first crop set but
                // no type, second crop and disease both set; the first pair fails its check, so
                // the second pair is sent with the flag.
                String num = number.getText().toString();
                Intent intent2 = new Intent(this, NongYaoListActivity.class);
                if (StringUtils.isNotBlank(num.trim())) {
                    intent2.putExtra("codeOrName", num);
                } else {
                    String crop2 = crop.getText().toString();
                    String type = typeEditText.getText().toString();
                    String crop3 = crop1.getText().toString();
                    String disease = typeEditText1.getText().toString();
                    if (StringUtils.isNotBlank(crop2) && StringUtils.isNotBlank(type)) {
                        intent2.putExtra("crop", crop2);
                        intent2.putExtra("type", type);
                    } else if (StringUtils.isNotBlank(crop3) && StringUtils.isNotBlank(disease)) {
                        intent2.putExtra("crop", crop3);
                        intent2.putExtra("type", disease);
                        intent2.putExtra("searchDisease", "searchDisease");
                    } else {
                        // With no usable criteria the screen stays open, and the return skips
                        // startActivity.
                        toast("请输入查询条件");
                        return;
                    }
                }
                startActivity(intent2);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 is handled, so a result returned with any other code changes no
        // fields.
        if (resultCode == 2) {
            if (requestCode == 10 || requestCode == 11) {
                SortEntity entity = (SortEntity) data.getSerializableExtra("data");
                if (AppUtil.checkNotNull(entity)) {
                    switch (requestCode) {
                        case 10:
                            // The code is cleared before the crop is set. Clearing it fires the
                            // watcher, which empties all four picker fields; doing it afterwards
                            // would erase the crop just chosen.
                            if (AppUtil.checkNotNull(number.getText().toString())) {
                                number.setText("");
                            }
                            crop.setText(entity.getName());
                            // Choosing the first crop empties the second crop and its disease, so
                            // submit cannot mix the two pairs.
                            crop1.setText("");
                            typeEditText1.setText("");
                            break;
                        case 11:
                            if (AppUtil.checkNotNull(number.getText().toString())) {
                                number.setText("");
                            }
                            // This mirrors case 10: the second crop is set and the first crop and
                            // its type are emptied.
                            crop1.setText(entity.getName());
                            crop.setText("");
                            typeEditText.setText("");
                            break;
                    }
                }
            }
        }
    }
}
