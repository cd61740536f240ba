/*
 * Base screen for the app's activities. onCreate sets the layout the subclass names, binds views
 * with ButterKnife and wires an optional toolbar whose navigation button goes back. It then
 * creates, attaches and stores a presenter for each field marked with InjectPresenter, and only
 * after that calls initViews followed by initData. onDestroy detaches every presenter collected
 * this way. The remaining methods are helpers for subclasses: a custom toast, navigation, a login
 * gate, stored user lookups through MyUtils, status bar colouring, and userClick, which posts a
 * click record over Retrofit and RxJava.
 */
package com.veltenia.cropguard.service.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import butterknife.ButterKnife;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.InjectPresenter;
import com.veltenia.cropguard.service.api.ApiService;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.service.entity.User;
import com.veltenia.cropguard.service.entity.UserClick;
import com.veltenia.cropguard.ui.activity.LoginActivity;
import com.veltenia.cropguard.util.CustomObserver;
import com.veltenia.cropguard.util.MyRetrofitHelper;
import com.veltenia.cropguard.util.MyUtils;
import com.veltenia.utillibrary.Utils.AppUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

public abstract class BaseActivity extends AppCompatActivity implements IBaseView {

    /**
     * Assigned to this in onCreate; userClick reads it, so it is null until onCreate runs.
     */
    Context context;

    /**
     * Shows a toast with a custom view: the text goes into the name TextView of the toast layout,
     * placed at the bottom and raised 200 pixels.
     */
    public void toast(String msg) {
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.BOTTOM, 0, 200);
        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.toast, null);
        TextView textView = view.findViewById(R.id.name);
        textView.setText(msg);
        toast.setView(view);
        toast.show();
    }

    /**
     * This is the id userClick sends. An id of 0 with no stored uuid makes userClick save the uuid
     * the server returns.
     */
    public int getUserID() {
        return MyUtils.getUserId(this);
    }

    public User getUser_2() {

        // SPKEY is passed for both string arguments of getBeanByFastJson.
        return MyUtils.getBeanByFastJson(getContext(), SPKEY, SPKEY, User.class);
    }

    private static final String SPKEY = "user";

    private void disableAutoFill() {
        // Autofill exists only from API 26. The NO_EXCLUDE_DESCENDANTS flag keeps the whole view
        // tree out of autofill, not just the decor view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getWindow().getDecorView().setImportantForAutofill(
                    View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Holds the presenters created in onCreate; onDestroy detaches them and then sets this field
     * to null.
     */
    private List<BasePresenter> mInjectPresenters;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the bound views in it.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        context = this;

        // Called after setContentView, so a subclass can return a view found in its layout, or
        // null to skip toolbar setup.
        Toolbar toolbar = getToolBar();
        disableAutoFill();
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

        mInjectPresenters = new ArrayList<>();

        // getDeclaredFields sees only fields declared by the concrete subclass, so an annotated
        // field in an intermediate superclass gets no presenter.
        Class cls = getClass();
        Field[] fs = cls.getDeclaredFields();//获得声明的字段们
        for (Field f : fs) {//遍历所有字段
            InjectPresenter pc = f.getAnnotation(InjectPresenter.class);//声明该字段的注解对象
            if (pc != null) {//如果有注解
                try {
                    // The field's type needs an accessible no-argument constructor. If creation
                    // fails, the error is printed and the field stays null. A type that is not a
                    // BasePresenter aborts onCreate with a RuntimeException.
                    BasePresenter pr = (BasePresenter) f.getType().newInstance();
                    pr.attach(this);//设置View
                    f.setAccessible(true);
                    f.set(this, pr);
                    mInjectPresenters.add(pr);//收集Presenter
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (ClassCastException e) {
                    e.printStackTrace();
                    throw new RuntimeException("SubClass must extends Class:BasePresenter");
                }
            }
        }

        // A failure in initViews is printed and ignored, so initData still runs; exceptions from
        // initData are not caught.
        try {
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
        initData();
    }

    protected void setStatusBarColor(int color) {
        Window window = getWindow();

        // 取消设置透明状态栏,使ContentView内容不再覆盖状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // 需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // 设置状态栏颜色
        window.setStatusBarColor(color);

        // SYSTEM_UI_FLAG_VISIBLE is 0, so this replaces every system UI flag set earlier, such as
        // a light status bar flag.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        //获取自己的布局根容器
        ViewGroup viewGroup = window.findViewById(Window.ID_ANDROID_CONTENT);

        //获取自己的布局控件
        View targetView = viewGroup.getChildAt(0);
        if (targetView != null) {
            //让布局容器不预留系统窗口区域
            ViewCompat.setFitsSystemWindows(targetView, false);
            // Asks the framework to dispatch insets again so the changed fitsSystemWindows setting
            // takes effect.
            ViewCompat.requestApplyInsets(targetView);
        }
    }

    protected abstract void initData();

    /**
     * Called after presenter injection, so annotated presenter fields are already set when it
     * runs.
     */
    protected abstract void initViews() throws Exception;

    protected abstract int getLayoutId();

    protected abstract Toolbar getToolBar();

    /**
     * Sends one click record with the user id, the stored uuid when it is not blank, the given
     * name and the current time. The request runs on an io thread, the result is handled on the
     * main thread, and failures are ignored.
     */
    protected void userClick(String name) {

        ApiService apiService = MyRetrofitHelper.getRetrofit().create(ApiService.class);
        UserClick uc = new UserClick();
        int id = getUserID();

        String uuid = MyUtils.getUuid(context);
        if (StringUtils.isNotBlank(uuid)) {
            uc.setUuid(uuid);
        }
        uc.setUserId(id);
        uc.setName(name);
        uc.setTime(new Date());
        apiService.saveUserClick(uc).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<ResponseData<UserClick>>() {
            @Override
            public void onCustomNext(ResponseData<UserClick> stringResponseData) {

                // Uses the id and uuid captured before the request. A uuid is saved only for a
                // call that started with user id 0 and no stored uuid.
                if (id == 0 && StringUtils.isBlank(uuid)) {
                    MyUtils.saveUuid(BaseActivity.this.context, stringResponseData.getData().getUuid());
                }
            }

            @Override
            public void onFailed(String msg) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each presenter injected in onCreate is detached once, and the list is then cleared and
        // released.
        for (BasePresenter presenter : mInjectPresenters) {//逐个解绑
            presenter.detach();
        }
        mInjectPresenters.clear();
        mInjectPresenters = null;
    }

    public void log(String txt){

        // Null, empty and whitespace-only text is not logged.
        if (StringUtils.isNotBlank(txt)){

            AppUtil.log(txt);
        }
    }

    public void jumpActivity(Class<? extends Activity> c){

        startActivity(new Intent(getContext(), c));
    }

    public void jumpActivityWithBundle(Class<? extends Activity> c,Bundle bundle){

        // The bundle is nested as a single extra under "data", so the target activity reads it
        // with getBundleExtra("data"), not getExtras().
        startActivity(new Intent(getContext(), c).putExtra("data",bundle));
    }
    /**
     * Returns true when logged in. Otherwise it opens LoginActivity and returns false, leaving the
     * caller to stop.
     */
    public boolean checkLogin() {
        if (MyUtils.isLogin(this)) {
            return true;
        }
        jumpActivity(LoginActivity.class);
        return false;
    }
    @Override
    public Context getContext() {
        return this;
    }

    public TextView getToolbarTitle() {
        return findViewById(R.id.toolbar_title);
    }

    public TextView getSubTitle() {
        return findViewById(R.id.toolbar_subtitle);
    }

    public void showToast(String msg) {
        toast(msg);
    }
}
