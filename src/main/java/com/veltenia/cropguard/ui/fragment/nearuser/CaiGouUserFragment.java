/*
 * Fills a profile screen for a purchasing user: circular avatar, phone, address, enterprise name
 * and one text row per crop the user buys. The user comes only from the constructor and is kept in
 * a field, not in the fragment's arguments. initViews does all the work, initData is empty, and
 * setLayout names the layout that is used.
 */
package com.veltenia.cropguard.ui.fragment.nearuser;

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

public class CaiGouUserFragment extends BaseFragment {
    /**
     * User whose profile is shown; the no-arg constructor leaves it null.
     */
    User mUser;
    public CaiGouUserFragment(User user){
        mUser = user;
    }
    public CaiGouUserFragment(){}

    @BindView(R.id.head)
    ImageView head;
    @BindView(R.id.tel)
    TextView tel;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.enterprise)
    TextView enterprise;
    /**
     * Bound to R.id.pinzhong; it holds the purchase rows.
     */
    @BindView(R.id.pinzhong)
    RecyclerView zhengshuRecyclerView;
    MultiAdapter<String> multiAdapter;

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
                // A blank head falls back to the bundled near_head drawable, cropped the same way.
                Glide.with(this)
                        .load(getResources().getDrawable(R.drawable.near_head))
                        .apply(new RequestOptions().circleCrop())
                        .into(this.head);
            }

            tel.setText(mUser.getTel());
            address.setText(mUser.getAddress());
            enterprise.setText(mUser.getEnterpriseName());

            String purchasingCrops = mUser.getPurchasingCrops();
            if(StringUtils.isNotBlank(purchasingCrops)){
                List<String> images = new ArrayList<>();
                // purchasingCrops is a JSON array of objects with name and purchaseVolume.
                // Example: [{"name":"Rice","purchaseVolume":"500"}] gives one row: the purchase
                // label, Rice, two spaces, the volume label, 500 and the unit suffix.
                JSONArray jsonArray = JSON.parseArray(purchasingCrops);
                // A null or empty parse result leaves the row list empty.
                if(jsonArray != null && jsonArray.size() > 0){
                    for(int i=0;i<jsonArray.size();i++){
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        images.add("采购："+jsonObject.getString("name")+"  "+"采购量："+jsonObject.getString("purchaseVolume")+"千克");
                    }
                }
                // The adapter is attached only when there is at least one row.
                if(images.size()>0){
                    multiAdapter = new MultiAdapter<String>(getContext(),images,R.layout.item_text_user) {
                        @Override
                        public void convert(MultiViewHolder holder, String s, int position) {
                            holder.setText(R.id.name,s);
                        }
                    };
                    zhengshuRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                    zhengshuRecyclerView.setAdapter(multiAdapter);
                }

            }
        }

    }

    @Override
    protected void initData() throws IOException {

    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_user_caigou;
    }
}
