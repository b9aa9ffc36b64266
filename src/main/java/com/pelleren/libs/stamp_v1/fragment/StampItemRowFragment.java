/*
 * Shows one page of stamps as a four-column grid, with the page model carried as a Gson JSON
 * string in the fragment arguments. createLayout runs initArg, initWidget, init, then setup: the
 * model is restored before the adapter exists, and the RecyclerView is found before the adapter is
 * attached to it. updateStamp and setup share the stamp and stampProfileModel fields.
 */
package com.pelleren.libs.stamp_v1.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.pelleren.libs.req_wallet_stamp_bzbs.models.StampProfileModel;
import com.pelleren.libs.stamp_v1.adapter.StampDetailAdapter;
import com.pelleren.libs.stamp_v1.models.StampPagingModel;
import com.pelleren.libs.v2.R;
import com.pelleren.libs.v2.common.BaseFragment;
import com.google.gson.Gson;

public class StampItemRowFragment extends BaseFragment {
    /**
     * Key under which newInstance stores the JSON page model and initArg reads it back.
     */
    public static final String KEY_STAMP_PAGING_MODEL = "@:stampPagingModel";
    /**
     * Grid column count; with 4, a page of 10 stamps fills two rows and half of a third.
     */
    public static final int ItemPerRow = 4;
    RecyclerView recyclerView;
    private StampPagingModel stamp;
    private StampProfileModel stampProfileModel;
    private StampDetailAdapter stampDetailAdapter;

    /**
     * The Bundle holds only a string, so the fragment later works on a Gson-built copy rather than
     * the object passed here.
     */
    public static Fragment newInstance(StampPagingModel stamp) {
        Fragment f = new StampItemRowFragment();
        Bundle args = new Bundle();
        args.putString(KEY_STAMP_PAGING_MODEL, new Gson().toJson(stamp));
        f.setArguments(args);
        return f;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_libs_stamp_detail_page;
    }

    @Override
    protected void createLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initArg();
        initWidget();
        init();
        setup();
    }

    /**
     * Before createLayout has run, the adapter is null, so nothing is drawn. initArg later
     * keeps this stamp and stampProfileModel, and only reads the argument copy if no stamp is set.
     */
    public void updateStamp(StampPagingModel stamp, StampProfileModel stampProfileModel) {
        this.stamp = stamp;
        this.stampProfileModel = stampProfileModel;
        setup();
    }

    private void initArg() {
        // The null check lets a stamp set earlier through updateStamp win over the argument copy.
        if (stamp == null) {
            stamp = new Gson().fromJson(getArguments().getString(KEY_STAMP_PAGING_MODEL), StampPagingModel.class);
        }
    }

    private void initWidget() {
        recyclerView = ButterKnife.findById(rootView, R.id.recycler_view);
    }

    private void init() {
        stampDetailAdapter = new StampDetailAdapter(mActivity);
        recyclerView.setAdapter(stampDetailAdapter);
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, ItemPerRow));
        recyclerView.setHasFixedSize(true);
    }

    private void setup() {
        if (stampDetailAdapter != null) {
            // stampProfileModel is still null here when only the arguments supplied the stamp,
            // since only updateStamp sets it.
            stampDetailAdapter.addItem(stamp, stampProfileModel);
            stampDetailAdapter.notifyDataSetChanged();
        }
    }

}
