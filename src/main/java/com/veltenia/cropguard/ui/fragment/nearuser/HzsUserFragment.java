/*
 * Shows a read-only profile of the User given to the constructor: avatar, phone, address,
 * enterprise name, a list of raised crops and a license image. initViews fills the views bound by
 * @BindView, and initData is empty. With the no-argument constructor, mUser stays null and
 * initViews leaves every view as laid out.
 */
package com.veltenia.cropguard.ui.fragment.nearuser;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.base.BaseFragment;
import com.veltenia.cropguard.service.entity.User;
import com.veltenia.cropguard.ui.adapter.MultiAdapter;
import com.veltenia.cropguard.ui.adapter.MultiViewHolder;
import com.veltenia.cropguard.util.Constant;
import com.veltenia.utillibrary.Utils.AppUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class HzsUserFragment extends BaseFragment {

    @BindView(R.id.head)
    ImageView head;
    @BindView(R.id.tel)
    TextView tel;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.enterprise)
    TextView enterprise;
    @BindView(R.id.pinzhong)
    RecyclerView zhengshuRecyclerView;
    @BindView(R.id.license)
    ImageView license;
    /**
     * Created only when raiseCrops yields at least one entry, so the RecyclerView may have no
     * adapter at all.
     */
    MultiAdapter<String> multiAdapter;
    User mUser;

    public HzsUserFragment(){}

    public HzsUserFragment(User user){
        mUser = user;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        if (AppUtil.checkNotNull(mUser)){
            String head = mUser.getHead();
            if (StringUtils.isNotBlank(head)){
                // A non-blank head is a path appended to Constant.HOST_IMAGE. Both this image and
                // the fallback are circle-cropped so they look alike.
                Glide.with(this).load(Constant.HOST_IMAGE + head).apply(new RequestOptions().circleCrop()).into(this.head);
            } else {
                Glide.with(this).load(getResources().getDrawable(R.drawable.near_head)).apply(new RequestOptions().circleCrop()).into(this.head);
            }
            this.tel.setText(mUser.getTel());
            this.address.setText(mUser.getAddress());
            this.enterprise.setText(mUser.getEnterpriseName());
            String raiseCrops = mUser.getRaiseCrops();
            if (StringUtils.isNotBlank(raiseCrops)) {
                List<String> strings = new ArrayList<>();
                // raiseCrops must be a JSON array of objects with name, area and output keys. For
                // example, [{"name":"rice","area":"5","output":"300"}] becomes the single row
                // 种植：rice 面积：5亩 产量：300千克.
                JSONArray array = JSON.parseArray(raiseCrops);
                if (array != null && array.size() > 0){
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        strings.add("种植：" + object.getString("name") + " 面积："+object.getString("area")+"亩 产量："+object.getString("output")+"千克");
                    }
                }
                // An array that parses to empty adds no rows, so the layout manager and adapter
                // are set only when there is something to show.
                if (strings.size() > 0){
                    multiAdapter = new MultiAdapter<String>(getContext(), strings, R.layout.item_text_user) {
                        @Override
                        public void convert(MultiViewHolder holder, String s, int pos) {
                            holder.setText(R.id.name, s);
                        }
                    };
                    zhengshuRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                    zhengshuRecyclerView.setAdapter(multiAdapter);
                }
            }
            String license = mUser.getLicense();
            if (StringUtils.isNotBlank(license)){
                // Unlike the avatar, the license is not cropped. A blank path loads nothing.
                Glide.with(getContext()).load(Uri.parse(Constant.HOST_IMAGE + license)).into(this.license);
            }
        }
    }

    /**
     * Nothing to fetch, because every value comes from mUser.
     */
    @Override
    protected void initData() throws IOException {

    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_user_hzs;
    }
}
