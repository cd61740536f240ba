/*
 * Shows one pest detection result: a name, a score text, a rounded image loaded from a URL and an
 * info text. ButterKnife binds the child widgets right after the layout is inflated, so initData
 * can only be used once construction has finished.
 */
package com.veltenia.cropguard.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.veltenia.cropguard.R;

public class PestDetectView extends ConstraintLayout {

    @BindView(R.id.name)
    TextView nameText;

    @BindView(R.id.score)
    TextView scoreText;

    @BindView(R.id.info)
    TextView infoText;

    @BindView(R.id.detail)
    TextView detailText;

    @BindView(R.id.sqlImage)
    ImageView sqlImageView;

    public PestDetectView(Context context) {
        super(context);
        init(context);
    }

    public PestDetectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PestDetectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View view = inflate(context, R.layout.sample_pest_detect_view, this);

        // Inflating with this view as root returns this view, so the bind fills the annotated
        // fields. Those fields must stay non-private so the binding class can assign them.
        ButterKnife.bind(this, view);
    }

    public void initData(Context context, String name, String score, String imageUrl, String info) {
        nameText.setText(name);
        scoreText.setText(score);

        // 提供圆角效果
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(20));
        // Glide loads the image asynchronously and fills sqlImageView when done, tied to the
        // lifecycle of the given context.
        Glide.with(context).load(imageUrl).apply(requestOptions).into(sqlImageView);

        infoText.setText(info);
    }
}
