/*
 * Starts a coin transfer by requesting a one-time password for the logged-in user's phone number.
 * When the layout is created it shows the point balance from the hosting ActivityWallet and fills
 * a read-only phone field. Turning the switch on or pressing the keyboard's Done action both call
 * getOTP(). getOTP() validates the number, marks a request as in progress, locks the switch and
 * shows a progress dialog while SendOtpBuzzebees runs. A successful response is parsed and handed
 * to the activity, which opens the OTP confirmation step of type TRANSFER_COIN.
 */
package com.samsung.th.galaxyappcenter.activity.wallet.fragment_transfer;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.pelleren.libs.dialog.EventDialog;
import com.pelleren.libs.redeem.ErrorAction;
import com.pelleren.libs.req_wallet_stamp_bzbs.SendOtpBuzzebees;
import com.pelleren.libs.stamp_v1.models.ResOTPModel;
import com.pelleren.libs.utils.DeleyUtils;
import com.pelleren.libs.utils.Logg;
import com.pelleren.libs.utils.ValidateUtils;
import com.pelleren.libs.utils.ViewUtils;
import com.pelleren.libs.v2.http.okhttp.ResponseListener;
import com.pelleren.libs.v2.models.marketdetail.SubCampaign;
import com.google.gson.Gson;
import com.samsung.th.galaxyappcenter.AppSetting;
import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.UserLogin;
import com.samsung.th.galaxyappcenter.activity.base.BaseCustomFragment;
import com.samsung.th.galaxyappcenter.activity.wallet.ActivityWallet;

import okhttp3.Headers;

public class CoinTransferFragment extends BaseCustomFragment {

    @Bind(R.id.switch_transfer)
    SwitchCompat switchTransfer;
    @Bind(R.id.tv_transfer_coins)
    TextView tvTransferCoins;
    @Bind(R.id.tv_coins)
    TextView tvCoins;
    @Bind(R.id.edt_mobile_number)
    EditText edtMobileNumber;

    public static CoinTransferFragment newInstance() {
        CoinTransferFragment f = new CoinTransferFragment();
        Bundle args = new Bundle();
        f.setArguments(args);
        return f;
    }

    /**
     * Besides returning the layout, this sets the window to keep the keyboard hidden on entry and
     * to resize when the keyboard opens.
     */
    @Override
    protected int getLayoutResource() {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager
                .LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return R.layout.fragment_wallet_transfer_coin;
    }

    @Override
    protected void createLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        init();
        setup();
        setupSwitchNow();
    }

    /**
     * The balance is filled in only when hosted by ActivityWallet; under any other activity the
     * text stays as the layout defines it.
     */
    private void init() {
        if (mActivity instanceof ActivityWallet) {
            tvTransferCoins.setText(((ActivityWallet) mActivity).getPoints());
        }
    }

    private void setup() {
        // The number comes from the login data and the field is disabled, so the value validated
        // and sent is not typed by the user.
        edtMobileNumber.setText(UserLogin.getPhoneNumber(mActivity));
        edtMobileNumber.setEnabled(false);
    }

    private void setupSwitchNow() {
        switchTransfer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking also fires this listener, so only the checked state calls getOTP.
                // That is why the setChecked(false) calls in getOTP do not loop back into a
                // request.
                if (switchTransfer.isChecked()) {
                    getOTP();
                }
            }
        });

        ViewUtils.editorActionListener(edtMobileNumber, EditorInfo.IME_ACTION_DONE, new ViewUtils.EditorActionListener() {
            @Override
            public void onEditorAction(ViewUtils.EditorAction action) {
                getOTP();
            }
        });
    }

    private void getOTP() {
        // The in-progress flag drops repeated triggers while a request is pending.
        if (isCallService) {
            return;
        }

        ViewUtils.hideKeyboard(mActivity);
        final String mobileNumber = edtMobileNumber.getText().toString();

        // Example: "0812345678" has 10 characters and passes this check, but it must still pass
        // validatePhone. Any failure shows a toast and turns the switch back off.
        if (mobileNumber.length() != 10) {
            Logg.toast(mActivity, getString(R.string.profile_setting_label_phone_format_invalid));
            switchTransfer.setChecked(false);
        } else if (!ValidateUtils.validatePhone(mobileNumber)) {
            Logg.toast(mActivity, getString(R.string.txt_validate_stamp_number));
            switchTransfer.setChecked(false);
        } else if (ValidateUtils.empty(UserLogin.getPhoneNumber(mActivity))) {
            Logg.toast(mActivity, getString(R.string.alert_mobile_format));
            isCallService = false;
            switchTransfer.setChecked(false);
        } else {
            // The flag is set before setChecked(true). When getOTP came from the Done key, that
            // call fires the switch listener, which then returns early instead of starting a
            // second request.
            isCallService = true;
            switchTransfer.setChecked(true);
            switchTransfer.setEnabled(false);
            // Closing the progress dialog resets the flag and unchecks the switch, but the switch
            // becomes usable again only after a 2.0 delay. The null checks cover views already
            // cleared by unbinding.
            showProgressDialog(new EventDialog() {
                @Override
                public void close() {
                    isCallService = false;
                    if (switchTransfer != null) {
                        switchTransfer.setChecked(false);
                    }
                    DeleyUtils.handler(new DeleyUtils.CallbackThread() {
                        @Override
                        public void onHandler() {
                            if (switchTransfer != null) {
                                switchTransfer.setEnabled(true);
                            }
                        }
                    }, 2.0);
                }
            });

            new SendOtpBuzzebees(mActivity, AppSetting.API_URL_BUZZEBEES, "YOUR_APP_ID", UserLogin.getRealDeviceId(mActivity), ValidateUtils.value(UserLogin.getPhoneNumber(mActivity)))
                    .execute(new ResponseListener() {
                        @Override
                        public void successfully(String tag, int code, Headers headers, String result) {
                            hideProgressDialog();
                            // The response body is parsed as JSON into ResOTPModel. The OTP step
                            // opens only when hosted by ActivityWallet, and it receives the number
                            // that was validated above.
                            ResOTPModel resOTPModel = new Gson().fromJson(result, ResOTPModel.class);
                            if (mActivity instanceof ActivityWallet) {
                                ((ActivityWallet) mActivity).addIntoOTP(fragment, resOTPModel, mobileNumber, marketPlaceDetail, false, ActivityWallet.TypeConfirmOTP.TRANSFER_COIN, new SubCampaign());
                            }
                        }

                        @Override
                        public void failure(String tag, int code, Headers headers, String result, ErrorAction.ErrorStatus status) {
                            // Runs the listener's default failure handling first, then hides the
                            // progress dialog.
                            super.failure(tag, code, headers, result, status);
                            hideProgressDialog();
                        }
                    });
        }
    }
}
