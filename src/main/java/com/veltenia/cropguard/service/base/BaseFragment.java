/*
 * Gives fragments a shared start-up and tear-down. onCreateView inflates the layout from setLayout
 * and binds views with ButterKnife. It then fills each field of the concrete class marked
 * InjectPresenter with a new presenter attached to this fragment. Only after that does it call
 * initViews and then initData, so both can use bound views and presenters. onDestroyView detaches
 * those presenters and cancels the fragment's pending requests.
 */
package com.veltenia.cropguard.service.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.veltenia.cropguard.service.InjectPresenter;
import com.veltenia.cropguard.service.entity.User;
import com.veltenia.cropguard.util.MyUtils;
import com.veltenia.utillibrary.Utils.AppUtil;

import io.reactivex.disposables.CompositeDisposable;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Base for fragments: inflates the layout, binds views, creates and attaches every field marked
 * InjectPresenter, then runs initViews and initData.
 */
public abstract class BaseFragment extends Fragment implements IBaseView {

    /**
     * Presenters created in the latest onCreateView, kept so onDestroyView can detach each one.
     */
    private List<BasePresenter> mInjectPresenters;

    /** The requests under way that a fragment adds here, cancelled when its view goes. */
    protected final CompositeDisposable requests = new CompositeDisposable();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(setLayout(), container, false);
        ButterKnife.bind(this, view);

        mInjectPresenters = new ArrayList<>();
        // getDeclaredFields sees every field declared in the concrete class, private ones
        // included, but none inherited from its superclasses.
        for (Field f : getClass().getDeclaredFields()) {
            if (f.getAnnotation(InjectPresenter.class) != null) {
                try {
                    // The field type must be a BasePresenter subclass with an accessible
                    // no-argument constructor. If creation fails, the trace is printed and the
                    // field stays null.
                    BasePresenter pr = (BasePresenter) f.getType().newInstance();
                    pr.attach(this);
                    f.setAccessible(true);
                    f.set(this, pr);
                    mInjectPresenters.add(pr);
                } catch (IllegalAccessException | java.lang.InstantiationException e) {
                    e.printStackTrace();
                }
            }
        }

        initViews(savedInstanceState);
        // An IOException from initData is only printed, and the inflated view is still returned.
        try {
            initData();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        for (BasePresenter presenter : mInjectPresenters) {
            presenter.detach();
        }
        mInjectPresenters.clear();
        // clear disposes the pending requests but, unlike dispose, leaves the container usable for
        // requests added after the view is created again.
        requests.clear();
    }

    protected abstract int setLayout();

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract void initData() throws IOException;

    public void toast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public void log(String txt) {
        // Null, empty and whitespace-only text is not logged.
        if (StringUtils.isNotBlank(txt)) {
            AppUtil.log(txt);
        }
    }

    public int getUserID() {
        return MyUtils.getUserId(getContext());
    }

    public User getUser() {
        return MyUtils.getBeanByFastJson(getContext(), "user", "user", User.class);
    }

    /**
     * The host activity must be a BaseActivity, or this cast throws.
     */
    public void userClick(String name) {
        ((BaseActivity) getActivity()).userClick(name);
    }
}
