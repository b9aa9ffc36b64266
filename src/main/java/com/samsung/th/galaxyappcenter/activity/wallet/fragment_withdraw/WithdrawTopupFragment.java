/*
 * Shows a top-up screen: a swipeable row of carrier options built from a market detail passed in
 * as JSON, a mobile number field, and a slide switch that requests an OTP before handing over to
 * the wallet's OTP confirmation step. createLayout runs getArgs, init, setup and setupSwitchNow in
 * that order, because each step needs marketPlaceDetail, the pager adapter or the bound views set
 * by the step before it. oldPage is shared by the initial selection, the page-change listener and
 * tab taps, so the highlighted item follows the current page. getOTP is reached from the switch or
 * from the keyboard's Done action, and it uses isCallService to allow only one request at a time.
 */
package com.samsung.th.galaxyappcenter.activity.wallet.fragment_withdraw;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pelleren.libs.analytics.AnalyticsUtils;
import com.pelleren.libs.dialog.EventDialog;
import com.pelleren.libs.redeem.ErrorAction;
import com.pelleren.libs.req_wallet_stamp_bzbs.SendOtpBuzzebees;
import com.pelleren.libs.stamp_v1.models.ResOTPModel;
import com.pelleren.libs.utils.DeleyUtils;
import com.pelleren.libs.utils.Logg;
import com.pelleren.libs.utils.ValidateUtils;
import com.pelleren.libs.utils.ViewUtils;
import com.pelleren.libs.v2.http.okhttp.ResponseListener;
import com.samsung.th.galaxyappcenter.util.OnTabItemListener;
import com.pelleren.libs.v2.models.marketdetail.MarketPlaceDetailModel;
import com.pelleren.libs.v2.models.marketdetail.SubCampaign;
import com.google.gson.Gson;
import com.samsung.th.galaxyappcenter.AppSetting;
import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.UserLogin;
import com.samsung.th.galaxyappcenter.activity.base.BaseCustomFragment;
import com.samsung.th.galaxyappcenter.activity.wallet.ActivityWallet;
import com.samsung.th.galaxyappcenter.activity.wallet.fragment_transfer.ConfirmOTPTransferFragment;
import com.samsung.th.galaxyappcenter.activity.wallet.fragment_withdraw.pager.WithdrawTopupPagerAdapter;
import com.samsung.th.galaxyappcenter.util.AnalyticsConstant;

import okhttp3.Headers;

public class WithdrawTopupFragment extends BaseCustomFragment {
    @Bind(R.id.switch_now)
    SwitchCompat switchNow;
    @Bind(R.id.tv_carrier)
    TextView tvCarrier;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.edt_mobile_number)
    AppCompatEditText edtMobileNumber;
    @Bind(R.id.tv_price_per_unit)
    TextView tvPricePerUnit;
    @Bind(R.id.img_question)
    ImageView imgQuestion;

    private WithdrawTopupPagerAdapter topupPagerAdapter;
    /**
     * Index of the page currently drawn in colour. It starts at 1, so the second carrier is
     * selected on first display, and onPageSelected moves it only when that page's fragment
     * exists.
     */
    private int oldPage = 1;

    /**
     * The argument is already a JSON string of MarketPlaceDetailModel. getArgs parses it back with
     * Gson under the same key, so the two keys must match.
     */
    public static Fragment newInstance(String result) {
        Fragment f = new WithdrawTopupFragment();
        Bundle args = new Bundle();
        args.putString("@:marketDetail", result);
        f.setArguments(args);
        return f;
    }

    @Override
    protected int getLayoutResource() {
        // Keeps the keyboard hidden when the screen opens, and resizes the window instead of
        // panning it when the keyboard does appear.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return R.layout.fragment_wallet_withdraw_topup;
    }

    @Override
    protected void createLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs on every creation, including a restored instance, because the views are new each
        // time.
        {
            getArgs();
            init();
            setup();
            setupSwitchNow();
            AnalyticsUtils.sendAnalyticsScreen(AnalyticsConstant.scrEWalletTopup);
        }
    }


    private void getArgs() {
        marketPlaceDetail = new Gson().fromJson(getArguments().getString("@:marketDetail"), MarketPlaceDetailModel.class);
    }

    private void init() {
        topupPagerAdapter = new WithdrawTopupPagerAdapter(getChildFragmentManager());
        // One page is added for each sub-campaign, in list order. getOTP later relies on this
        // order to map the current page index back to an entry of
        // marketPlaceDetail.getSubCampaign().
        topupPagerAdapter.addItem(marketPlaceDetail.getSubCampaign());
        viewPager.setAdapter(topupPagerAdapter);

        viewPager.setPageMargin(64);
        viewPager.setCurrentItem(oldPage);
        // Setting the offscreen limit to the page count keeps every page's fragment alive. That
        // lets getFragment reach pages far from the current one for select, unselect and listener
        // wiring.
        viewPager.setOffscreenPageLimit(topupPagerAdapter.getCount());
    }

    private void setup() {
        // The price string is parsed as a double and then truncated to int, so "12.75" is shown as
        // "12".
        tvPricePerUnit.setText(String.valueOf((int) ValidateUtils.convertDoubleFromString(marketPlaceDetail.getPricePerUnit())));
        // This is deferred until the pager has created its page fragments. Run immediately,
        // getFragment could find no page to highlight or wire up.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                if (topupPagerAdapter.getFragment(oldPage) != null) {
                    topupPagerAdapter.getFragment(oldPage).select();
                }

                // Attaches the tap listener to each page the pager currently holds as a child
                // view. The loop counts child views, not adapter items.
                for (int i = 0; i < viewPager.getChildCount(); i++) {
                    topupPagerAdapter.getFragment(i).setOnTabItemListener(onTabItemListener);
                }
                tvCarrier.setText(topupPagerAdapter.getCarriers(oldPage));
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The previous page is grayed before the new one is coloured. Because oldPage only
                // advances when the new page's fragment exists, the next change still grays the
                // last coloured page.
                if (topupPagerAdapter.getFragment(oldPage) != null) {
                    topupPagerAdapter.getFragment(oldPage).unselect();
                }
                if (topupPagerAdapter.getFragment(position) != null) {
                    topupPagerAdapter.getFragment(position).select();
                    oldPage = position;
                }
                // The carrier label is updated even when the fragment lookup fails, because the
                // text comes from the adapter rather than from the page fragment.
                tvCarrier.setText(topupPagerAdapter.getCarriers(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setupSwitchNow() {
        switchNow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only turning the switch on starts a request. The setChecked(false) calls in
                // getOTP also reach this listener, but they do nothing here.
                if (switchNow.isChecked()) {
                    getOTP();
                }
            }
        });
        // Pressing Done in the number field starts the same request without the switch being
        // touched.
        ViewUtils.editorActionListener(edtMobileNumber, EditorInfo.IME_ACTION_DONE, new ViewUtils.EditorActionListener() {
            @Override
            public void onEditorAction(ViewUtils.EditorAction action) {
                getOTP();
            }
        });
    }

    private void getOTP() {
        // isCallService is set before the setChecked(true) call below. The listener fired by that
        // call therefore re-enters getOTP, stops here, and sends no second request.
        if (!isCallService) {
            AnalyticsUtils.sendAnalyticsEvent(AnalyticsConstant.catEWalletTopup, "Slide Top Up Now", marketPlaceDetail.getID() + "|" + marketPlaceDetail.getName());
            ViewUtils.hideKeyboard(mActivity);
            final String mobileNumber = edtMobileNumber.getText().toString();
            // Exactly ten characters are required, so a nine-digit entry is rejected here before
            // validatePhone ever checks its format.
            if (mobileNumber.length() != 10) {
                Logg.toast(mActivity, getString(R.string.alert_mobile_format));
                switchNow.setChecked(false);
                return;
            }
            if (!ValidateUtils.validatePhone(mobileNumber)) {
                Logg.toast(mActivity, getString(R.string.txt_validate_stamp_number));
                switchNow.setChecked(false);
                return;
            }
            // A logged-in user with no stored phone number cannot request a code, because the OTP
            // request below goes to that stored number, not the one typed in.
            if (ValidateUtils.empty(UserLogin.getPhoneNumber(mActivity))) {
                Logg.toast(mActivity, getString(R.string.alert_mobile_format));
                switchNow.setChecked(false);
                return;
            }
            isCallService = true;
            switchNow.setChecked(true);
            // The switch stays disabled while the request runs, so it cannot be slid off and on
            // again meanwhile.
            switchNow.setEnabled(false);
            showProgressDialog(new EventDialog() {
                @Override
                public void close() {
                    // Runs when the progress dialog closes: it allows a new request and resets the
                    // switch. The fields are null-checked because unbind clears them once the
                    // views are gone. Re-enabling waits 2.0 in DeleyUtils' delay units.
                    isCallService = false;
                    if (switchNow != null) {
                        switchNow.setChecked(false);
                    }
                    DeleyUtils.handler(new DeleyUtils.CallbackThread() {
                        @Override
                        public void onHandler() {
                            if (switchNow != null) {
                                switchNow.setEnabled(true);
                            }
                        }
                    }, 2.0);
                }
            });
            // The entered number is not sent in this request. It is carried through to addIntoOTP
            // as the top-up target.
            new SendOtpBuzzebees(mActivity,
                    AppSetting.API_URL_BUZZEBEES, "YOUR_APP_ID",
                    UserLogin.getRealDeviceId(mActivity), ValidateUtils.value(UserLogin.getPhoneNumber(mActivity)))
                    .execute(new ResponseListener() {
                        @Override
                        public void successfully(String tag, int code, Headers headers, String result) {
                            hideProgressDialog();
                            ResOTPModel resOTPModel = new Gson().fromJson(result, ResOTPModel.class);
                            // The current pager index picks the matching sub-campaign, which
                            // relies on init having added the pages in list order. The page's
                            // image URL is then copied onto that sub-campaign for the confirmation
                            // step.
                            SubCampaign subCampaign = marketPlaceDetail.getSubCampaign().get(viewPager.getCurrentItem());
                            subCampaign.setImageUrl(topupPagerAdapter.getFragment(viewPager.getCurrentItem()).getImage());

                            // Only an ActivityWallet host receives the OTP result. In any other
                            // host, the success is dropped after the dialog is hidden.
                            if (mActivity instanceof ActivityWallet) {
                                ((ActivityWallet) mActivity).addIntoOTP(fragment, resOTPModel, mobileNumber, marketPlaceDetail, true, ActivityWallet.TypeConfirmOTP.TOPUP, subCampaign);
                            }
                        }

                        @Override
                        public void failure(String tag, int code, Headers headers, String result, ErrorAction.ErrorStatus errorStatus) {
                            // The response body is passed to ErrorAction.toast for display, and
                            // then the progress dialog is hidden.
                            super.failure(tag, code, headers, result, errorStatus);
                            ErrorAction.toast(mActivity, result);
                            hideProgressDialog();
                        }
                    });
        }

    }

    /**
     * The view binder attaches this with a debounced listener. It opens the same help alert the
     * transfer OTP screen uses, here in top-up mode.
     */
    @OnClick(R.id.img_question)
    public void onClickAction(View v) {
        AnalyticsUtils.sendAnalyticsEvent(AnalyticsConstant.catEWalletTrue, AnalyticsConstant.eventClick + "Hint");
        ConfirmOTPTransferFragment.alertRequestHelp(mActivity, ActivityWallet.TypeConfirmOTP.TOPUP);
    }

    /**
     * Handed to each page fragment in setup. Tapping a carrier image moves the pager to that page,
     * which runs onPageSelected to recolour the items and update the carrier label.
     */
    public OnTabItemListener onTabItemListener = new OnTabItemListener() {
        @Override
        public void onTabItemListener(View v, int position) {
            AnalyticsUtils.sendAnalyticsEvent(AnalyticsConstant.catEWalletTopup, AnalyticsConstant.eventClick + topupPagerAdapter.getCarriers(position), marketPlaceDetail.getID() + "|" + marketPlaceDetail.getName());
            viewPager.setCurrentItem(position);
        }
    };
}
