/*
 * Fills the other-cards section of a given root view. bind finds a horizontal RecyclerView and its
 * container, attaches a new adapter, then passes in the card list. The section is made visible
 * only for a non-null list and is never hidden here, so otherwise it keeps the state the layout
 * gives it. bind must run after rootView is inflated, because both lookups read from it.
 */
package com.pelleren.libs.stamp_v1.views;

import android.app.Activity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.pelleren.libs.req_wallet_stamp_bzbs.models.StampProfileModel;
import com.pelleren.libs.stamp_v1.adapter.StampDetailOtherCardAdapter;
import com.pelleren.libs.utils.ViewUtils;
import com.pelleren.libs.v2.R;

import java.util.ArrayList;

public class OtherCardsView {
    private Activity mActivity;
    private View rootView;
    private RecyclerView recyclerViewOtherCards;
    private LinearLayout layoutOtherCard;
    private ArrayList<StampProfileModel.OtherStamps> otherStampses;
    private StampDetailOtherCardAdapter stampDetailOtherCardAdapter;

    public OtherCardsView(Activity mActivity, View rootView, ArrayList<StampProfileModel.OtherStamps> otherStampses) {
        this.mActivity = mActivity;
        this.rootView = rootView;
        this.otherStampses = otherStampses;
    }

    public void bind() {
        init();
        setup();
    }

    private void init() {
        //for cards
        recyclerViewOtherCards = ButterKnife.findById(rootView, R.id.recycler_view_other_cards);
        layoutOtherCard = ButterKnife.findById(rootView, R.id.layout_other_card);
        // An empty but non-null list still shows the section.
        if (otherStampses != null) {
            ViewUtils.visible(layoutOtherCard);
        }
        // Each bind creates a new adapter, so a second bind replaces the first one instead of
        // adding to it.
        stampDetailOtherCardAdapter = new StampDetailOtherCardAdapter(mActivity);
        recyclerViewOtherCards.setAdapter(stampDetailOtherCardAdapter);
        recyclerViewOtherCards.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
    }

    private void setup() {
        //for cards
        stampDetailOtherCardAdapter.addItem(otherStampses);
        // setup runs after init because init is the only place the adapter is created.
        stampDetailOtherCardAdapter.notifyDataSetChanged();
    }
}
