/*
 * Empty tab screen that only inflates its layout and loads no data.
 */
package com.veltenia.cropguard.ui.fragment;

import android.os.Bundle;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.base.BaseFragment;

public class MeFragment extends BaseFragment {

    @Override
    protected int setLayout() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

    }


}
