package com.veltenia.cropguard.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.base.BaseFragment;

import java.io.IOException;

public class TemplateFragment extends BaseFragment {
	@BindView(R.id.image)
	ImageView image;
	String mUrl;
	
	public TemplateFragment() {
		
	}
	
	public TemplateFragment(String url) {
		this.mUrl = url;
	}
	
	@Override
	protected void initViews(Bundle savedInstanceState) {
		// Uri.parse needs a non-null mUrl, so only the String constructor gives this fragment
		// something to load.
		Glide.with(getContext())
				.load(Uri.parse(mUrl))
				.into(image);
	}
	
	@Override
	protected void initData() throws IOException {
	}
	
	@Override
	protected int setLayout() {
		return R.layout.fragment_template;
	}
}
