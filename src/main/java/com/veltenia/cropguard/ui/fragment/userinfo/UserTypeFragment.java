/*
 * Lets the user pick one of ten user types and passes the stored user, with its type changed, to a
 * listener set by the host. initData loads the user saved under the key "user" through MyUtils,
 * and each bound click writes the type string matching the tapped view before calling the
 * listener. setItemClickListener must be called before any click, because onViewClicked calls the
 * listener and reads user without null checks.
 */
package com.veltenia.cropguard.ui.fragment.userinfo;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.base.BaseFragment;
import com.veltenia.cropguard.service.entity.User;
import com.veltenia.cropguard.util.MyUtils;

public class UserTypeFragment extends BaseFragment {

    User user;
    ItemClickListener itemClickListener;

    public UserTypeFragment() {
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_user_type;
    }

    @Override
    protected void initData() {
        // Reads the copy the update screens save under the same "user" file and key.
        user = MyUtils.getBeanByFastJson(getContext(), "user", "user", User.class);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @OnClick({R.id.a, R.id.b, R.id.c, R.id.d, R.id.e, R.id.f, R.id.g, R.id.h, R.id.i, R.id.j})
    public void onViewClicked(View view) {
        // Each of the ten ids maps to exactly one type string; the ids listed in @OnClick are the
        // only views that reach this switch.
        switch (view.getId()) {
            case R.id.a:
                user.setType("普通农户");
                break;
            case R.id.b:
                user.setType("种植大户");
                break;
            case R.id.c:
                user.setType("专业合作社、家庭农场主、农业种植企业");
                break;
            case R.id.d:
                user.setType("农机服务商");
                break;
            case R.id.e:
                user.setType("飞防植保服务商");
                break;
            case R.id.f:
                user.setType("农药化肥种子服务商");
                break;
            case R.id.g:
                user.setType("农业技术服务专家");
                break;
            case R.id.h:
                user.setType("农产品经纪人");
                break;
            case R.id.i:
                user.setType("农产品采购企业");
                break;
            case R.id.j:
                user.setType("学生、高校老师及农业科教人员");
                break;
        }

        // The listener receives the same User instance just changed; nothing here writes the new
        // type back to storage.
        itemClickListener.onItemClick(user);
        log("user=" + user.toString());

    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(User user);
    }
}
