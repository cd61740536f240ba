/*
 * Shows a read-only profile of the User given to the constructor: avatar, phone, address,
 * category, intro text, a three-column image grid and a license image. Most of it comes from
 * nhzIntro, a JSON object string with category, intro and images keys, parsed once in initViews.
 * With the no-argument constructor, mUser stays null and no view is filled.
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

public class NhzUserFragment extends BaseFragment {

    @BindView(R.id.head)
    ImageView head;
    @BindView(R.id.tel)
    TextView tel;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.category)
    TextView category;
    @BindView(R.id.intro)
    TextView intro;
    @BindView(R.id.tupian)
    RecyclerView tupian;
    @BindView(R.id.license)
    ImageView license;
    MultiAdapter<String> multiAdapter;
    User mUser;

    public NhzUserFragment(){}

    public NhzUserFragment(User user){
        mUser = user;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        if (AppUtil.checkNotNull(mUser)){
            String head = mUser.getHead();
            if (StringUtils.isNotBlank(head)){
                Glide.with(this).load(Constant.HOST_IMAGE + head).apply(new RequestOptions().circleCrop()).into(this.head);
            } else {
                Glide.with(this).load(getResources().getDrawable(R.drawable.near_head)).apply(new RequestOptions().circleCrop()).into(this.head);
            }
            tel.setText(mUser.getTel());
            address.setText(mUser.getAddress());
            String nhzIntro = mUser.getNhzIntro();
            if (StringUtils.isNotBlank(nhzIntro)){
                JSONObject jsonObject = JSON.parseObject(nhzIntro);
                String category = jsonObject.getString("category");
                if (StringUtils.isNotBlank(category)){
                    // The last character of category is cut off before display, so "fruit," shows
                    // as "fruit". A one-character value ends up as empty text.
                    this.category.setText(category.substring(0, category.length() - 1));
                }
                String intro = jsonObject.getString("intro");
                if (StringUtils.isNotBlank(intro)){
                    this.intro.setText(intro);
                }
                String images = jsonObject.getString("images");
                if (StringUtils.isNotBlank(images)){
                    // images is a ';'-separated list of paths, so "a.jpg;b.jpg" gives two cells,
                    // each loaded from Constant.HOST_IMAGE plus the path. A trailing ';' adds no
                    // empty cell, because String.split drops trailing empty strings.
                    List<String> strings = Arrays.asList(images.split(";"));
                    multiAdapter = new MultiAdapter<String>(getContext(), strings, R.layout.item_image) {
                        @Override
                        public void convert(MultiViewHolder holder, String s, int pos) {
                            holder.setImageUrl(R.id.image, Constant.HOST_IMAGE + s);
                        }
                    };
                    // Three columns, so seven images fill two full rows and one more cell.
                    tupian.setLayoutManager(new GridLayoutManager(getContext(), 3));
                    tupian.setAdapter(multiAdapter);
                }
            }
            String license = mUser.getLicense();
            if (StringUtils.isNotBlank(license)){
                // The license is loaded without a crop. A blank path leaves the view as laid out.
                Glide.with(this).load(Constant.HOST_IMAGE + license).into(this.license);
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
        return R.layout.fragment_nhz_user;
    }
}
