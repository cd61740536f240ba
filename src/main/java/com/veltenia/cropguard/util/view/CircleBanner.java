/*
 * Extends the Banner view so that its own drawing is clipped to a rectangle with rounded corners.
 * init prepares two paints and scales a radius by screen density. onLayout keeps a rectangle
 * matching the view's size. onDraw builds a new rounded path from the current width and height,
 * clips the canvas to it, and only then lets Banner draw.
 */
package com.veltenia.cropguard.util.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.youth.banner.Banner;

public class CircleBanner extends Banner {
    private final RectF roundRect = new RectF();
    private float rect_adius = 600;

    private final Paint maskPaint = new Paint();
    private final Paint zonePaint = new Paint();


    public CircleBanner(Context context) {
        super(context);
        init();
    }

    public CircleBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * rect_adius starts at 600 and is multiplied by density once per instance, so at a density of
     * 2 it becomes 1200. SRC_IN on maskPaint keeps source pixels only where the destination
     * already has pixels.
     */
    private void init() {
        maskPaint.setAntiAlias(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        zonePaint.setAntiAlias(true);
        zonePaint.setColor(Color.WHITE);
        float density = getResources().getDisplayMetrics().density;
        rect_adius = rect_adius * density;
        // A layout without a background skips onDraw, where the rounded clip is set.
        setWillNotDraw(false);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // super.onLayout runs first. roundRect then spans 0,0 to width,height in the view's own
        // coordinates.
        super.onLayout(changed, l, t, r, b);
        int w = getWidth();
        int h = getHeight();
        roundRect.set(0, 0, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();

        Path clipPath = new Path();
        int cornerRadius = 50;
        clipPath.moveTo(0, cornerRadius);
        clipPath.arcTo(new RectF(0, 0, cornerRadius * 2, cornerRadius * 2), -180, 90);  //左上角
        clipPath.lineTo(w - cornerRadius, 0);
        clipPath.arcTo(new RectF(w - cornerRadius * 2, 0, w, cornerRadius * 2), -90, 90); //右上角
        clipPath.lineTo(w, h - cornerRadius);
        clipPath.arcTo(new RectF(w - cornerRadius * 2, h - cornerRadius * 2, w, h), 0, 90);//右下角
        clipPath.lineTo(cornerRadius, h);
        clipPath.arcTo(new RectF(0, h - cornerRadius * 2, cornerRadius * 2, h), 90, 90); //左下角
        clipPath.close();
        // The clip must be set before super.onDraw so that Banner's drawing is confined to the
        // path.
        canvas.clipPath(clipPath);

        super.onDraw(canvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);


    }
}
