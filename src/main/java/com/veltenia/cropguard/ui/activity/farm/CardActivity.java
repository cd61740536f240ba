/*
 * Shows a single Card passed in the intent. initViews reads it, loads the photo with Glide from
 * Constant.HOST_IMAGE joined with the card's head path, and fills in name and company; initData
 * does nothing.
 */
package com.veltenia.cropguard.ui.activity.farm;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.service.entity.Card;
import com.veltenia.cropguard.util.Constant;

/**
 * One card, handed in under "data": its holder's photo, name and company.
 */
public class CardActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.head)
    ImageView head;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.company)
    TextView company;

    @Override
    protected void initViews() {
        toolbarTitle.setText("名片");
        // The caller must put a Card under "data" as a Serializable; a missing extra yields null
        // and the next line throws.
        Card card = (Card) getIntent().getSerializableExtra("data");
        // The head value is appended to the prefix unchanged, so a head of a/b.jpg loads
        // Constant.HOST_IMAGE followed directly by a/b.jpg.
        Glide.with(this).load(Constant.HOST_IMAGE + card.getHead()).into(head);
        name.setText(card.getName());
        company.setText(card.getCompany());
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_card;
    }

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }
}
