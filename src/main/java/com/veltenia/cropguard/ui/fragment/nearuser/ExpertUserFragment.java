/*
 * Fills a profile screen for an expert user: circular avatar, phone, address, and, from the user's
 * expertDetail JSON, the good and intro texts and a three-column image grid. An avatar path
 * containing "http" is used as a URL; any other path is prefixed with Constant.HOST_IMAGE. All
 * work happens in initViews, and initData is empty.
 */
package com.veltenia.cropguard.ui.fragment.nearuser;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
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
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ExpertUserFragment extends BaseFragment {
    /**
     * Set only by the one-argument constructor.
     */
    User mUser;
    public ExpertUserFragment(User user){
        mUser = user;
    }
    public ExpertUserFragment(){}

    @BindView(R.id.head)
    ImageView head;
    @BindView(R.id.tel)
    TextView tel;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.good)
    TextView good;
    @BindView(R.id.intro)
    TextView intro;
    @BindView(R.id.zhengshu)
    RecyclerView zhengshuRecyclerView;
    MultiAdapter<String> multiAdapter;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        if(AppUtil.checkNotNull(mUser)){

            String head = mUser.getHead();
            if(StringUtils.isNotBlank(head)){
                if (head.contains("http")){
                    Glide.with(this)
                            .load(head)
                            .apply(new RequestOptions().circleCrop())
                            .into(this.head);
                }else {
                    Glide.with(this)
                            .load(Constant.HOST_IMAGE + head)
                            .apply(new RequestOptions().circleCrop())
                            .into(this.head);
                }

            }else {
                // A blank head falls back to the bundled near_head drawable, also cropped to a
                // circle.
                Glide.with(this)
                        .load(getResources().getDrawable(R.drawable.near_head))
                        .apply(new RequestOptions().circleCrop())
                        .into(this.head);
            }

            tel.setText(mUser.getTel());
            address.setText(mUser.getAddress());
            // A null or empty expertDetail parses to null and leaves the texts from the layout.
            JSONObject expertDetail = JSON.parseObject(mUser.getExpertDetail());
            if (expertDetail == null) {
                return;
            }
            String goodText = expertDetail.getString("good");
            // Only non-blank values replace the texts the layout starts with.
            if(StringUtils.isNotBlank(goodText)){
                good.setText(goodText);
            }
            String introText = expertDetail.getString("intro");
            if(StringUtils.isNotBlank(introText)){
                intro.setText(introText);
            }
            String imagesText = expertDetail.getString("images");
            if(StringUtils.isNotBlank(imagesText)){
                // images is one string of paths separated by semicolons; "a.jpg;b.jpg" gives two
                // cells, each loaded from Constant.HOST_IMAGE plus the path. split drops trailing
                // empty pieces, so "a.jpg;" gives one cell, but an empty piece between two
                // semicolons stays and loads just the host prefix.
                List<String> images = Arrays.asList(imagesText.split(";"));
                // The list is backed by the split array and has a fixed size.
                multiAdapter = new MultiAdapter<String>(getContext(),images,R.layout.item_image) {
                    @Override
                    public void convert(MultiViewHolder holder, String s, int position) {
                        holder.setImageUrl(R.id.image,Constant.HOST_IMAGE+s);
                    }
                };
                // Three images per row.
                zhengshuRecyclerView.setLayoutManager(new GridLayoutManager(getContext(),3));
                zhengshuRecyclerView.setAdapter(multiAdapter);
            }


        }
    }

    @Override
    protected void initData() throws IOException {

    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_expert_user;
    }
}
