/*
 * Lists cards in a vertical RecyclerView and opens the tapped one in CardActivity. initViews
 * builds the adapter over the cards list and wires up the click handler. initData then asks
 * CardPresenter for data, and getAllSuccess appends the result to the adapter. The add, update,
 * delete and single-get callbacks are empty, and failures are only logged.
 */
package com.veltenia.cropguard.ui.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.InjectPresenter;
import com.veltenia.cropguard.service.base.BaseFragment;
import com.veltenia.cropguard.service.contract.ICardContract;
import com.veltenia.cropguard.service.entity.Card;
import com.veltenia.cropguard.service.presenter.CardPresenter;
import com.veltenia.cropguard.ui.activity.farm.CardActivity;
import com.veltenia.cropguard.ui.adapter.MultiAdapter;
import com.veltenia.cropguard.ui.adapter.MultiViewHolder;
import com.veltenia.cropguard.util.Constant;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AllCardFragment extends BaseFragment implements ICardContract.ICardView {

    @InjectPresenter
    CardPresenter cardPresenter;
    private MultiAdapter<Card> multiAdapter;
    /**
     * The click handler reads cards.get(i), so a tap opens the right card only if the adapter's
     * rows are held in this same list.
     */
    private List<Card> cards = new ArrayList<>();
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected int setLayout() {
        return R.layout.fragment_all_card;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        multiAdapter = new MultiAdapter<Card>(getContext(), cards, R.layout.item_card) {
            @Override
            public void convert(MultiViewHolder holder, Card card, int position) {
                // card.getHead() is a path that is appended to Constant.HOST_IMAGE to form the
                // full image URL.
                holder.setImageUrl(R.id.head, Constant.HOST_IMAGE + card.getHead());
                holder.setText(R.id.name, card.getName());
                holder.setText(R.id.company, card.getCompany());
            }
        };

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        recyclerView.setAdapter(multiAdapter);

        multiAdapter.setOnClickListener(new MultiAdapter.OnClickListener() {
            @Override
            public void onClick(int i) {
                Intent intent = new Intent(getActivity(), CardActivity.class);
                // The cast picks the Serializable overload of putExtra and throws
                // ClassCastException at runtime if Card does not implement Serializable.
                intent.putExtra("data", (Serializable) cards.get(i));
                startActivity(intent);
            }
        },false);
    }

    @Override
    protected void initData() {
        // The answer comes back through getAllSuccess or fail, both of which rely on the views and
        // adapter that initViews set up.
        cardPresenter.get();
    }

    @Override
    public void addSuccess(Card card) {

    }

    @Override
    public void updateSuccess(Card card) {

    }

    @Override
    public void deleteSuccess() {

    }

    @Override
    public void getAllSuccess(List<Card> cards) {
        // New cards are added to the adapter's current contents rather than replacing them.
        multiAdapter.appendList(cards);
    }

    @Override
    public void getSuccess(Card card) {

    }

    @Override
    public void fail(String msg) {
        log(msg);
    }
}
