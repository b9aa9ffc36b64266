/*
 * Shows a withdraw screen for one marketplace campaign, which is passed in as JSON in the fragment
 * arguments. Sliding the switch on or pressing Done on the mobile number field starts an OTP
 * request. createLayout parses the JSON into marketPlaceDetail, shows the price per unit and wires
 * both triggers to getOTP. getOTP checks the entered number and the logged-in user's phone, then
 * shows a progress dialog and sends the request. On success it hands the response, the entered
 * number and the campaign to ActivityWallet for OTP confirmation. The isCallService flag stops a
 * second request from starting while one is running.
 */
package com.samsung.th.galaxyappcenter.activity.wallet.fragment_withdraw;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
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
import com.pelleren.libs.v2.models.marketdetail.MarketPlaceDetailModel;
import com.pelleren.libs.v2.models.marketdetail.SubCampaign;
import com.google.gson.Gson;
import com.samsung.th.galaxyappcenter.AppSetting;
import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.UserLogin;
import com.samsung.th.galaxyappcenter.activity.base.BaseCustomFragment;
import com.samsung.th.galaxyappcenter.activity.wallet.ActivityWallet;
import com.samsung.th.galaxyappcenter.activity.wallet.fragment_transfer.ConfirmOTPTransferFragment;
import com.samsung.th.galaxyappcenter.util.AnalyticsConstant;

import okhttp3.Headers;

public class WithdrawWalletFragment extends BaseCustomFragment {
    /**
     * These three fields are set by the generated ViewBinder and set to null again on unbind.
     */
    @Bind(R.id.switch_now)
    SwitchCompat switchNow;
    @Bind(R.id.edt_mobile_number)
    AppCompatEditText edtMobileNumber;
    @Bind(R.id.tv_price_per_unit)
    TextView tvPricePerUnit;

    /**
     * The JSON is stored under the same key that getArgs reads, so the two keys must stay the
     * same.
     */
    public static Fragment newInstance(String marketDetail) {
        Fragment fragment = new WithdrawWalletFragment();
        Bundle args = new Bundle();
        args.putString("@:marketDetail", marketDetail);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        // Keeps the keyboard hidden when the screen opens, and resizes the window when the
        // keyboard shows so the number field stays visible.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return R.layout.fragment_wallet_withdraw_wallet;
    }

    @Override
    protected void createLayout(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // Runs on every creation, including a restored instance, because the views are new each
        // time. getArgs must run before setup and getOTP, because both read marketPlaceDetail.
        {
            getArgs();
            init();
            setup();
            setupSwitchNow();
            AnalyticsUtils.sendAnalyticsScreen(AnalyticsConstant.scrEWalletTrueWallet);
        }
    }

    private void getArgs() {
        // If the argument is missing, Gson returns null for null JSON, so setup depends on
        // newInstance having supplied the argument.
        marketPlaceDetail = new Gson().fromJson(getArguments().getString("@:marketDetail"), MarketPlaceDetailModel.class);
    }

    private void init() {

    }

    private void setup() {
        // The int cast truncates the parsed price, so a value that parses to 12.9 is shown as 12.
        tvPricePerUnit.setText(String.valueOf((int) ValidateUtils.convertDoubleFromString(marketPlaceDetail.getPricePerUnit())));
    }

    private void setupSwitchNow() {
        switchNow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only turning the switch on starts a request. When getOTP calls
                // setChecked(false), this listener runs again with the switch off and does
                // nothing.
                if (switchNow.isChecked()) {
                    getOTP();
                }
            }
        });

        // Done on the keyboard starts the same request without the switch being touched; if the
        // checks pass, getOTP then turns the switch on itself.
        ViewUtils.editorActionListener(edtMobileNumber, EditorInfo.IME_ACTION_DONE, new ViewUtils.EditorActionListener() {
            @Override
            public void onEditorAction(ViewUtils.EditorAction imeAction) {
                getOTP();
            }
        });
    }

    private void getOTP() {
        // While a request is running, further slides or Done presses are ignored entirely.
        if (!isCallService) {
            // clicked confirm "slide transfer now"
            AnalyticsUtils.sendAnalyticsEvent(AnalyticsConstant.catEWalletTrueWallet, "Slide Transfer Now", marketPlaceDetail.getID() + "|" + marketPlaceDetail.getName());
            ViewUtils.hideKeyboard(mActivity);

            final String mobileNumber = edtMobileNumber.getText().toString();
            // Length is checked before format. For example, a 9-digit entry gets the format toast
            // and never reaches validatePhone. Each failing branch turns the switch off so the
            // user can slide again.
            if (mobileNumber.length() != 10) {
                Logg.toast(mActivity, getString(R.string.profile_setting_label_phone_format_invalid));
                switchNow.setChecked(false);
            } else if (!ValidateUtils.validatePhone(mobileNumber)) {
                Logg.toast(mActivity, getString(R.string.txt_validate_stamp_number));
                switchNow.setChecked(false);
            } else if (ValidateUtils.empty(UserLogin.getPhoneNumber(mActivity))) {
                Logg.toast(mActivity, getString(R.string.alert_mobile_format));
                isCallService = false;
                switchNow.setChecked(false);
            } else {
                // The flag is set and the switch locked before the request, so neither trigger can
                // start another one until the dialog closes.
                isCallService = true;
                switchNow.setChecked(true);
                switchNow.setEnabled(false);
                showProgressDialog(new EventDialog() {
                    @Override
                    public void close() {
                        // When the progress dialog reports close, the flag is cleared and the
                        // switch turned off. The switch is re-enabled only after the DeleyUtils
                        // delay of 2, so the user cannot slide again at once. The null checks
                        // cover the views having been unbound by then.
                        isCallService = false;
                        if (switchNow != null) switchNow.setChecked(false);
                        DeleyUtils.handler(new DeleyUtils.CallbackThread() {
                            @Override
                            public void onHandler() {
                                if (switchNow != null) switchNow.setEnabled(true);
                            }
                        }, 2);
                    }
                });

                // The request carries the device id and the logged-in phone. The typed
                // mobileNumber is used only when opening the OTP screen on success.
                new SendOtpBuzzebees(mActivity, AppSetting.API_URL_BUZZEBEES, "YOUR_APP_ID", UserLogin.getRealDeviceId(mActivity), ValidateUtils.value(UserLogin.getPhoneNumber(mActivity))).execute(new ResponseListener() {
                    @Override
                    public void successfully(final String tag, final int code, final Headers headers, final String result) {
                        hideProgressDialog();

                        final ResOTPModel resOTPModel = new Gson().fromJson(result, ResOTPModel.class);

                        final SubCampaign subCampaign = new SubCampaign();
                        // parseInt requires the campaign ID string to be a plain integer.
                        subCampaign.setCampaignId(Integer.parseInt(marketPlaceDetail.getID()));

                        // Only an ActivityWallet host can show the OTP step. In any other host the
                        // response is dropped after the dialog is hidden.
                        if (mActivity instanceof ActivityWallet) {
                            ((ActivityWallet) mActivity).addIntoOTP(fragment, resOTPModel, mobileNumber, marketPlaceDetail, true, ActivityWallet.TypeConfirmOTP.E_WALLET, subCampaign);
                        }
                    }

                    @Override
                    public void failure(final String tag, final int code, final Headers headers, final String result, final ErrorAction.ErrorStatus errorCode) {
                        // The listener's default failure handling runs before the dialog is
                        // hidden.
                        super.failure(tag, code, headers, result, errorCode);

                        hideProgressDialog();
                    }
                });
            }
        }
    }

    @OnClick(R.id.img_question)
    public void onClick() {
        ConfirmOTPTransferFragment.alertRequestHelp(mActivity, ActivityWallet.TypeConfirmOTP.E_WALLET);
        AnalyticsUtils.sendAnalyticsEvent(AnalyticsConstant.catEWalletTrueWallet, AnalyticsConstant.eventClick + "Hint");
    }
}
