/*
 * A text view that acts as if it always has focus, which TextView's marquee needs in order to keep
 * scrolling.
 */
package com.veltenia.cropguard.util.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ScrollingTextView extends AppCompatTextView {

    //三构造函数
    public ScrollingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ScrollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollingTextView(Context context) {
        super(context);
    }

    //重写了该方法后，文本将可以滚动
    @Override
    public boolean isFocused() {
        return true;
    }

    /**
     * Focus losses are not passed to the superclass, so TextView never sees the view lose focus
     * and does not stop the marquee. The window-focus override below does the same.
     */
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        if (focused) super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    public void onWindowFocusChanged(boolean focused) {
        if (focused) super.onWindowFocusChanged(focused);
    }
}
