/*
 * Loads one history tab's redeem list from an address the host activity builds, then shows the
 * list or a no-data text, and turns a row tap into either a store page or a request marking the
 * redeem as used. createLayout injects the config argument, sets up the adapter and tap listener,
 * and then calls loadConfig. Both request callbacks end in setupDataAdapter, which reads
 * purchaseModels, the one field the success callback writes. loadConfig is public so the host can
 * reload the tab.
 */
package com.samsung.th.galaxyappcenter.activity.history.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.pelleren.libs.utils.ValidateUtils;
import com.pelleren.libs.utils.ViewUtils;
import com.pelleren.libs.v2.common.BaseFragment;
import com.pelleren.libs.v2.http.okhttp.HttpRequest;
import com.pelleren.libs.v2.http.okhttp.ResponseListener;
import com.samsung.th.galaxyappcenter.util.OnTabItemListener;
import com.pelleren.libs.v2.models.PurchaseModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hannesdorfmann.fragmentargs.FragmentArgs;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.samsung.th.galaxyappcenter.AppSetting;
import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.UserLogin;
import com.samsung.th.galaxyappcenter.activity.history.HistoryActivity;
import com.samsung.th.galaxyappcenter.activity.history.adapter.HistoryAdapter;
import com.samsung.th.galaxyappcenter.activity.history.service.PostUsedAsynctask;
import com.samsung.th.galaxyappcenter.api.Url;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

/**
 * One history tab: the redeems of one config ("purchase" or "purchase_ewallet"), loaded from the
 * host HistoryActivity's config URL. A tapped row that the adapter lets through uses the redeem
 * and shows its code; an app-install row opens the app's store page instead (the host verifies
 * installs when it resumes).
 */
@FragmentWithArgs
public class HistoryFragment extends BaseFragment {

    /**
     * Set by FragmentArgs.inject at the start of createLayout; the adapter's row type and
     * loadConfig's address both read it, so it must be injected before either runs.
     */
    @Arg
    String config;

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.txt_no_data)
    TextView tvNoData;

    private HistoryAdapter adapter;
    /**
     * Written only by a successful response, so it stays null until the first success and keeps
     * its old list after a failure.
     */
    private ArrayList<PurchaseModel> purchaseModels;

    @Override
    protected int getLayoutResource() {
        return R.layout.screens_fragment_history;
    }

    @Override
    protected void createLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must run first, because config is read on the next lines and by loadConfig.
        FragmentArgs.inject(this);
        adapter = new HistoryAdapter(mActivity);
        // Only an exact match with CONFIG_EWALLET picks the EWALLET rows; any other config, null
        // included, picks HISTORY.
        adapter.setTypeHistory(HistoryActivity.CONFIG_EWALLET.equals(config)
                ? HistoryAdapter.TYPE_HISTORY.EWALLET : HistoryAdapter.TYPE_HISTORY.HISTORY);
        adapter.setOnTabItemListener(new OnTabItemListener() {
            @Override
            public void onTabItemListener(View view, int position) {
                useItem(adapter.getItem(position));
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        // Called last because loadConfig returns early while adapter is still null.
        loadConfig();
    }

    /**
     * Loads this tab's redeems again. Does nothing before the view is made or off a
     * HistoryActivity (the config URL is the host's).
     */
    public void loadConfig() {
        // Calls made before createLayout, or from a host that is not a HistoryActivity, load
        // nothing.
        if (adapter == null || !(mActivity instanceof HistoryActivity)) return;
        String url = ((HistoryActivity) mActivity).historyEWalletConfig(AppSetting.API_URL_BUZZEBEES, config);
        new HttpRequest.Builder()
                .with(mActivity)
                .load(url)
                .tokenHeader(UserLogin.GetTokenBuzzeBees(mActivity))
                .callback(new ResponseListener() {
                    @Override
                    public void successfully(String tag, int code, Headers headers, String result) {
                        // Gson builds an ArrayList for a List type, which lets the result go into
                        // this ArrayList field; each success replaces the whole list.
                        purchaseModels = new Gson().fromJson(result, new TypeToken<List<PurchaseModel>>() {
                        }.getType());
                        setupDataAdapter();
                    }

                    @Override
                    public void failure(String tag, int code, Headers headers, String result) {
                        // purchaseModels is left as it was, so the view shows the previous list
                        // again, or the no-data text if nothing has loaded yet.
                        super.failure(tag, code, headers, result);
                        setupDataAdapter();
                    }
                }).build();
    }

    private void setupDataAdapter() {
        // The answer can come after the view is gone.
        if (mActivity == null || recyclerView == null) return;
        // A list with no items shows the no-data text in place of the list; either way the list is
        // then handed to the adapter.
        if (ValidateUtils.sizeOf(purchaseModels) == 0) {
            ViewUtils.visible(tvNoData);
            ViewUtils.gone(recyclerView);
        } else {
            ViewUtils.gone(tvNoData);
            ViewUtils.visible(recyclerView);
        }
        adapter.addItem(purchaseModels);
    }

    private void useItem(PurchaseModel model) {
        // A type 6 row whose app is not installed opens the market page for its package; every
        // other row, including a type 6 row whose app is installed, is posted as used with its
        // redeem key.
        if (model.getType() == 6 && !model.isInstalledApp()) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + ValidateUtils.value(model.getInstallPackageName()))));
        } else {
            new PostUsedAsynctask(mActivity, Url.postUsed(AppSetting.API_URL_BUZZEBEES, model.getRedeemKey()), model).excute();
        }
    }
}
