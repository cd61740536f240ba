/*
 * Collects a province and a price type, then opens ZhongZiListActivity with both. Tapping the
 * province field shows an AddressDialog whose callback stores the chosen name. Tapping the type
 * field starts ZhongziTypeActivity for a result with request code 10, and onActivityResult keeps
 * the returned PriceType when the result code is 2. Submit checks both choices before launching
 * the list screen.
 */
package com.veltenia.cropguard.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.service.entity.PriceType;
import com.veltenia.cropguard.util.view.AddressDialog;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ZhongZiSearchActivity extends BaseActivity {

    @BindView(R.id.typeEditText)
    EditText typeEditText;
    @BindView(R.id.province)
    EditText provinceEditText;
    @BindView(R.id.submit)
    Button submit;
    List<String> listProvince;
    /**
     * Stays null until the province dialog reports a choice.
     */
    private String province;
    /**
     * Stays null until ZhongziTypeActivity returns a type.
     */
    private PriceType priceType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zhong_zi_s;
    }

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;


    @Override
    protected void initViews() throws Exception {

    }

    @Override
    protected void initData() {

    }


    @OnClick({R.id.submit, R.id.typeEditText, R.id.province})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.submit:
                // The province is checked first, so with both missing only the province prompt
                // appears and nothing is started.
                if(StringUtils.isBlank(province)){
                    toast("请选择省份");
                    return;
                }
                if(priceType==null){
                    toast("请选择种类");
                    return;
                }

                Intent intent = new Intent(ZhongZiSearchActivity.this,ZhongZiListActivity.class);
                // These keys must match the ones ZhongZiListActivity.initData reads back.
                intent.putExtra("data",priceType);
                intent.putExtra("province",province);
                startActivity(intent);
                break;
            case R.id.typeEditText:

                Intent intent1 = new Intent(ZhongZiSearchActivity.this,ZhongziTypeActivity.class);
                // Request code 10 is the value onActivityResult checks for.
                startActivityForResult(intent1,10);
		break;
            case R.id.province:
                showProvinceDialog();
                break;
        }
    }


    public void showProvinceDialog(){
        AddressDialog addressDialog=new AddressDialog();
        addressDialog.showDialogProvince(this);
        // Each selection overwrites the stored province and the text shown in the field.
        addressDialog.setOnSelectListener(new AddressDialog.OnSelectListener() {
            @Override
            public void onSelect(String name) {
                province=name;
                provinceEditText.setText(province);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 is set by ZhongziTypeActivity when a type was picked
        if(requestCode==10&&resultCode==2){
            // The field shows the type label, while the whole PriceType is kept for the submit
            // step.
            priceType = (PriceType) data.getSerializableExtra("data");
            typeEditText.setText(priceType.getType());
        }
    }

}
