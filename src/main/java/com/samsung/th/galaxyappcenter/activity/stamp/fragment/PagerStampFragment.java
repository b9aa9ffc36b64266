/*
 * Shows stamps fetched from the wallet service, requested with the wallet token, in a one-column
 * pull-to-refresh grid. createLayout runs argument injection, view setup and the first load, in
 * that order. Pull-down and onResume, when the lock screen is not running, reload the data. Both
 * the cached and the fresh response are parsed into stampModels and handed to setupDataAdapter,
 * which toggles between the grid and the "not found" text; a failed request shows that text too.
 * Tapping a stamp opens its detail screen only when the network is up and BBUtil.IsSamsungMobile
 * holds.
 */
package com.samsung.th.galaxyappcenter.activity.stamp.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;

import com.pelleren.libs.analytics.AnalyticsUtils;
import com.pelleren.libs.req_wallet_stamp_bzbs.url.UrlStampWalletBzbs;
import com.pelleren.sdk.action.model.wallet.stamp.StampModel;
import com.pelleren.libs.utils.Logg;
import com.pelleren.libs.utils.NetUtil;
import com.pelleren.libs.utils.ValidateUtils;
import com.pelleren.libs.utils.ViewUtils;
import com.pelleren.libs.v2.http.okhttp.HttpRequest;
import com.pelleren.libs.v2.http.okhttp.ResponseListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.internal.PullToRefreshBase;
import com.hannesdorfmann.fragmentargs.FragmentArgs;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.samsung.th.galaxyappcenter.AppSetting;
import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.UserLogin;
import com.samsung.th.galaxyappcenter.activity.base.BaseCustomFragment;
import com.samsung.th.galaxyappcenter.activity.stamp.StampDetailActivity;
import com.samsung.th.galaxyappcenter.activity.stamp.adapter.StampAdapter;
import com.samsung.th.galaxyappcenter.adapter.dashboard.DashboardAdapter;
import com.samsung.th.galaxyappcenter.control.HeaderGridView;
import com.samsung.th.galaxyappcenter.control.PullToRefreshGridView;
import com.samsung.th.galaxyappcenter.lockscreen.LockScreenActivity;
import com.samsung.th.galaxyappcenter.util.AnalyticsConstant;
import com.samsung.th.galaxyappcenter.util.BBUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

@FragmentWithArgs
public class PagerStampFragment extends BaseCustomFragment {
    /**
     * The GridView inside pullRefreshGridView; set in init and used for layout, adapter and click
     * handling.
     */
    private GridView gridView;
    private StampAdapter adapter;

    @Bind(R.id.gridGallery)
    PullToRefreshGridView pullRefreshGridView;
    @Bind(R.id.tv_data_not_found)
    TextView tvDataNotFound;

    /**
     * Replaced wholesale by each response. Click handling indexes into it by grid position, so it
     * has to match what the adapter currently shows.
     */
    private ArrayList<StampModel> stampModels;
    /**
     * Filled by FragmentArgs.inject from the bundle written by PagerStampFragmentBuilder.
     */
    @Arg
    String pageTab;
    @Arg
    String config;


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_stamp_pager;
    }

    @Override
    protected void createLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must run before anything reads the @Arg fields. It throws if the arguments bundle lacks
        // pageTab or config.
        FragmentArgs.inject(this);
        init();
        setup();
        loadData();
    }

    private void init() {
        // init has to run before setup, which configures this inner grid and attaches the adapter
        // to it.
        gridView = pullRefreshGridView.getRefreshableView();
        adapter = new StampAdapter(mActivity);
    }

    private void setup() {
        gridView.setVerticalScrollBarEnabled(false);
        pullRefreshGridView.onRefreshComplete();
        gridView.setNumColumns(1);
        gridView.setSmoothScrollbarEnabled(true);
        gridView.smoothScrollToPosition(0);
        gridView.setAdapter(adapter);

        pullRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<HeaderGridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The checks nest. With no network, a toast is shown; with network on a device
                // that fails IsSamsungMobile, an alert dialog is shown. Only the remaining case
                // logs an analytics event and opens StampDetailActivity for
                // stampModels.get(position).
                if (NetUtil.isNetworkAvailable(mActivity)) {
                    if (BBUtil.IsSamsungMobile()) {
                        //  Send Analytics
                        AnalyticsUtils.sendAnalyticsEvent(AnalyticsConstant.catStamp, AnalyticsConstant.eventClick + "Stamp List", stampModels.get(position).getName());
                        startActivity(StampDetailActivity.createIntent(mActivity, stampModels.get(position)));
                    } else {
                        DashboardAdapter.showDialogAlert(mActivity, getString(R.string.app_fullname), mActivity.getString(R.string.alert_is_samsung));
                    }
                } else {
                    Logg.toast(mActivity, getString(R.string.alert_internet));
                }
            }
        });
    }

    private void loadData() {
        String url = UrlStampWalletBzbs.stamp.list(AppSetting.API_URL_WALLET);
        // cache() also enables the cached-response callback, so cache and successfully may both
        // call setupDataAdapter for one load, each replacing stampModels.
        new HttpRequest.Builder()
                .with(mActivity)
                .load(url)
                .tokenHeader(UserLogin.getTokenWallet(mActivity))
                .callback(new ResponseListener() {
                    @Override
                    public void successfully(String tag, int code, Headers headers, String result) {
                        // The body is parsed as a JSON array of StampModel; a body that does not
                        // match that shape makes Gson throw here.
                        stampModels = new Gson().fromJson(result, new TypeToken<List<StampModel>>() {
                        }.getType());

                        setupDataAdapter();
                    }

                    @Override
                    public void cache(String tag, String cache) {
                        super.cache(tag, cache);
                        stampModels = new Gson().fromJson(cache, new TypeToken<List<StampModel>>() {
                        }.getType());

                        setupDataAdapter();
                    }

                    @Override
                    public void failure(String tag, int code, Headers headers, String messageError) {
                        super.failure(tag, code, headers, messageError);
                        // Skips view updates when mActivity is null.
                        if (mActivity == null) return;
                        pullRefreshGridView.onRefreshComplete();
                        ViewUtils.visible(tvDataNotFound);
                        ViewUtils.gone(pullRefreshGridView);
                    }
                }).cache().build();
    }

    private void setupDataAdapter() {
        // The same guard as in failure: no view changes when mActivity is null.
        if (mActivity == null) return;
        // An empty result hides the grid and shows tvDataNotFound, and a later non-empty result
        // swaps them back, so the two views end in opposite states after each call.
        if (ValidateUtils.sizeOf(stampModels) == 0) {
            ViewUtils.visible(tvDataNotFound);
            ViewUtils.gone(pullRefreshGridView);
        } else {
            ViewUtils.gone(tvDataNotFound);
            ViewUtils.visible(pullRefreshGridView);
        }

        if (pullRefreshGridView != null) {
            pullRefreshGridView.onRefreshComplete();
        }
        // Runs for empty results as well, handing the adapter the same list that produced the
        // not-found state.
        adapter.addItem(stampModels);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads on each resume unless the lock screen is running.
        if (LockScreenActivity.isLockScreenNotRunning()) {
            loadData();
        }
    }

}
