/*
 * Starts pest photo capture and lists recognised pests. initData calls Md5U.getClassifyId with the
 * context and then arms the camera button. Each tap makes a timestamp-named jpg path in the cache
 * directory, stores it in Constant.classifyImageFilePath and opens CameraActivity with that path
 * and the result screen's class name. recognitionPestSuccess shows the pests in a four-column grid
 * of names and round images; the other presenter callbacks leave the screen unchanged.
 */
package com.veltenia.cropguard.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.InjectPresenter;
import com.veltenia.cropguard.service.base.BaseFragment;
import com.veltenia.cropguard.service.contract.IClassifyPestContract;
import com.veltenia.cropguard.service.entity.ClassifyPest;
import com.veltenia.cropguard.service.presenter.ClassifyPestPresenter;
import com.veltenia.cropguard.ui.adapter.MultiAdapter;
import com.veltenia.cropguard.ui.adapter.MultiViewHolder;
import com.veltenia.cropguard.util.Constant;
import com.veltenia.cropguard.util.Md5U;
import com.veltenia.utillibrary.camera.CameraActivity;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class PestClassifyFragment extends BaseFragment  implements IClassifyPestContract.IClassifyPestView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.start)
    ImageView camera;
    /**
     * Holds the capture target of the most recent tap; each tap replaces it.
     */
    File file;
    @InjectPresenter
    private ClassifyPestPresenter classifyPestPresenter;

    @Override
    protected int setLayout() {
        return R.layout.fragment_pest_classify;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() throws IOException {
        Md5U.getClassifyId(getContext());

        camera.setOnClickListener(
                e -> {
                    // The millisecond timestamp gives each tap its own file name in the cache
                    // directory.
                    file = new File(requireContext().getCacheDir(), System.currentTimeMillis() + ".jpg");
                    String path = file.getAbsolutePath();
                    // The path is kept in a static field as well as sent as the "filePath" extra.
                    Constant.classifyImageFilePath = path;
                    // "jumpActivity" carries a fully qualified class name as a plain string.
                    startActivity(new Intent(requireActivity(), CameraActivity.class)
                            .putExtra("jumpActivity", "com.veltenia.cropguard.ui.activity.ImageClassifyPestResultActivity")
                            .putExtra("filePath", path));
                }
        );
    }

    @Override
    public void recognitionPestSuccess(List<ClassifyPest> classifyPests) {
        // Each result builds a new adapter, replacing whatever the grid showed before.
        MultiAdapter<ClassifyPest> adapter = new MultiAdapter<ClassifyPest>
                (getContext(), classifyPests, R.layout.item_pest) {
            @Override
            public void convert(MultiViewHolder holder, ClassifyPest classifyPest, int pos) {
                holder.setText(R.id.name, classifyPest.getCname());
                holder.setImageUrlCircle(R.id.image, classifyPest.getUrl());
            }
        };
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void classifySuccess(String ss) {

    }

    @Override
    public void classifyFailed(String s) {

    }

    @Override
    public void recognitionPestFailed(String error) {
    }

    @Override
    public void getPestByNameFailed(String error) {
    }

    @Override
    public void getPestByNameSuccess(ClassifyPest classifyPest) {
    }

}
