/*
 * Drives a collapsible wallet panel through three stages: phone entry, OTP entry, then transfer
 * and withdraw slides. The views are bound at construction, and onBind then starts the panel
 * animation, wires the listeners and requests the wallet card and the user profile. The card
 * response picks the stage to show: a parsed card shows transfer and withdraw, while a failure
 * clears the stored wallet state and returns to phone entry. Sliding the activate switch sends an
 * OTP, and sliding the open-wallet switch confirms it, stores the returned tokens and requests the
 * card again. The toggle and toggleHistory methods share isClose to swap the panel between its
 * collapsed and expanded height and position.
 */
package com.samsung.th.galaxyappcenter.activity.wallet.views;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Build;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelleren.libs.control_animation.toggle.AnimateToggle;
import com.pelleren.libs.first.question.DialogEvent;
import com.pelleren.libs.redeem.ErrorAction;
import com.pelleren.libs.req_wallet_stamp_bzbs.ConfirmOtpBuzzebees;
import com.pelleren.libs.req_wallet_stamp_bzbs.CreateCardWallet;
import com.pelleren.libs.req_wallet_stamp_bzbs.SendOtpBuzzebees;
import com.pelleren.sdk.action.model.otp.ConfirmOTPModel;
import com.pelleren.libs.req_wallet_stamp_bzbs.models.CreateCardModel;
import com.pelleren.libs.req_wallet_stamp_bzbs.models.CreateCardParams;
import com.pelleren.libs.req_wallet_stamp_bzbs.url.UrlStampWalletBzbs;
import com.pelleren.libs.stamp_v1.models.ResOTPModel;
import com.pelleren.libs.utils.BitmapUtils;
import com.pelleren.libs.utils.DeleyUtils;
import com.pelleren.libs.utils.Logg;
import com.pelleren.libs.utils.NetUtil;
import com.pelleren.libs.utils.Res;
import com.samsung.th.galaxyappcenter.util.ScreenUtils;
import com.pelleren.libs.utils.ValidateUtils;
import com.pelleren.libs.utils.ViewUtils;
import com.pelleren.libs.v2.http.okhttp.HttpRequest;
import com.pelleren.libs.v2.http.okhttp.ResponseListener;
import com.example.KMNumbers;
import com.google.gson.Gson;
import com.samsung.th.galaxyappcenter.AnalyticsApp;
import com.samsung.th.galaxyappcenter.AppSetting;
import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.UserLogin;
import com.samsung.th.galaxyappcenter.activity.wallet.ActivityWalletBuilder;
import com.samsung.th.galaxyappcenter.activity.wallet.dialog.TermConditionDialog;
import com.samsung.th.galaxyappcenter.models.profile.ProfileModel;
import com.samsung.th.galaxyappcenter.util.PhoneManagerUtil;

import java.text.DecimalFormat;

import okhttp3.Headers;

/**
 * The constructors only bind views; listeners, animations and network requests start when onBind
 * is called.
 */
public class WalletViewHolder {

    FrameLayout llMain;
    LinearLayout layoutToggle;
    LinearLayout child1;
    FrameLayout child2;
    FrameLayout child3;
    LinearLayout layoutTransfer;
    LinearLayout layoutWithDraw;
    TextView tvTransfer;
    TextView tvWithDraw;
    SwitchCompat switchTransfer;
    SwitchCompat switchWithDraw;
    SwitchCompat switchOpenWallet;
    SwitchCompat switchActive;
    LinearLayout layoutOtp;
    TextView tvOtp;
    EditText edtMobile;
    EditText edtOtp;
    AnimateToggle animToggle;
    ImageView imgCoins;
    /**
     * True while the panel is collapsed. toggle and toggleHistory expand when it is true and flip
     * it after starting their animations.
     */
    private boolean isClose = true;
    /**
     * Natural height of layoutToggle, read in the runnable that onBind posts, and used as the
     * expanded height. It stays 0 until that runnable runs.
     */
    private int defaultHeight;
    private Activity mActivity;
    /**
     * View whose y position toggle and toggleHistory animate.
     */
    private View viewItemAnimate;
    /**
     * When null, find looks views up in the activity's content and child1 clicks run
     * toggleHistory. When set, lookups happen inside this view and clicks run toggle.
     */
    private View viewActivity;
    /**
     * Replaced by each OTP send or confirm; the response callbacks dismiss whichever dialog is
     * current.
     */
    private ProgressDialog progressDialog;
    /**
     * Response of the last successful OTP send, passed to the confirm request. It stays null until
     * a send succeeds.
     */
    private ResOTPModel resOTPModel;
    /**
     * Null until createCard succeeds, and reset to null when it fails. showTab,
     * setValueTransferWithdraw and the transfer switch depend on it, and it is passed as JSON to
     * the wallet screen.
     */
    private CreateCardModel cardModel;

    /**
     * Resend guard: false from a resend tap until the delayed callback restores it, or until the
     * send fails.
     */
    private boolean isClickOTP = true;


    /**
     * Leaves viewActivity null, so views are searched in the activity and the panel uses
     * toggleHistory.
     */
    public WalletViewHolder(Activity mActivity, View viewItemAnimate) {
        this.mActivity = mActivity;
        this.viewItemAnimate = viewItemAnimate;
        find();
    }

    /**
     * With a root view given, lookups are limited to that view and the panel uses toggle.
     */
    public WalletViewHolder(Activity mActivity, View viewActivity, View viewItemAnimate) {
        this.mActivity = mActivity;
        this.viewActivity = viewActivity;
        this.viewItemAnimate = viewItemAnimate;
        find();
    }

    /**
     * Both branches look up the same ids; only the root differs. imgCoins is tinted at the end, so
     * it must exist under whichever root is used.
     */
    private void find() {
        if (viewActivity == null) {
            layoutToggle = ButterKnife.findById(mActivity, R.id.layout_toggle);
            layoutOtp = ButterKnife.findById(mActivity, R.id.layout_otp);
            child1 = ButterKnife.findById(mActivity, R.id.child_main_1);
            layoutTransfer = ButterKnife.findById(mActivity, R.id.layout_transfer);
            layoutWithDraw = ButterKnife.findById(mActivity, R.id.layout_withdraw);
            llMain = ButterKnife.findById(mActivity, R.id.layout_main);
            child2 = ButterKnife.findById(mActivity, R.id.child_main_2);
            child3 = ButterKnife.findById(mActivity, R.id.child_main_3);
            tvTransfer = ButterKnife.findById(mActivity, R.id.tv_transfer_coins);
            tvWithDraw = ButterKnife.findById(mActivity, R.id.tv_withdraw_baht);
            switchActive = ButterKnife.findById(mActivity, R.id.switch_active);
            switchOpenWallet = ButterKnife.findById(mActivity, R.id.switch_wallet);
            switchTransfer = ButterKnife.findById(mActivity, R.id.switch_transfer);
            switchWithDraw = ButterKnife.findById(mActivity, R.id.switch_withdraw);
            edtMobile = ButterKnife.findById(mActivity, R.id.edt_mobile);
            edtOtp = ButterKnife.findById(mActivity, R.id.edt_otp);
            tvOtp = ButterKnife.findById(mActivity, R.id.tv_otp);
            imgCoins = ButterKnife.findById(mActivity, R.id.img_coins);
        } else {
            layoutToggle = ButterKnife.findById(viewActivity, R.id.layout_toggle);
            layoutOtp = ButterKnife.findById(viewActivity, R.id.layout_otp);
            child1 = ButterKnife.findById(viewActivity, R.id.child_main_1);
            layoutTransfer = ButterKnife.findById(viewActivity, R.id.layout_transfer);
            layoutWithDraw = ButterKnife.findById(viewActivity, R.id.layout_withdraw);
            llMain = ButterKnife.findById(viewActivity, R.id.layout_main);
            child2 = ButterKnife.findById(viewActivity, R.id.child_main_2);
            child3 = ButterKnife.findById(viewActivity, R.id.child_main_3);
            tvTransfer = ButterKnife.findById(viewActivity, R.id.tv_transfer_coins);
            tvWithDraw = ButterKnife.findById(viewActivity, R.id.tv_withdraw_baht);
            switchActive = ButterKnife.findById(viewActivity, R.id.switch_active);
            switchOpenWallet = ButterKnife.findById(viewActivity, R.id.switch_wallet);
            switchTransfer = ButterKnife.findById(viewActivity, R.id.switch_transfer);
            switchWithDraw = ButterKnife.findById(viewActivity, R.id.switch_withdraw);
            edtMobile = ButterKnife.findById(viewActivity, R.id.edt_mobile);
            edtOtp = ButterKnife.findById(viewActivity, R.id.edt_otp);
            tvOtp = ButterKnife.findById(viewActivity, R.id.tv_otp);
            imgCoins = ButterKnife.findById(viewActivity, R.id.img_coins);
        }
        BitmapUtils.convertColorImage(imgCoins, ContextCompat.getColor(mActivity, R.color.colorPrimary));
    }

    public void onBind() {
        ViewUtils.visible(layoutToggle);
        animToggle = new AnimateToggle(llMain, mActivity);
        animToggle.run();
        // Posting defers the reads until after a layout pass. Before that pass getMeasuredHeight
        // returns 0.
        layoutToggle.post(new Runnable() {
            @Override
            public void run() {
                defaultHeight = layoutToggle.getMeasuredHeight();
                // Collapses layoutToggle from its natural height to 100 dp over the default 200
                // ms. defaultHeight keeps the height to expand back to.
                ResizeAnimation resizeAnimation = new ResizeAnimation(layoutToggle, ScreenUtils.ScreenWidth
                        , defaultHeight, ScreenUtils.ScreenWidth, ScreenUtils.dp2px(mActivity, 100));
                layoutToggle.startAnimation(resizeAnimation);
                // llMain's height as it is before the collapse runs; toggleHistory uses it as the
                // expanded y.
                heightHistoryLayoutExpand = llMain.getMeasuredHeight();

                // The 500 ms wait is longer than the 200 ms resize started above. The reading,
                // minus 10, becomes the collapsed y for toggleHistory.
                llMain.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        heightHistoryLayout = llMain.getMeasuredHeight() - 10;
                    }
                }, 500);
            }
        });
        // Runs before the posted runnable, which reads ScreenWidth once the layout pass is done.
        ScreenUtils.initScreen(mActivity);
        setupToggle();
        setWidget();
        // createCard's success path calls setWidget and loadProfile again, so both run twice when
        // the card loads.
        createCard();
        loadProfile();
    }

    /**
     * Called from onBind and again after each successful createCard. Each call replaces the
     * listeners on the same switches rather than adding more, and re-evaluates whether the
     * transfer switch is enabled.
     */
    private void setWidget() {
        // Acts only on checking. The code's own setChecked(false) calls re-enter with false and do
        // nothing.
        switchActive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Each failed check flips the switch back and shows a toast. Only a number
                    // that passes all checks starts the OTP send.
                    if (edtMobile.getText().toString().length() != 10) {
                        switchActive.setChecked(false);
                        Logg.toast(mActivity, mActivity.getString(R.string.profile_setting_label_phone_format_invalid));
                    } else if (edtMobile.getText().toString().length() == 0) {
                        switchActive.setChecked(false);
                        Logg.toast(mActivity, mActivity.getString(R.string.profile_setting_label_phone_format));
                    } else if (!ValidateUtils.validatePhone(edtMobile.getText().toString())) {
                        switchActive.setChecked(false);
                        Logg.toast(mActivity, mActivity.getString(R.string.txt_validate_stamp_number));
                    } else {
                        // The send runs after a short delay rather than inside the checked-change
                        // callback.
                        DeleyUtils.handler(new DeleyUtils.CallbackThread() {
                            @Override
                            public void onHandler() {
                                callActivate(false);
                            }
                        }, 0.2);
                    }
                }
            }
        });

        // The OTP must be exactly 6 characters before a confirm is attempted. For example "12345"
        // unchecks the switch and shows the format toast.
        switchOpenWallet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (edtOtp.getText().toString().length() != 6) {
                        switchOpenWallet.setChecked(false);
                        Logg.toast(mActivity, mActivity.getString(R.string.alert_otp_format));
                    } else {
                        DeleyUtils.handler(new DeleyUtils.CallbackThread() {
                            @Override
                            public void onHandler() {
                                callConfirmOTP();
                            }
                        }, 0.2);
                    }
                }
            }
        });

        // Disabled until a card is loaded, so the transfer slide cannot be used from the layout alone.
        switchTransfer.setEnabled(cardModel != null);
        // Checking the switch logs the slide and, after a short delay, shows the terms dialog.
        switchTransfer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    AnalyticsApp.sendAnalyticsEvent("Suggested Category", "Slide Transfer Now");

                    DeleyUtils.handler(new DeleyUtils.CallbackThread() {
                        @Override
                        public void onHandler() {
                            // Either dialog outcome unchecks the switch so it can be slid again.
                            // Only submit opens the wallet screen, with the true flag and the card
                            // as JSON.
                            new TermConditionDialog().show(mActivity, new DialogEvent() {
                                @Override
                                public void onClose() {
                                    super.onClose();
                                    switchTransfer.setChecked(false);
                                }

                                @Override
                                public void onSubmit() {
                                    super.onSubmit();
                                    switchTransfer.setChecked(false);
                                    mActivity.startActivity(new ActivityWalletBuilder(true, new Gson().toJson(cardModel)).build(mActivity));
                                }
                            });

                        }
                    }, 0.2);

                }
            }
        });

        // Opens the wallet screen with the false flag after 0.2. A second callback at 0.4 unchecks
        // the switch after that launch.
        switchWithDraw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    DeleyUtils.handler(new DeleyUtils.CallbackThread() {
                        @Override
                        public void onHandler() {
                            AnalyticsApp.sendAnalyticsEvent("Suggested Category", "Slide Withdraw Now");
                            mActivity.startActivity(new ActivityWalletBuilder(false, new Gson().toJson(cardModel)).build(mActivity));
                        }
                    }, 0.2);

                    DeleyUtils.handler(new DeleyUtils.CallbackThread() {
                        @Override
                        public void onHandler() {
                            // Guards the delayed reset in case the field is no longer set.
                            if (switchWithDraw != null)
                                switchWithDraw.setChecked(false);
                        }
                    }, 0.4);

                }
            }
        });

        // The first tap logs, resends and blocks further resends until the callback passed 30.0
        // runs. Taps in between only show the wait toast.
        tvOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsApp.sendAnalyticsEvent("Suggested Category", "Click Resend New OTP");
                if (isClickOTP) {
                    isClickOTP = false;
                    // The true flag keeps the OTP stage on screen; callActivate skips animShowOTP
                    // for resends.
                    callActivate(true);
                    DeleyUtils.handler(new DeleyUtils.CallbackThread() {
                        @Override
                        public void onHandler() {
                            isClickOTP = true;
                        }
                    }, 30.0);
                } else {
                    Logg.toast(mActivity, mActivity.getString(R.string.txt_wait_delay_otp));
                }

            }
        });

    }

    /**
     * Builds the card request from the device id, the OS release, the manufacturer and model, the
     * SIM operator and the Android id, and sends it with the stored wallet token. The outcome sets
     * both the stored login state and the stage shown.
     */
    public void createCard() {
        ViewUtils.hideKeyboard(mActivity);
        CreateCardParams params = new CreateCardParams(
                UserLogin.getDeviceId(mActivity),
                "galaxyreward",
                "android " + Build.VERSION.RELEASE,
                Build.MANUFACTURER + " " + Build.MODEL, PhoneManagerUtil.GetSimOperator(mActivity),
                UserLogin.getAndroidId(mActivity));
        CreateCardWallet cardWallet = new CreateCardWallet(mActivity, AppSetting.API_URL_WALLET, UserLogin.getTokenWallet(mActivity),
                params, "galaxyreward",
                CreateCardWallet.TYPE_CREATE_CARD.WALLET);
        cardWallet.execute(new ResponseListener() {
            @Override
            public void successfully(String tag, int code, Headers headers, String result) {
                // A parsed card marks the user as authorised and reopens the phone field with both
                // inputs cleared.
                UserLogin.setAuth(mActivity, true);
                edtMobile.setText("");
                edtOtp.setText("");
                edtMobile.setEnabled(true);

                Logg.json(result);
                cardModel = new Gson().fromJson(result, CreateCardModel.class);
                // The card id is stored for other screens before the UI is refreshed from
                // cardModel.
                UserLogin.setWalletCardId(mActivity, cardModel.getCardId());
                // showTab runs first to pick the stage; setWidget then enables the transfer switch
                // now that cardModel is set.
                showTab();
                setWidget();
                setValueTransferWithdraw();
                loadProfile();
            }

            @Override
            public void failure(String tag, int code, Headers headers, String result, ErrorAction.ErrorStatus status) {
                // On failure the stored auth flag, card id and baht balance are reset to false,
                // empty and 0.
                super.failure(tag, code, headers, result, status);
                UserLogin.setAuth(mActivity, false);
                UserLogin.setWalletCardId(mActivity, "");
                UserLogin.setBaht(mActivity, 0L);
                edtMobile.setText("");
                edtOtp.setText("");
                // Offline, the phone field is disabled so activation cannot start. Online, it is
                // re-enabled.
                if (!NetUtil.isNetworkAvailable(mActivity)) {
                    edtMobile.setEnabled(false);
                } else {
                    edtMobile.setEnabled(true);
                }

                // Unchecking both switches resets the slides; their listeners ignore the false
                // state.
                switchOpenWallet.setChecked(false);
                switchActive.setChecked(false);
                cardModel = null;
                showMobileNumber();
            }
        });
    }

    /**
     * Stores the card balance as baht, then fills both labels. For example, 9,500 points shows
     * "9,500", while 12,000 points is above 10000 and goes through KMNumbers. Exactly 10000 still
     * uses the grouped form.
     */
    private void setValueTransferWithdraw() {
        if (cardModel != null) {
            // Groups thousands, so 1234567 formats as "1,234,567".
            DecimalFormat formatter = new DecimalFormat("#,###,###");
            String coins = formatter.format(UserLogin.GetPoints(mActivity));
            UserLogin.setBaht(mActivity, cardModel.getBalance());
            String baht = formatter.format(UserLogin.getBaht(mActivity));
            if (UserLogin.GetPoints(mActivity) > 10000) {
                tvTransfer.setText(KMNumbers.formatNumbers(Long.valueOf(UserLogin.GetPoints(mActivity))));
            } else {
                // An empty formatted string is shown as "0".
                tvTransfer.setText(coins.equals("") ? "0" : coins);
            }
            if (UserLogin.getBaht(mActivity) > 10000) {
                tvWithDraw.setText(KMNumbers.formatNumbers(Long.valueOf(UserLogin.getBaht(mActivity))));
            } else {
                tvWithDraw.setText(baht.equals("") ? "0" : baht);
            }
        }
    }

    /**
     * Alpha is reset to 1 because the crossfade animations can leave these views at alpha 0.
     */
    public void showMobileNumber() {
        ViewUtils.visible(edtMobile);
        ViewUtils.visible(switchActive);
        edtMobile.setAlpha(1);
        switchActive.setAlpha(1);
        ViewUtils.visible(edtMobile);
        ViewUtils.visible(switchActive);
        ViewUtils.invisible(layoutOtp);
        ViewUtils.invisible(layoutTransfer);
        ViewUtils.invisible(switchOpenWallet);
        ViewUtils.invisible(layoutWithDraw);
    }

    /**
     * Shows the OTP stage at full alpha and hides the phone and transfer stages.
     */
    private void showOTP() {
        ViewUtils.visible(layoutOtp);
        ViewUtils.visible(switchOpenWallet);
        layoutOtp.setAlpha(1);
        switchOpenWallet.setAlpha(1);
        ViewUtils.invisible(edtMobile);
        ViewUtils.invisible(layoutTransfer);
        ViewUtils.invisible(switchActive);
        ViewUtils.invisible(layoutWithDraw);
    }

    /**
     * Shows transfer and withdraw at full alpha and hides the phone and OTP stages.
     */
    private void showTransfer() {
        ViewUtils.visible(layoutTransfer);
        ViewUtils.visible(layoutWithDraw);
        layoutTransfer.setAlpha(1);
        layoutWithDraw.setAlpha(1);
        ViewUtils.invisible(layoutOtp);
        ViewUtils.invisible(edtMobile);
        ViewUtils.invisible(switchActive);
        ViewUtils.invisible(switchOpenWallet);
    }

    /**
     * Checks the phone number again, because the resend link calls this without the switch
     * listener's checks. An invalid number returns silently, with no dialog and no request.
     */
    private void callActivate(final boolean isResend) {
        ViewUtils.hideKeyboard(mActivity);

        String mobileNumber = edtMobile.getText().toString();
        if (mobileNumber.length() != 10 || !ValidateUtils.validatePhone(mobileNumber)) {
            return;
        }

        AnalyticsApp.sendAnalyticsEvent("Suggested Category", "Slide Activate My Wallet");
        // The progress dialog is indeterminate and can be cancelled by the user.
        progressDialog = ProgressDialog.show(mActivity, "", Res.getString(mActivity, R.string.please_wait), true, true);
        SendOtpBuzzebees otpBuzz = new SendOtpBuzzebees(mActivity, AppSetting.API_URL_BUZZEBEES,
                "YOUR_APP_ID",
                UserLogin.getRealDeviceId(mActivity), mobileNumber);
        otpBuzz.execute(new ResponseListener() {
            @Override
            public void successfully(String tag, int code, Headers headers, String result) {
                progressDialog.dismiss();
                // The stored response is what callConfirmOTP later sends back with the OTP.
                resOTPModel = new Gson().fromJson(result, ResOTPModel.class);
                Logg.i(result);
                edtOtp.setText("");
                // Only a first send crossfades to the OTP stage; a resend just clears the OTP
                // field.
                if (!isResend) animShowOTP();
            }

            @Override
            public void failure(String tag, int code, Headers headers, String result, ErrorAction.ErrorStatus status) {
                super.failure(tag, code, headers, result, status);
                edtMobile.setText("");
                edtOtp.setText("");
                switchActive.setChecked(false);
                progressDialog.dismiss();
                Logg.e(result);
                // A failed send lifts the resend guard at once, without waiting for the delayed
                // reset.
                isClickOTP = true;
            }
        });
    }

    /**
     * Captured once, on the first animShowOTP; a value of 0 means the positions have not been read
     * yet.
     */
    float edtMobileX = 0;
    float switchActiveX = 0;
    float layoutOtpX = 0;
    float switchOpenWalletX = 0;

    /**
     * Crossfades from the phone stage to the OTP stage over 1000 ms. The incoming views are made
     * visible right away so their fade-in can be seen, and the outgoing views end at alpha 0.
     */
    private void animShowOTP() {
        if (edtMobileX == 0) {
            edtMobileX = edtMobile.getX();
            switchActiveX = switchActive.getX();
            layoutOtpX = layoutOtp.getX();
            switchOpenWalletX = switchOpenWallet.getX();
        }
        ObjectAnimator alphaMobile = ObjectAnimator.ofFloat(edtMobile, "alpha", 1f, 0f);
        ObjectAnimator alphaActive = ObjectAnimator.ofFloat(switchActive, "alpha", 1f, 0f);

        ObjectAnimator alphaOtp = ObjectAnimator.ofFloat(layoutOtp, "alpha", 0f, 1f);
        ObjectAnimator alphaSwitchWallet = ObjectAnimator.ofFloat(switchOpenWallet, "alpha", 0f, 1f);

        AnimatorSet animSetXY = new AnimatorSet();
        animSetXY.setDuration(1000);
        animSetXY.playTogether(alphaOtp, alphaMobile, alphaActive, alphaSwitchWallet);
        animSetXY.start();
        ViewUtils.visible(layoutOtp);
        ViewUtils.visible(switchOpenWallet);
    }

    /**
     * Reverse crossfade back to the phone stage. It unchecks switchActive so the activate slide
     * starts from off.
     */
    public void animHideOTP_showMobile() {
        ObjectAnimator alphaMobile = ObjectAnimator.ofFloat(edtMobile, "alpha", 0f, 1f);
        ObjectAnimator alphaActive = ObjectAnimator.ofFloat(switchActive, "alpha", 0f, 1f);

        ObjectAnimator alphaOtp = ObjectAnimator.ofFloat(layoutOtp, "alpha", 1f, 0f);
        ObjectAnimator alphaSwitchWallet = ObjectAnimator.ofFloat(switchOpenWallet, "alpha", 1f, 0f);

        AnimatorSet animSetXY = new AnimatorSet();
        animSetXY.setDuration(1000);
        animSetXY.playTogether(alphaOtp, alphaMobile, alphaActive, alphaSwitchWallet);
        animSetXY.start();
        ViewUtils.invisible(layoutOtp);
        ViewUtils.invisible(switchOpenWallet);
        switchActive.setChecked(false);
    }

    /**
     * Re-reads and re-checks the phone number, which the confirm request sends along with the OTP
     * and the stored send response.
     */
    private void callConfirmOTP() {
        ViewUtils.hideKeyboard(mActivity);

        String mobileNumber = edtMobile.getText().toString();
        if (mobileNumber.length() != 10 || !ValidateUtils.validatePhone(mobileNumber)) {
            return;
        }
        AnalyticsApp.sendAnalyticsEvent("Suggested Category", "Slide Open My Wallet");
        progressDialog = ProgressDialog.show(mActivity, "", Res.getString(mActivity, R.string.please_wait), true, true);
        if (resOTPModel == null) {
            return;
        }

        String otp = edtOtp.getText().toString();
        if (otp.length() != 6) {
            Logg.toast(mActivity, mActivity.getString(R.string.alert_otp_format));
            return;
        }

        ConfirmOtpBuzzebees confirmOtpBuzzebees = new ConfirmOtpBuzzebees(mActivity,
                UserLogin.GetTokenBuzzeBees(mActivity),
                AppSetting.API_URL_BUZZEBEES,
                mobileNumber, otp, resOTPModel);
        // On success, both tokens are stored before createCard runs, because createCard reads the
        // wallet token when it builds its request.
        confirmOtpBuzzebees.execute(new ResponseListener() {
            @Override
            public void successfully(String tag, int code, Headers headers, String result) {
                Logg.i(result);
                ConfirmOTPModel confirmOTPModel = new Gson().fromJson(result, ConfirmOTPModel.class);
                UserLogin.SetTokenBuzzeBees(mActivity, confirmOTPModel.getToken());
                UserLogin.setTokenWallet(mActivity, confirmOTPModel.getEwallet_token());
                progressDialog.dismiss();
                animShowTransfer();
                createCard();
                // Unchecks the slide in both outcomes; its listener ignores the false state.
                switchOpenWallet.setChecked(false);
            }

            @Override
            public void failure(String tag, int code, Headers headers, String result, ErrorAction.ErrorStatus status) {
                super.failure(tag, code, headers, result, status);
                Logg.e(result);
                ErrorAction.toast(mActivity, result);
                progressDialog.dismiss();
                switchOpenWallet.setChecked(false);
                // A failed confirm clears the OTP field so a new code must be typed.
                edtOtp.setText("");
            }
        });
    }

    /**
     * Crossfades from the OTP stage to transfer and withdraw over 1000 ms. The label texts set
     * here remain until createCard's success path rewrites them through setValueTransferWithdraw.
     */
    private void animShowTransfer() {

        ObjectAnimator alphaOtp = ObjectAnimator.ofFloat(layoutOtp, "alpha", 1f, 0f);
        ObjectAnimator alphaOpenWallet = ObjectAnimator.ofFloat(switchOpenWallet, "alpha", 1f, 0f);

        ObjectAnimator alphaTransfer = ObjectAnimator.ofFloat(layoutTransfer, "alpha", 0f, 1f);

        ObjectAnimator alphaWithDraw = ObjectAnimator.ofFloat(layoutWithDraw, "alpha", 0f, 1f);

        AnimatorSet animSetXY = new AnimatorSet();
        animSetXY.setDuration(1000);
        animSetXY.playTogether(alphaOtp, alphaOpenWallet, alphaTransfer, alphaWithDraw);
        animSetXY.start();

        ViewUtils.visible(layoutTransfer);
        ViewUtils.visible(layoutWithDraw);
        tvTransfer.setText("200");
        tvWithDraw.setText("50");
    }

    /**
     * Chooses the stage from cardModel alone: phone entry when it is null, transfer and withdraw
     * otherwise.
     */
    private void showTab() {
        if (cardModel == null) {
            showMobileNumber();
        } else {
            showTransfer();
        }
    }

    int in = 0;
    boolean isToggle = false;

    /**
     * child1 acts as the header click target. Which animation it runs depends on how the holder
     * was constructed.
     */
    public void setupToggle() {
        child1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewActivity != null) {
                    toggle();
                } else {
                    toggleHistory();
                }
            }
        });
    }

    /**
     * Loads the profile with the stored token and saves its contact number. Failures are passed to
     * the base listener only.
     */
    private void loadProfile() {
        String url = UrlStampWalletBzbs.bzbs.profile(AppSetting.API_URL_BUZZEBEES);
        new HttpRequest
                .Builder()
                .with(mActivity)
                .load(url)
                .tokenHeader(UserLogin.GetTokenBuzzeBees(mActivity))
                .callback(new ResponseListener() {
                    @Override
                    public void successfully(String tag, int code, Headers headers, String result) {
                        ProfileModel profile = new Gson().fromJson(result, ProfileModel.class);
                        UserLogin.setPhoneNumber(mActivity, profile.getContact_Number());
                    }

                    @Override
                    public void failure(String tag, int code, Headers headers, String result) {
                        super.failure(tag, code, headers, result);
                    }
                })
                .build();
    }

    /**
     * When collapsed, expands layoutToggle from 100 dp to defaultHeight, opens animToggle and
     * requests the card if the network is available. Otherwise it disables the phone field. When
     * expanded, it does the reverse resize and closes animToggle.
     */
    public void toggle() {
        ViewUtils.hideKeyboard(mActivity);
        if (isClose) {
            ResizeAnimation resizeAnimation = new ResizeAnimation(layoutToggle, ScreenUtils.ScreenWidth
                    , ScreenUtils.dp2px(mActivity, 100)
                    , ScreenUtils.ScreenWidth, defaultHeight);
            layoutToggle.startAnimation(resizeAnimation);

            animToggle.open();
            if (!NetUtil.isNetworkAvailable(mActivity)) {
                edtMobile.setEnabled(false);
            } else {
                createCard();
            }

        } else {
            ResizeAnimation resizeAnimation = new ResizeAnimation(layoutToggle, ScreenUtils.ScreenWidth
                    , defaultHeight, ScreenUtils.ScreenWidth, ScreenUtils.dp2px(mActivity, 100));
            layoutToggle.startAnimation(resizeAnimation);
            animToggle.close();
        }

        Logg.i(viewItemAnimate.getY());
        ObjectAnimator transition;
        if (isClose) {
            // Starting value, which density bucket 2 keeps unchanged.
            float transY = ScreenUtils.dp2px(mActivity, 80) + 240.0F;
            // extra vertical offset depends on the screen density bucket
            switch (ScreenUtils.getDensityName(mActivity)) {
                case 1:
                    transY = (float) (ScreenUtils.dp2px(mActivity, 80) + 48.0);
                    break;
                case 2:
                    break;
                case 3:
                    transY = (float) (ScreenUtils.dp2px(mActivity, 80) + 96.0);
                    break;
                case 4:
                    transY = (float) (ScreenUtils.dp2px(mActivity, 80) + 136.0);
                    break;
                case 5:
                    transY = (float) (ScreenUtils.dp2px(mActivity, 80) + 200.0);
                    break;
                case 6:
                    transY = ScreenUtils.dp2px(mActivity, 80) + 240.0F;
                    break;
                default:
                    transY = ScreenUtils.dp2px(mActivity, 80) + 240.0F;
                    break;
            }
            Logg.i(transY);
            transition = ObjectAnimator.ofFloat(viewItemAnimate, "y", viewItemAnimate.getY(), transY);
        } else {
            // Collapsing animates y from the default expanded position down to 0.
            transition = ObjectAnimator.ofFloat(viewItemAnimate, "y", ScreenUtils.dp2px(mActivity, 80) + 240.0F, ScreenUtils.dp2px(mActivity, 0));
        }

        AnimatorSet animSetXY = new AnimatorSet();
        animSetXY.setDuration(300);
        animSetXY.playTogether(transition);
        animSetXY.start();

        // Flipped after both animations start, so the next call takes the opposite branch.
        isClose = !isClose;
    }

    /**
     * Both are set in onBind: the expanded value immediately after layout, the collapsed one 500
     * ms later. Both stay 0 until then.
     */
    private int heightHistoryLayout;
    private int heightHistoryLayoutExpand;

    /**
     * Moves viewItemAnimate between the two heights recorded in onBind, and resizes layoutToggle
     * between 100 dp and defaultHeight, both over 300 ms.
     */
    public void toggleHistory() {
        ViewUtils.hideKeyboard(mActivity);
        Logg.i(viewItemAnimate.getY());
        ObjectAnimator transition;
        if (isClose) {
            transition = ObjectAnimator.ofFloat(viewItemAnimate, "y", heightHistoryLayout, heightHistoryLayoutExpand);
        } else {
            transition = ObjectAnimator.ofFloat(viewItemAnimate, "y", heightHistoryLayoutExpand, heightHistoryLayout);
        }

        AnimatorSet animSetXY = new AnimatorSet();
        animSetXY.setDuration(300);
        animSetXY.playTogether(transition);
        animSetXY.start();

        if (isClose) {
            animToggle.open();

            ResizeAnimation resizeAnimation = new ResizeAnimation(layoutToggle, ScreenUtils.ScreenWidth
                    , ScreenUtils.dp2px(mActivity, 100)
                    , ScreenUtils.ScreenWidth, defaultHeight, 300);
            layoutToggle.startAnimation(resizeAnimation);
        } else {
            animToggle.close();

            ResizeAnimation resizeAnimation = new ResizeAnimation(layoutToggle, ScreenUtils.ScreenWidth
                    , defaultHeight, ScreenUtils.ScreenWidth, ScreenUtils.dp2px(mActivity, 100), 300);
            layoutToggle.startAnimation(resizeAnimation);
        }
        isClose = !isClose;
    }

    public boolean isClose() {
        return isClose;
    }

    /**
     * Changes the state only, without animating; the next toggle call acts on the new value.
     */
    public void setClose(boolean close) {
        this.isClose = close;
    }

    /**
     * Returns llMain, the outer frame, not layoutToggle.
     */
    public FrameLayout getLayoutToggle() {
        return llMain;
    }

    public CreateCardModel getCardModel() {
        return cardModel;
    }

    /**
     * Animates a view's layout width and height linearly between two sizes, applying new layout
     * params on every frame.
     */
    public class ResizeAnimation extends Animation {
        private float mToHeight;
        private float mToWidth;
        private float mFromHeight;
        private float mFromWidth;
        private View mView;

        public ResizeAnimation(View v, float fromWidth, float fromHeight, float toWidth, float toHeight) {
            mToHeight = toHeight;
            mToWidth = toWidth;
            mFromHeight = fromHeight;
            mFromWidth = fromWidth;
            mView = v;
            // Without an explicit duration, the resize lasts 200 ms.
            setDuration(200);
        }

        public ResizeAnimation(View v, float fromWidth, float fromHeight, float toWidth, float toHeight, int duration) {
            mToHeight = toHeight;
            mToWidth = toWidth;
            mFromHeight = fromHeight;
            mFromWidth = fromWidth;
            mView = v;
            setDuration(duration);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Linear interpolation. For example, from 300 to 100 at time 0.5 gives (100 - 300) *
            // 0.5 + 300 = 200.
            float height = (mToHeight - mFromHeight) * interpolatedTime + mFromHeight;
            float width = (mToWidth - mFromWidth) * interpolatedTime + mFromWidth;
            ViewGroup.LayoutParams p = mView.getLayoutParams();
            // The cast truncates, so a height of 199.7 becomes 199.
            p.height = (int) height;
            p.width = (int) width;
            // Needed so the new params take effect on each frame rather than only at the next
            // unrelated layout.
            mView.requestLayout();
        }
    }
}
