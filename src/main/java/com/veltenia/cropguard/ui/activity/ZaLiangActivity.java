/*
 * Shows the images of one ZaLiang item that arrives as the "data" extra. Its name becomes the
 * toolbar title, and its url field is split on commas into separate image URLs. Each URL is
 * downloaded and decoded to a Bitmap on an io thread. On the main thread each Bitmap is then
 * wrapped in an ImageView and appended to the container, in the order the URLs appear.
 */
package com.veltenia.cropguard.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.service.entity.ZaLiang;
import com.veltenia.utillibrary.Utils.AppUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.URL;

public class ZaLiangActivity extends BaseActivity {


    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.container)
    LinearLayout linearLayout;

    @Override
    protected void initViews() throws Exception {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_za_liang;
    }

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }
    @Override
    protected void initData() {
        ZaLiang zaLiang = (ZaLiang) getIntent().getSerializableExtra("data");
        toolbarTitle.setText(zaLiang.getName());
        if(AppUtil.checkNotNull(zaLiang)){

            // fromArray emits the URLs one by one. If a URL fails to open or read, the error ends
            // the whole stream, so later images are not loaded while the ones already added stay.
            // A null from decodeStream ends it the same way, because RxJava 2 does not accept null
            // values.
            Observable.fromArray(zaLiang.getUrl().split(",")).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .map(new Function<String,Bitmap>(){

                        @Override
                        public Bitmap apply(String s) throws Exception {
                            return BitmapFactory.decodeStream(new URL(s).openStream());
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Bitmap>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }

                        @Override
                        public void onNext(Bitmap s) {
                            ImageView imageView = new ImageView(getContext());
                            imageView.setImageBitmap(s);
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            // MATCH_PARENT in both directions combined with FIT_XY stretches each
                            // image to the container's size, ignoring its aspect ratio.
                            imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                            linearLayout.addView(imageView);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // Errors are only logged; nothing is shown on screen.
                            throwable.printStackTrace();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        }
    }
}
