/*
 * Compound row with a plain title and an HTML-rendered content line, inflated from item_zbdq and
 * bound to its two fields with ButterKnife.
 */
package com.veltenia.cropguard.util.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltenia.cropguard.R;

public class ZbdqItem extends LinearLayout {
    @BindView(R.id.title)
    TextView titleE;
    @BindView(R.id.content)
    TextView contentE;

    public ZbdqItem(Context context) {
        super(context);
        init(context);
    }

    public ZbdqItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZbdqItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ZbdqItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Binding must follow inflation; until it runs, titleE and contentE are null and both setters
     * would throw.
     */
    public void init(Context context) {
        View view = inflate(context, R.layout.item_zbdq, this);
        ButterKnife.bind(this, view);

    }

    public void setTitle(String id) {
        titleE.setText(id);
    }

    public void setContent(String content) {
        // Passes the Spanned from Html.fromHtml straight through, so styling in the markup is
        // kept, unlike setTitle, which shows its text as given.
        contentE.setText(Html.fromHtml(content));
    }
}
