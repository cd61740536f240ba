/*
 * Provides a full-screen viewer that pages through a list of image URLs with horizontal swipes.
 * initData reads the list and the start position from the intent extras "data" and "position",
 * sets up the switcher and its touch handling, and loads the first image. Each swipe moves
 * curIndex and calls loadImage, which fetches the picture on an io thread and sets it on the
 * ImageSwitcher on the main thread. makeView supplies the ImageViews the switcher alternates
 * between.
 */
package com.veltenia.cropguard.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.base.BaseActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ImageSwitcherActivity extends BaseActivity implements ViewSwitcher.ViewFactory {
    @BindView(R.id.is)
    ImageSwitcher is;

    @BindView(R.id.imgNum)
    TextView imgNum;

    /**
     * Replaced by the intent's list in initData. curIndex only indexes it when it is in range,
     * because any move past either end finishes the activity.
     */
    private List<String> urls = new ArrayList<>();
    private int curIndex;
    /**
     * Pixel x positions of the press and the release, compared on ACTION_UP to detect a swipe.
     */
    private int downX;
    private int upX;

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // The factory is registered before any image is set, because ImageSwitcher builds its
        // child views through makeView.
        is.setFactory(this);
        urls = intent.getStringArrayListExtra("data");
        curIndex = intent.getIntExtra("position", 0);

        is.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_right));
        is.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_right));

        // Horizontal swipe of more than 100px switches image; swiping past either end closes the viewer
        is.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = (int) event.getX();
                    // Returning true on ACTION_DOWN keeps the later events of the gesture,
                    // including ACTION_UP, coming to this listener.
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    upX = (int) event.getX();
                    // A finger moving right by more than 100 px goes to the previous image: a
                    // press at 300 and a release at 450 give 150. Moves of 100 px or less change
                    // nothing.
                    if (upX - downX > 100) {
                        curIndex--;
                        if (curIndex < 0) {
                            finish();
                        } else {
                            loadImage(urls.get(curIndex));
                            // The counter is 1-based: index 0 of 3 shows "1/3".
                            imgNum.setText((curIndex + 1) + "/" + urls.size());
                        }

                    } else if (downX - upX > 100) {
                        curIndex++;
                        // With 3 URLs and curIndex 2, a left swipe makes curIndex 3, which is more
                        // than 2, so the viewer closes.
                        if (curIndex > urls.size() - 1) {
                            finish();
                        } else {
                            loadImage(urls.get(curIndex));
                            imgNum.setText((curIndex + 1) + "/" + urls.size());
                        }
                    }
                    return true;
                }
                // Other actions, such as moves, are not consumed.
                return false;
            }
        });

        // The first image comes from the "position" extra, which defaults to 0.
        loadImage(urls.get(curIndex));
        imgNum.setText((curIndex + 1) + "/" + urls.size());
    }

    private void loadImage(final String url) {
        Observable.create(new ObservableOnSubscribe<Drawable>() {
            @Override
            public void subscribe(ObservableEmitter<Drawable> e) throws Exception {
                // Relative paths are resolved against the image server
                String u;
                // Any URL containing "http" is used unchanged. Any other URL is prefixed with a
                // fixed image server base.
                if (url.contains("http")) {
                    u = url;
                } else {
                    u = "http://images.example" + url;
                }
                // Because of subscribeOn, the blocking network read runs on the io scheduler, and
                // Drawable.createFromStream decodes the stream into a drawable.
                Drawable drawable = Drawable.createFromStream(new URL(u).openStream(), "image.jpg");
                e.onNext(drawable);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Drawable>() {
                    @Override
                    public void accept(Drawable drawable) throws Exception {
                        // observeOn delivers the result on the main thread, so the switcher is
                        // updated on the UI thread and plays its in and out animations.
                        is.setImageDrawable(drawable);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The current image stays in place when loading fails.
                    }
                });
    }

    @Override
    protected void initViews() throws Exception {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_switcher;
    }

    @Override
    protected Toolbar getToolBar() {
        return null;
    }

    @Override
    public View makeView() {
        ImageView i = new ImageView(this);
        // MATCH_PARENT makes each generated ImageView fill the switcher's frame.
        i.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return i;
    }
}
