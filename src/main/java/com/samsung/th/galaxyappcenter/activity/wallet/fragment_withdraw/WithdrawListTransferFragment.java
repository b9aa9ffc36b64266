/*
 * Shows the e-wallet transfer campaigns as a list; a tap loads that campaign's detail and pushes
 * the withdraw step for its category onto the wallet activity's back stack. createLayout wires the
 * adapter and the click listener, sends the screen event and calls loadData, whose callbacks both
 * end in setupDataAdapter. openCampaign uses the inherited isCallService flag so only one detail
 * request runs at a time. Both of its callbacks clear that flag and hide the progress dialog.
 */
package com.samsung.th.galaxyappcenter.activity.wallet.fragment_withdraw;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.pelleren.libs.analytics.AnalyticsUtils;
import com.pelleren.libs.utils.ValidateUtils;
import com.pelleren.libs.utils.ViewUtils;
import com.pelleren.libs.v2.http.okhttp.HttpRequest;
import com.pelleren.libs.v2.http.okhttp.ResponseListener;
import com.pelleren.libs.v2.models.marketdetail.MarketPlaceListModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.samsung.th.galaxyappcenter.AppSetting;
import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.UserLogin;
import com.samsung.th.galaxyappcenter.activity.base.BaseCustomFragment;
import com.samsung.th.galaxyappcenter.activity.pager.MainGalaxyAppCenterPager;
import com.samsung.th.galaxyappcenter.activity.wallet.ActivityWallet;
import com.samsung.th.galaxyappcenter.activity.wallet.fragment_withdraw.adapter.WithdrawTransferAdapter;
import com.samsung.th.galaxyappcenter.api.Url;
import com.samsung.th.galaxyappcenter.util.AnalyticsConstant;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

/**
 * The wallet's withdraw list: the e-wallet transfer campaigns. A tapped campaign is loaded in full
 * and opens the withdraw step of its category: mobile top-up, bank transfer or the wallet.
 */
public class WithdrawListTransferFragment extends BaseCustomFragment {

    @Bind(android.R.id.list)
    ListView listView;
    @Bind(R.id.txt_no_data)
    TextView tvNoData;

    private WithdrawTransferAdapter adapter;
    /**
     * Written only by a successful list response, so it is null until then and keeps its previous
     * list after a failure.
     */
    private ArrayList<MarketPlaceListModel> campaigns;

    public static WithdrawListTransferFragment newInstance() {
        WithdrawListTransferFragment f = new WithdrawListTransferFragment();
        // Arguments start empty; nothing in this fragment reads them.
        f.setArguments(new Bundle());
        return f;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.screens_fragment_withdraw_list;
    }

    @Override
    protected void createLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        adapter = new WithdrawTransferAdapter(mActivity);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes campaigns directly, which matches the rows because
                // setupDataAdapter hands the adapter this same list.
                openCampaign(campaigns.get(position));
            }
        });
        // Sent each time the layout is created, not only on the first visit.
        AnalyticsUtils.sendAnalyticsScreen(AnalyticsConstant.scrEWalletTrasferList);
        loadData();
    }

    private void loadData() {
        // The placeholders in urlNoToken are filled in order with the API base, the app id and the
        // wallet-list config name; the user's token goes in the header rather than in the address.
        String url = String.format(MainGalaxyAppCenterPager.urlNoToken, AppSetting.API_URL_BUZZEBEES,
                AppSetting.APP_ID_FACEBOOK(mActivity), MainGalaxyAppCenterPager.CONFIG_WALLET_LIST);
        new HttpRequest.Builder()
                .with(mActivity)
                .load(url)
                .tokenHeader(UserLogin.GetTokenBuzzeBees(mActivity))
                .callback(new ResponseListener() {
                    @Override
                    public void successfully(String tag, int code, Headers headers, String result) {
                        // Each success replaces the whole list.
                        campaigns = new Gson().fromJson(result, new TypeToken<List<MarketPlaceListModel>>() {
                        }.getType());
                        setupDataAdapter();
                    }

                    @Override
                    public void failure(String tag, int code, Headers headers, String result) {
                        super.failure(tag, code, headers, result);
                        // The list is left unchanged on failure, so the previous campaigns, or the
                        // no-data text, are shown again.
                        setupDataAdapter();
                    }
                }).build();
    }

    private void setupDataAdapter() {
        // The answer can come after the view is gone.
        if (mActivity == null || listView == null) return;
        if (ValidateUtils.sizeOf(campaigns) == 0) {
            ViewUtils.visible(tvNoData);
            ViewUtils.gone(listView);
        } else {
            ViewUtils.gone(tvNoData);
            ViewUtils.visible(listView);
        }
        adapter.addItem(campaigns);
        // The rows are redrawn explicitly after the new list is handed over.
        adapter.notifyDataSetChanged();
    }

    /**
     * Loads the campaign's full detail, which the withdraw steps read from their "@:marketDetail"
     * argument, and adds the step of the campaign's category over this list.
     */
    private void openCampaign(final MarketPlaceListModel item) {
        // A tap while a detail request is still running is ignored; both callbacks reset the flag.
        if (isCallService) return;
        isCallService = true;
        // The label joins the id and the name with "|", so id 12 named "Top up" gives "12|Top up".
        AnalyticsUtils.sendAnalyticsEvent(AnalyticsConstant.catEWalletTrasferList,
                AnalyticsConstant.eventClick + "E-Wallet Campaign", item.getID() + "|" + item.getName());
        showProgressDialog();
        new HttpRequest.Builder()
                .with(mActivity)
                .load(Url.campaign(AppSetting.API_URL_BUZZEBEES, item.getID()))
                .tokenHeader(UserLogin.GetTokenBuzzeBees(mActivity))
                .callback(new ResponseListener() {
                    @Override
                    public void successfully(String tag, int code, Headers headers, String result) {
                        hideProgressDialog();
                        isCallService = false;
                        // The category id is turned into a string so it can be compared with the
                        // AppSetting string constants; for example, 5 becomes "5".
                        String categoryId = String.valueOf(item.getCategoryId());
                        Fragment step;
                        // The topup category opens the top-up step and the banking category opens
                        // the bank step; every other category, unknown ones included, falls
                        // through to the wallet step.
                        if (AppSetting.CAT_EWALLET_TOPUP.equals(categoryId)) {
                            // The raw JSON response is passed on as it is, and the step parses it
                            // from its argument.
                            step = WithdrawTopupFragment.newInstance(result);
                        } else if (AppSetting.CAT_EWALLET_BANKING.equals(categoryId)) {
                            step = WithdrawBankTransferFragment.newInstance(result);
                        } else {
                            step = WithdrawWalletFragment.newInstance(result);
                        }
                        // The step is only shown when the host is an ActivityWallet; on any other
                        // host the loaded detail is dropped.
                        if (mActivity instanceof ActivityWallet) {
                            ((ActivityWallet) mActivity).addBackStack(WithdrawListTransferFragment.this, step);
                        }
                    }

                    @Override
                    public void failure(String tag, int code, Headers headers, String result) {
                        super.failure(tag, code, headers, result);
                        hideProgressDialog();
                        // Clearing the flag without opening a step lets the next tap try again.
                        isCallService = false;
                    }
                }).build();
    }
}
