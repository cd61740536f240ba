/*
 * Shows text with a typing effect: a timer emits one tick per character, and each tick shows one
 * more character of the text on the main thread. The subscription is kept so stopType can end the
 * effect early. An optional listener hears when typing starts and when the whole text is shown.
 */
package com.veltenia.cropguard.util.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class TypeTextView extends AppCompatTextView
{
    private Context mContext = null;
    private String mShowTextString = null;
    private OnTypeViewListener mOnTypeViewListener = null;
    private int mTypeTimeDelay = TYPE_TIME_DELAY;
    private static final int TYPE_TIME_DELAY = 80;
    Disposable mDisposable;

    public TypeTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initTypeTextView(context);
    }

    public TypeTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initTypeTextView(context);
    }

    public TypeTextView(Context context)
    {
        super(context);
        initTypeTextView(context);
    }

    /**
     * 开始显示文字
     * @param showText 显示的文字
     * @param typeTimeDelay 打字的间隔时间
     */
    public void start(String showText, Integer typeTimeDelay, OnTypeViewListener onTypeViewListener)
    {
        if(onTypeViewListener != null)
        {
            mOnTypeViewListener = onTypeViewListener;
        }

        // interval fires on RxJava's computation scheduler, first after one delay, and take limits
        // it to showText.length() ticks. An empty string completes at once.
        Observable.interval(typeTimeDelay, TimeUnit.MILLISECONDS)
                .take(showText.length())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Stores the subscription handle that stopType uses; each start call
                        // overwrites it with that run's handle.
                        mDisposable = disposable;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if(onTypeViewListener != null)
                        {
                            onTypeViewListener.onTypeStart();
                        }
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Tick n shows the first n + 1 characters, so "abc" appears as "a", "ab",
                        // then "abc".
                        String tempStr = showText.substring(0, aLong.intValue() + 1);
                        setText(tempStr);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        // Runs only after every character is shown. A run ended by stopType
                        // disposes the subscription and never reaches here.
                        if(onTypeViewListener != null)
                        {
                            onTypeViewListener.onTypeOver();
                        }
                    }
                });
    }

    /**
     * 停止打字效果
     */
    public void stopType()
    {
        // Disposing cancels the timer, so the text stays at the last prefix shown and onTypeOver
        // is not called.
        if(mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    public void start(String showText, OnTypeViewListener onTypeViewListener)
    {
        // Uses a 100 ms delay per character.
        start(showText, 100, onTypeViewListener);
    }

    private void initTypeTextView(Context context)
    {
        mContext = context;
    }

    public void setOnTypeViewListener(OnTypeViewListener onTypeViewListener)
    {
        mOnTypeViewListener = onTypeViewListener;
    }

    public static interface OnTypeViewListener
    {
        void onTypeStart();
        void onTypeOver();
    }
}
