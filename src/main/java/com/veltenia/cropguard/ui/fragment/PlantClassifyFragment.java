/*
 * Lists the crops that can be recognized and starts the camera for the chosen one. initData asks
 * the presenter for the list at a URL ending in the classify id, recognitionSuccess groups the
 * entries by type, and initAdapter shows them in a five-column grid. A tap stores the crop name
 * and a new cache image path in static Constant fields, then opens CameraInfoActivity, first
 * showing a camera tip dialog while Constant.TIP_CAMERA is set.
 */
package com.veltenia.cropguard.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.InjectPresenter;
import com.veltenia.cropguard.service.base.BaseFragment;
import com.veltenia.cropguard.service.contract.ClassifyContract;
import com.veltenia.cropguard.service.entity.PlantDisease;
import com.veltenia.cropguard.service.entity.Recognition;
import com.veltenia.cropguard.service.presenter.Classify2Presenter;
import com.veltenia.cropguard.ui.adapter.MultiAdapter;
import com.veltenia.cropguard.ui.adapter.MultiViewHolder;
import com.veltenia.cropguard.util.Constant;
import com.veltenia.cropguard.util.Md5U;
import com.veltenia.cropguard.util.view.MyDialog;
import com.veltenia.utillibrary.camera.CameraInfoActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PlantClassifyFragment extends BaseFragment implements ClassifyContract.IClassifyView {
    @BindView(R.id.datian)
    RecyclerView recyclerView;
    @InjectPresenter
    Classify2Presenter classify2Presenter;
    private File file;

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() throws IOException {
        // The id from Md5U becomes the last path segment of the request URL; the answer comes back
        // in recognitionSuccess.
        String classifyId = Md5U.getClassifyId(requireContext());
        String url = "https://service.example/classify/recognition/" + classifyId;
        classify2Presenter.recognition(url);
    }

    @Override
    public void recognitionSuccess(List<Recognition> recognitions) {
        List<Recognition> recognitionsList = new ArrayList<>();
        List<Recognition> tianList = new ArrayList<>();
        List<Recognition> guoList = new ArrayList<>();
        List<Recognition> caiList = new ArrayList<>();
        // Entries are grouped in the fixed order 大田, 水果, 蔬菜 and keep their order within each
        // group, so types [蔬菜, 大田, 水果] end up as [大田, 水果, 蔬菜]; entries of any other type are left
        // out.
        for (int i = 0; i < recognitions.size(); i++) {
            Recognition recognition = recognitions.get(i);
            switch (recognition.getType()) {
                case "大田":
                    tianList.add(recognition);
                    break;
                case "水果":
                    guoList.add(recognition);
                    break;
                case "蔬菜":
                    caiList.add(recognition);
                    break;
            }
        }
        recognitionsList.addAll(tianList);
        recognitionsList.addAll(guoList);
        recognitionsList.addAll(caiList);
        initAdapter(recognitionsList);
    }

    @Override
    public void onFailed(String msg) {

    }

    @Override
    public void onSuccess(PlantDisease plantDisease) {

    }

    private void initAdapter(List<Recognition> recognitionsList) {
        // Each cell shows the crop's display name from getCname and its image, while a click
        // stores getName from the same list position.
        MultiAdapter<Recognition> multiAdapter = new MultiAdapter<Recognition>(getContext(), recognitionsList, R.layout.item_classifier, -1) {
            @Override
            public void convert(MultiViewHolder holder, Recognition recognition, int position) {
                holder.setText(R.id.name, recognition.getCname());
                holder.setImageUrl(R.id.image, recognition.getImg());
            }
        };
        recyclerView.setAdapter(multiAdapter);
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 5));
        multiAdapter.setOnClickListener(new MultiAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                Constant.classifyCategory = recognitionsList.get(position).getName();
                // Naming the file after the current time gives each tap a new path in the cache
                // directory; the same path goes into Constant.classifyImageFilePath and into the
                // filePath extra.
                file = new File(requireContext().getCacheDir(), System.currentTimeMillis() + ".jpg");
                final String filepath = file.getAbsolutePath();
                Constant.classifyImageFilePath = filepath;
                // In the tip branch the camera opens only from the dialog's close button, which
                // also clears TIP_CAMERA so later taps go straight to the camera.
                if (Constant.TIP_CAMERA) {
                    View layout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_camera, null);
                    Dialog dialog = MyDialog.showDialog(getActivity(), layout,
                            true, (float) 0.8, 0f);
                    ImageView close = layout.findViewById(R.id.close);
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            Constant.TIP_CAMERA = false;
                            // jumpActivity names the result screen by its class name as a string,
                            // next to the image path.
                            startActivity(new Intent(requireActivity(), CameraInfoActivity.class).putExtra("jumpActivity", "com.veltenia.cropguard.ui.activity.ImageClassifyResultActivity")
                                    .putExtra("filePath", filepath)
                            );
                        }
                    });
                    dialog.show();
                } else {
                    startActivity(new Intent(requireActivity(), CameraInfoActivity.class).putExtra("jumpActivity", "com.veltenia.cropguard.ui.activity.ImageClassifyResultActivity")
                            .putExtra("filePath", filepath)
                    );

                }
            }
        }, false);
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_plant_classify;
    }
}
