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
		Bundle args = new Bundle();
		args.putString("url", url);
		setArguments(args);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Recreated through the no-argument constructor, the fragment takes its values from its arguments.
		if (getArguments() != null) {
			mUrl = getArguments().getString("url");
		}
	}
	
	@Override
	protected void initViews(Bundle savedInstanceState) {
		// Uri.parse needs a non-null mUrl, so only the String constructor (or, once recreated,
		// the arguments it set) gives this fragment something to load.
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
