/*
 * Hosts a two-page stamp screen whose pages are switched only by tapping the Discover and History
 * texts, since swiping is turned off. createLayout reads the arguments, builds the pager adapter
 * with the config string, adds its item and reports the screen to analytics. setUnderlineDiscover
 * keeps the underline, the text colour and the current page in step for both tabs.
 */
package com.samsung.th.galaxyappcenter.activity.stamp.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pelleren.libs.analytics.AnalyticsUtils;
import com.pelleren.libs.widget.text.UnderlineTextView;
import com.pelleren.libs.widget.viewpager.SwipeEnabledViewPager;
import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.activity.base.BaseCustomFragment;
import com.samsung.th.galaxyappcenter.activity.stamp.pager.StampPagerAdapter;
import com.samsung.th.galaxyappcenter.util.AnalyticsConstant;

public class StampFragment extends BaseCustomFragment {

    String textTopBar, config;

    private StampPagerAdapter pagerAdapter;

    @Bind(R.id.tv_discover)
    UnderlineTextView tvDiscover;
    @Bind(R.id.tv_history)
    UnderlineTextView tvHistory;

    @Bind(R.id.enabled_view_pager)
    SwipeEnabledViewPager enabledViewPager;

    @Bind(R.id.tvLoadApp)
    TextView tvLoadApp;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_stamp;
    }

    @Override
    protected void createLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: getArg must fill config and textTopBar before init hands them to the
        // adapter and the label, and init must create pagerAdapter before setup adds to it.
        getArg();
        init();
        setup();
        AnalyticsUtils.sendAnalyticsScreen(AnalyticsConstant.scrStamp_Dashboard);
    }

    private void getArg() {
        textTopBar = getArguments().getString("text_load_app");
        config = getArguments().getString("config");
    }

    private void init() {
        setUnderlineDiscover(true);

        pagerAdapter = new StampPagerAdapter(getChildFragmentManager(), config);
        enabledViewPager.setAdapter(pagerAdapter);
        // With paging off, the page changes only through setUnderlineDiscover.
        enabledViewPager.setPagingEnabled(false);

        tvLoadApp.setText(textTopBar);
    }

    private void setup() {
        pagerAdapter.addItem();
        pagerAdapter.notifyDataSetChanged();
    }

    private void setUnderlineDiscover(boolean isDiscover) {
        tvDiscover.setUnderline(isDiscover);
        tvHistory.setUnderline(!isDiscover);

        // Example: isDiscover false selects page 1, underlines History, colours History with
        // colorPrimary and Discover black; true selects page 0 and does the reverse.
        enabledViewPager.setCurrentItem(!isDiscover ? 1 : 0);
        tvDiscover.setTextColor(ContextCompat.getColor(mActivity, isDiscover ? R.color.colorPrimary : R.color.black));
        tvHistory.setTextColor(ContextCompat.getColor(mActivity, isDiscover ? R.color.black : R.color.colorPrimary));
    }

    @OnClick({R.id.tv_discover, R.id.tv_history})
    public void onClick(View view) {
        // Any other id falls through and leaves the tabs unchanged.
        switch (view.getId()) {
            case R.id.tv_discover:
                setUnderlineDiscover(true);
                break;
            case R.id.tv_history:
                setUnderlineDiscover(false);
                break;
        }
    }
}
