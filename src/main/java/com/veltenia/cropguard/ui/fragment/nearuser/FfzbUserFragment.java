/*
 * Fills a profile screen for a user with machinery: circular avatar, type, phone, address,
 * enterprise name, license picture, a list of machines with counts and fees, and a grid of images.
 * The machine rows and the images both come from the machineryDetail JSON, which is parsed once
 * and read for its "machine" array and its "images" string. Everything runs in initViews, and
 * initData is empty.
 */
package com.veltenia.cropguard.ui.fragment.nearuser;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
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
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class FfzbUserFragment extends BaseFragment {
    /**
     * Set only by the one-argument constructor; null otherwise.
     */
    User mUser;
    public FfzbUserFragment(User user){
        mUser = user;
    }
    public FfzbUserFragment(){}

    @BindView(R.id.head)
    ImageView head;
    /**
     * Shows the user's type.
     */
    @BindView(R.id.a)
    TextView a;
    @BindView(R.id.tel)
    TextView tel;
    @BindView(R.id.address)
    TextView address;
    /**
     * Enterprise name; the layout text stays when the name is blank.
     */
    @BindView(R.id.enteranme)
    TextView enteranme;
    /**
     * License picture; left as the layout has it when the user has no license path.
     */
    @BindView(R.id.license)
    ImageView license;
    MultiAdapter<String> multiAdapter;
    /**
     * Adapter for the machine rows; multiAdapter serves the image grid.
     */
    MultiAdapter<String> multiAdapterInfor;
    @BindView(R.id.nongji_infor)
    RecyclerView nongjiInfor;
    @BindView(R.id.tupian)
    RecyclerView tupian;
    @Override
    protected void initViews(Bundle savedInstanceState) {
        if(AppUtil.checkNotNull(mUser)){
            String head = mUser.getHead();
            if(StringUtils.isNotBlank(head)){
                // head is always prefixed with Constant.HOST_IMAGE and cropped to a circle.
                Glide.with(this)
                        .load(Constant.HOST_IMAGE + head)
                        .apply(new RequestOptions().circleCrop())
                        .into(this.head);
            }else {
                Glide.with(this)
                        .load(getResources().getDrawable(R.drawable.near_head))
                        .apply(new RequestOptions().circleCrop())
                        .into(this.head);
            }
            a.setText(mUser.getType());
            tel.setText(mUser.getTel());
            address.setText(mUser.getAddress());

            String machineryDetail = mUser.getMachineryDetail();
            if(StringUtils.isNotBlank(machineryDetail)){
                // A missing "machine" array only skips the rows; the "images" string is still read
                // below.
                JSONObject machineryDetailJSON = JSON.parseObject(machineryDetail);
                JSONArray jsonArray = machineryDetailJSON.getJSONArray("machine");
                if(jsonArray != null && jsonArray.size() > 0){
                    List<String> images = new ArrayList<>();
                    for(int i=0;i<jsonArray.size();i++){
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Example:
                        // {"machineName":"Harvester","machineNum":"2","machinePrice":"30"} gives
                        // Harvester, three spaces, 2 with the count unit, then the fee label, 30
                        // and the currency unit. A missing field shows as the text null through
                        // string concatenation.
                        images.add(jsonObject.getString("machineName")+"   "+jsonObject.getString("machineNum")+"台   每亩收费 "+jsonObject.getString("machinePrice")+"元");
                    }
                    multiAdapterInfor = new MultiAdapter<String>(getContext(),images, R.layout.item_text) {
                        @Override
                        public void convert(MultiViewHolder holder, String s, int position) {
                            holder.setText(R.id.name,s);
                        }
                    };
                    nongjiInfor.setLayoutManager(new LinearLayoutManager(getContext()));
                    nongjiInfor.setAdapter(multiAdapterInfor);
                }
                String imagesText = machineryDetailJSON.getString("images");
                if(StringUtils.isNotBlank(imagesText)){
                    // Paths are separated by ';' and each is loaded from Constant.HOST_IMAGE plus
                    // the path; "x.jpg;y.jpg" fills two cells of the three-column grid.
                    List<String> images = Arrays.asList(imagesText.split(";"));
                    multiAdapter = new MultiAdapter<String>(getContext(),images,R.layout.item_image) {
                        @Override
                        public void convert(MultiViewHolder holder, String s, int position) {
                            holder.setImageUrl(R.id.image,Constant.HOST_IMAGE+s);
                        }
                    };
                    tupian.setLayoutManager(new GridLayoutManager(getContext(),3));
                    tupian.setAdapter(multiAdapter);
                }
            }

            // Only a non-blank name replaces the layout text.
            String enterpriseName = mUser.getEnterpriseName();
            if(StringUtils.isNotBlank(enterpriseName)){
                enteranme.setText(enterpriseName);
            }

            String license = mUser.getLicense();
            // The local license string hides the field, so this.license names the target view; the
            // path gets the host prefix and no circle crop.
            if(StringUtils.isNotBlank(license))Glide.with(this).load(Constant.HOST_IMAGE+license).into(this.license);

        }
    }


    @Override
    protected void initData() throws IOException {

    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_user_ffzb;
    }
}
