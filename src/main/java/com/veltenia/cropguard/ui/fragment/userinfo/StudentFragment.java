/*
 * Collects a name, an address chosen in an AddressDialog and an enterprise name for the User
 * passed to the constructor, and submits them as text/plain request bodies through
 * UserPresenter.update. initViews fills the address button from the user's stored address or a
 * placeholder label, and the submit branch refuses the form while that exact label is still shown.
 * On updateSuccess the returned user is saved through MyUtils under the key "user" before a dialog
 * opens, and confirming it starts MainActivity and finishes the host activity. The other IUserView
 * callbacks have empty bodies, so onFail shows nothing.
 */
package com.veltenia.cropguard.ui.fragment.userinfo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.InjectPresenter;
import com.veltenia.cropguard.service.base.BaseFragment;
import com.veltenia.cropguard.service.contract.IUserContract;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.service.entity.User;
import com.veltenia.cropguard.service.presenter.UserPresenter;
import com.veltenia.cropguard.ui.activity.MainActivity;
import com.veltenia.cropguard.util.MyUtils;
import com.veltenia.cropguard.util.view.AddressDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;

public class StudentFragment extends BaseFragment implements IUserContract.IUserView {

    /**
     * Set only by the one-argument constructor and read without a null check in initViews and the
     * submit branch, so both need that constructor to have been used.
     */
    User mUser;

    @BindView(R.id.name)
    EditText nameEditText;
    @BindView(R.id.address)
    Button addressButton;
    @BindView(R.id.enterprise_name)
    EditText enterpriseName;

    @InjectPresenter
    UserPresenter userPresenter;

    public StudentFragment() {
    }
    public StudentFragment(User user) {
        mUser = user;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_student;
    }

    @Override
    protected void initData() throws IOException {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // A null, empty or whitespace-only address falls back to the placeholder label; the submit
        // branch compares the button text with the same literal, so the two strings must stay
        // identical.
        String address = mUser.getAddress();
        if (StringUtils.isNotBlank(address)){
            addressButton.setText(address);
        }else {
            addressButton.setText("选择地址");
        }

    }


    @Override
    public void verifyImageYzmSuccess(ResponseData<Integer> verified) {

    }

    @Override
    public void loginSuccess(User user) {

    }

    @Override
    public void registerSuccess(User user) {

    }

    @Override
    public void onFail(String errorMessage) {

    }

    @Override
    public void updateUserHeadSuccess(User user) {

    }

    @Override
    public void imageCodeSuccess(ResponseBody data) {

    }

    @Override
    public void updateSuccess(User user) {
        // The returned user is stored before the dialog appears, so the saved copy is updated even
        // if the dialog is dismissed without pressing its button.
        MyUtils.saveBeanByFastJson(getContext(),"user","user",user);

        new AlertDialog.Builder(getContext())
                .setTitle("修改成功")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Opens MainActivity and then finishes the activity hosting this fragment,
                        // so the back button does not return to the form.
                        startActivity(new Intent(getActivity(), MainActivity.class));
                        getActivity().finish();
                    }
                })
                .show();

    }

    @Override
    public void cancelSuccess(ResponseData data) {

    }

    @Override
    public void getUserByIdSuccess(User user) {

    }

    @OnClick({R.id.address, R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.address:
                // Toggles the soft keyboard, and only when the input method manager reports it
                // active, before the address dialog opens.
                hideShowKeyboard();
                AddressDialog addressDialog = new AddressDialog();
                addressDialog.setOnSelectListener(new AddressDialog.OnSelectListener() {
                    @Override
                    public void onSelect(String address) {
                        // The button text is the only place the chosen address is kept; the submit
                        // branch reads it back from here.
                        addressButton.setText(address);
                    }
                });
                addressDialog.showDialog(getActivity());
                break;
                case R.id.submit:
                    // Raw Map from form field name to RequestBody; every value is sent as a
                    // text/plain body.
                    Map params = new HashMap<>();
                    String name = nameEditText.getText().toString();
                    // Checks run in the order name, address, enterprise name; the first that fails
                    // shows its toast and returns without sending a request.
                    if (StringUtils.isBlank(name)){
                        toast("请输入姓名");
                        return;
                    }

                    String address = addressButton.getText().toString();
                    // Only the exact placeholder label is rejected, since any other button text
                    // came from the user record or from the dialog.
                    if ("选择地址".equals(address)){
                        toast("请输入地址");
                        return;
                    }

                    String enterprise_name = enterpriseName.getText().toString();
                    if (StringUtils.isBlank(enterprise_name)){
                        toast("请输入单位名称");
                        return;
                    }

                    params.put("name", RequestBody.create(MediaType.parse("text/plain"), name));
                    params.put("address", RequestBody.create(MediaType.parse("text/plain"), address));
                    params.put("enterprise", RequestBody.create(MediaType.parse("text/plain"), enterprise_name));
                    params.put("type", RequestBody.create(MediaType.parse("text/plain"), mUser.getType()));
                    // Concatenating with an empty string turns the id into text, e.g. 42 becomes
                    // "42".
                    params.put("id", RequestBody.create(MediaType.parse("text/plain"), ""+mUser.getId()));

                    // The second argument is null because this form sends no file parts, whereas
                    // UserInfoFragment passes a list that can hold a license photo.
                    userPresenter.update(params,null);
                    break;
        }



    }

    /**
     * toggleSoftInput flips the keyboard's current state, hiding it when shown and showing it when
     * hidden.
     */
    public void hideShowKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
