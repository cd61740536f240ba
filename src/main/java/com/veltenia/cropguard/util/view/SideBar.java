/*
 * A vertical index strip that draws A–Z and "#" in equal-height rows and maps a touch position to
 * one of those rows. Drawing and touch handling both divide the view height by the 27 letters, so
 * the letter under the finger is the one drawn there. The choose field remembers the last reported
 * row, so the listener fires only when the finger enters a new row; it resets when the touch ends.
 */
package com.veltenia.cropguard.util.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 右侧字母索引条：A–Z 和 #，触摸时回调所触字母。
 */
public class SideBar extends View {

    private static final String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
            "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * Index of the last reported letter. It is -1 while no touch is in progress, so the first
     * touch always reports.
     */
    private int choose = -1;
    private final Paint paint = new Paint();

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Integer division: a 550-pixel bar gives 20-pixel rows and leaves 10 pixels unused at the
        // bottom.
        int singleHeight = height / letters.length;
        paint.setAntiAlias(true);
        // A text size of 70% of the row height leaves a gap between neighbouring letters.
        paint.setTextSize(singleHeight * 0.7f);
        paint.setColor(Color.parseColor("#666666"));
        for (int i = 0; i < letters.length; i++) {
            float x = width / 2f - paint.measureText(letters[i]) / 2;
            // The y value is the text baseline, set at the bottom of row i: with 20-pixel rows,
            // "A" sits on y=20 and "#" on y=540.
            float y = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], x, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Scales the touch y to a row index. In a 540-pixel bar, y=250 gives 250/540*27 = 12.5,
        // which truncates to 12 ("M"). A y just above the top truncates toward zero and still
        // gives row 0, while values below 0 or above 26 fail the range check below.
        int c = (int) (event.getY() / getHeight() * letters.length);
        // Ending or cancelling the touch clears the choice, so the next touch reports its letter
        // even if it is the same one. No callback signals the end.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            return true;
        }
        // 手指滑过同一个字母时只回调一次
        if (c != choose && c >= 0 && c < letters.length) {
            choose = c;
            if (onTouchingLetterChangedListener != null) {
                onTouchingLetterChangedListener.onTouchingLetterChanged(letters[c]);
            }
        }
        // Every touch event delivered to the bar is consumed.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
