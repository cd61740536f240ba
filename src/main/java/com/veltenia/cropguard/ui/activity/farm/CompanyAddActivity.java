/*
 * Collects a company's name and address from two text fields and, on submit, sends them with the
 * user's id to CompanyPresenter as plain-text multipart parts. The presenter answers through the
 * view callbacks: a success shows a toast and closes the screen, and a failure shows the message
 * it was given. The list and delete callbacks do nothing on this screen.
 */
package com.veltenia.cropguard.ui.activity.farm;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.InjectPresenter;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.service.contract.ICompanyContract;
import com.veltenia.cropguard.service.entity.Company;
import com.veltenia.cropguard.service.presenter.CompanyPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Adds the user's company (farm): its name and address.
 */
public class CompanyAddActivity extends BaseActivity implements ICompanyContract.ICompanyView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.name)
    EditText nameEditText;
    @BindView(R.id.address)
    EditText addressEditText;
    @BindView(R.id.submit)
    Button submit;
    @InjectPresenter
    CompanyPresenter companyPresenter;

    @Override
    protected void initViews() {
        toolbarTitle.setText("添加公司");
        // Each click builds a fresh map from the current field text, so edits made after a failed
        // submit are picked up on the next try.
        submit.setOnClickListener(v -> {
            Map<String, RequestBody> map = new HashMap<>();
            map.put("name", RequestBody.create(MediaType.parse("text/plain"), nameEditText.getText().toString()));
            map.put("address", RequestBody.create(MediaType.parse("text/plain"), addressEditText.getText().toString()));
            // The numeric user id is turned into text by string concatenation, since each part
            // carries a plain-text body.
            map.put("userId", RequestBody.create(MediaType.parse("text/plain"), getUserID() + ""));
            // The empty list fills the presenter's second argument; nothing besides the three text
            // parts is sent.
            companyPresenter.addOrEditCompany(map, new ArrayList<>());
        });
    }

    @Override
    public void addOrEditSuccess(Company company) {
        toast("添加成功");
        finish();
    }

    @Override
    public void failed(String msg) {
        toast(msg);
    }

    /**
     * This screen only adds, so the list, lookup and delete results need no handling.
     */
    @Override
    public void getAllSuccess(List<Company> companyList) {
    }

    @Override
    public void getSuccess(List<Company> companyList) {
    }

    @Override
    public void deleteSuccess() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_add;
    }

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }
}
