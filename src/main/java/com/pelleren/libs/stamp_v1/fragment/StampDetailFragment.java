/*
 * Shows one stamp loyalty card and lets the user activate, renew or redeem it. On creation it
 * fills the pager with empty placeholder pages of ten slots each, built from the stamp model
 * passed as an argument. It then calls checkActiveWallet, whose success fires two requests keyed
 * by the returned card id. getInfoCardWallet loads the code shown as QR, barcode or number, and
 * getStampProfile merges profile values into stampModel and rebuilds stampPagers with filled slots
 * and animation delays. The row fragments then receive those pages. The isDestroy flag stops late
 * callbacks from touching views, and a bus event reloads everything with the newly added stamps
 * animated.
 */
package com.pelleren.libs.stamp_v1.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pelleren.libs.analytics.AnalyticsUtils;
import com.pelleren.libs.bus.BusProvider;
import com.pelleren.libs.dialog.EventDialog;
import com.pelleren.libs.redeem.ErrorAction;
import com.pelleren.libs.req_wallet_stamp_bzbs.CreateCardWallet;
import com.pelleren.libs.req_wallet_stamp_bzbs.InfoCardWallet;
import com.pelleren.libs.req_wallet_stamp_bzbs.StampProfile;
import com.pelleren.libs.req_wallet_stamp_bzbs.models.CreateCardModel;
import com.pelleren.libs.req_wallet_stamp_bzbs.models.CreateCardParams;
import com.pelleren.sdk.action.model.wallet.card.CardPaycodeModel;
import com.pelleren.libs.req_wallet_stamp_bzbs.models.StampProfileModel;
import com.pelleren.libs.stamp_v1.anim.AnimateStamp;
import com.pelleren.libs.stamp_v1.dialog.RenewDialog;
import com.pelleren.libs.stamp_v1.dialog.StampOTPDialog;
import com.pelleren.libs.stamp_v1.dialog.StampPhoneDialog;
import com.pelleren.libs.stamp_v1.listener.CallbackStamp;
import com.pelleren.libs.stamp_v1.models.ResOTPModel;
import com.pelleren.libs.stamp_v1.models.StampAnimModel;
import com.pelleren.sdk.action.model.wallet.stamp.StampModel;
import com.pelleren.libs.stamp_v1.models.StampPagingModel;
import com.pelleren.libs.stamp_v1.models.UpdateNotificationStampModel;
import com.pelleren.libs.stamp_v1.pager.StampPagerAdapter;
import com.pelleren.libs.stamp_v1.views.OtherCardsView;
import com.pelleren.libs.stamp_v1.views.OtherPromotionView;
import com.pelleren.libs.utils.BarcodeUtils;
import com.pelleren.libs.utils.DateUtils;
import com.pelleren.libs.utils.Logg;
import com.pelleren.libs.utils.NetUtil;
import com.pelleren.libs.utils.Res;
import com.samsung.th.galaxyappcenter.util.ScreenBrightnessUtil;
import com.pelleren.libs.utils.ValidateUtils;
import com.pelleren.libs.utils.ViewUtils;
import com.pelleren.libs.v2.R;
import com.pelleren.libs.v2.common.BaseFragment;
import com.pelleren.libs.v2.http.okhttp.ResponseListener;
import com.pelleren.libs.widget.framelayout.SquaredFrameLayout;
import com.pelleren.libs.widget.text.TimeLeftIn;
import com.pelleren.libs.widget.text.UnderlineTextView;
import com.pelleren.libs.widget.viewpager.WrapContentViewPager;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import okhttp3.Headers;

/**
 * Views are looked up by id in initWidget rather than injected, so every view field is null until
 * createLayout has run.
 */
public class StampDetailFragment extends BaseFragment {

    ImageView imgBgStamp;
    UnderlineTextView tvBarcode;
    UnderlineTextView tvQrcode;
    LinearLayout layoutCode;
    LinearLayout layoutDescription;
    ImageView imgShop;
    Button btnActiveCard;
    SquaredFrameLayout squaredFrameLayout;
    WrapContentViewPager viewPagerStamp;
    ImageView imgCodeNumber;
    TextView tvDetail;
    TextView tvName;
    TextView tvCardExpire;
    TextView tvLabelPaging;
    TextView tvTimeLeft;
    TextView tvCodeNumber;
    TextView tvCodeNumberLarge;
    TextView tvDescription;
    ImageView imgStampCenterAnim;
    UnderlineTextView tvNumber;
    TextView tvNoActivateCard;
    View vBgStampAnim;
    ImageView imgStampAnim;
    /**
     * Argument keys shared by newInstance, which writes them, and getExtra, which reads them; both
     * sides must use the same constant.
     */
    private static final String KEY_STAMP_ITEM = "@:stampItem";
    private static final String KEY_BASE_URL = "@:baseUrl";
    private static final String KEY_UDID = "@:udid";
    private static final String KEY_APP_ID = "@:appId";
    private static final String KEY_WALLET_TOKEN = "@:walletToken";
    private static final String KEY_BASE_URL_WALLET = "@:baseUrlWallet";
    private static final String KEY_BUZZEBEES_TOKEN = "@:tokenBuzzebees";
    private static final String KEY_CREATE_CARD = "@:createCard";
    private static final String KEY_CONTACT_NUMBER = "@:contactNumber";
    private static final String KEY_IS_NOTIFICATION = "@:isNotification";
    private StampModel stampModel;
    private CreateCardParams cardParams;
    private String baseUrl;
    private String baseUrlWallet;
    private String udid;
    private String appId;
    private String walletToken;
    private String buzzToken;
    private AnimateStamp animateStamp;
    private CreateCardModel cardModel;
    private CardPaycodeModel infoCardModel;
    private StampProfileModel stampProfileModel;
    private StampPagerAdapter stampPagerAdapter;
    private ArrayList<StampPagingModel> stampPagers;
    private ArrayList<StampAnimModel> listStampAnim;
    private OtherCardsView otherCardsView;
    private OtherPromotionView otherPromotionView;
    /**
     * Replaced on each showProgressDialog call, so hideProgressDialog can only dismiss the most
     * recently shown dialog.
     */
    public ProgressDialog progressDialog;
    /**
     * Which of the three code tabs is selected; null at first, so the first tap on any tab passes
     * the "not already selected" test in onClickSwitch.
     */
    private View clickTabCurrent;
    private boolean isNotification = false;
    /**
     * Running animation delay in seconds, reset to 0 at the start of each setPagingStampCard and
     * grown by 0.3 per animated slot.
     */
    private double sec = 0;
    /**
     * Static, so it is shared by every instance and replaced by each newInstance call; it is
     * handed to the OTP dialog rather than kept in the arguments bundle.
     */
    public static CallbackStamp callback;
    private int currentStamp = 0;
    /**
     * Number of stamps just added, set by eventUpdateStamp; while it is non-zero,
     * setPagingStampCard staggers only the new slots, and it is reset to 0 after one profile
     * rebuild.
     */
    private int updateStamp = 0;
    /**
     * Set after the first profile rebuild so that later rebuilds with no pending update animate
     * nothing.
     */
    private boolean isAnimationFirstLaunch = false;
    /**
     * Whether the code panel is on screen; refreshStampCode reads it to choose a branch and then
     * flips it.
     */
    private boolean isShowCode = false;
    /**
     * Set by either callback of checkActiveWallet; the action button ignores taps until it is
     * true.
     */
    private boolean isLoadCreateCard = false;
    private boolean isDestroy = false;

    /**
     * The stamp model arrives already as JSON, while cardParams is serialized here with Gson;
     * getExtra parses both back with the same Gson classes.
     */
    public static Fragment newInstance(String stampModel, String baseUrl, String baseUrlWallet, String udid, String appId, String walletToken, String buzzToken, CreateCardParams cardParams, boolean isNotification,
                                       CallbackStamp callback) {
        StampDetailFragment.callback = callback;
        Fragment fragment = new StampDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_STAMP_ITEM, stampModel);
        bundle.putString(KEY_UDID, udid);
        bundle.putString(KEY_APP_ID, appId);
        bundle.putString(KEY_WALLET_TOKEN, walletToken);
        bundle.putString(KEY_BASE_URL, baseUrl);
        bundle.putString(KEY_BASE_URL_WALLET, baseUrlWallet);
        bundle.putString(KEY_BUZZEBEES_TOKEN, buzzToken);
        bundle.putString(KEY_CREATE_CARD, new Gson().toJson(cardParams));
        bundle.putBoolean(KEY_IS_NOTIFICATION, isNotification);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_libs_stamp_detail;
    }

    /**
     * Order matters: getExtra must fill stampModel before setup reads it, and initWidget must find
     * the views before init builds the animator and adapter on them. setListener(false) wires only
     * the paging label and the button, because the code tabs need the card code first. The
     * placeholder pages from setStampDefault stay until a profile response rebuilds them.
     */
    @Override
    protected void createLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        isDestroy = false;
        getExtra();
        initWidget();
        init();
        setup();
        setListener(false);
        enabledBackground(false);
        checkActiveWallet();
        setStampDefault(true);
    }

    /**
     * Every value is read from the arguments bundle; if mActivity is null nothing is set, and
     * later steps that dereference stampModel would fail.
     */
    private void getExtra() {
        if (mActivity != null) {
            stampModel = new Gson().fromJson(getArguments().getString(KEY_STAMP_ITEM), StampModel.class);
            cardParams = new Gson().fromJson(getArguments().getString(KEY_CREATE_CARD), CreateCardParams.class);
            baseUrl = getArguments().getString(KEY_BASE_URL);
            baseUrlWallet = getArguments().getString(KEY_BASE_URL_WALLET);
            udid = getArguments().getString(KEY_UDID);
            appId = getArguments().getString(KEY_APP_ID);
            walletToken = getArguments().getString(KEY_WALLET_TOKEN);
            buzzToken = getArguments().getString(KEY_BUZZEBEES_TOKEN);
            isNotification = getArguments().getBoolean(KEY_IS_NOTIFICATION, false);
        }
    }

    private void initWidget() {
        if (mActivity != null) {
            tvName = ButterKnife.findById(rootView, R.id.tv_name);
            tvDetail = ButterKnife.findById(rootView, R.id.tv_detail);
            tvLabelPaging = ButterKnife.findById(rootView, R.id.tv_label_paging);
            tvCardExpire = ButterKnife.findById(rootView, R.id.tv_card_expire);
            viewPagerStamp = ButterKnife.findById(rootView, R.id.view_pager_stamp);
            imgShop = ButterKnife.findById(rootView, R.id.img_shop);
            imgBgStamp = ButterKnife.findById(rootView, R.id.img_bg_stamp);
            btnActiveCard = ButterKnife.findById(rootView, R.id.btn_active_card);
            tvNoActivateCard = ButterKnife.findById(rootView, R.id.tv_no_activate_card);
            tvDescription = ButterKnife.findById(rootView, R.id.tv_description);
            layoutDescription = ButterKnife.findById(rootView, R.id.layout_description);
            layoutCode = ButterKnife.findById(rootView, R.id.layout_code);
            tvBarcode = ButterKnife.findById(rootView, R.id.tv_barcode);
            tvQrcode = ButterKnife.findById(rootView, R.id.tv_qrcode);
            tvNumber = ButterKnife.findById(rootView, R.id.tv_number);
            imgCodeNumber = ButterKnife.findById(rootView, R.id.img_code_number);
            tvCodeNumber = ButterKnife.findById(rootView, R.id.tv_code_number);
            tvCodeNumberLarge = ButterKnife.findById(rootView, R.id.tv_code_number_large);
            tvTimeLeft = ButterKnife.findById(rootView, R.id.tv_time_left);
            imgStampCenterAnim = ButterKnife.findById(rootView, R.id.img_stamp_center_anim);
            vBgStampAnim = ButterKnife.findById(rootView, R.id.v_bg_stamp_anim);
            imgStampAnim = ButterKnife.findById(rootView, R.id.img_stamp_anim);
            squaredFrameLayout = ButterKnife.findById(rootView, R.id.sqf_anim);
        }
    }

    private void init() {
        if (mActivity != null) {
            animateStamp = new AnimateStamp(imgStampCenterAnim, vBgStampAnim, imgStampAnim, squaredFrameLayout);
            // The child fragment manager is used because each page is a nested fragment that
            // updateStampCardPager later fetches by index.
            stampPagerAdapter = new StampPagerAdapter(getChildFragmentManager());
            viewPagerStamp.setAdapter(stampPagerAdapter);
        }
    }

    private void setup() {
        if (mActivity != null) {
            // A card counts as full when the current quantity reaches the maximum, and the button
            // then offers renewal instead of activation.
            if (isRenewStamp()) {
                btnActiveCard.setText(getString(R.string.stamp_txt_renew_card));
            }
            tvName.setText(ValidateUtils.value(stampModel.getName()));
            if (ValidateUtils.notEmpty(stampModel.getDescription())) {
                tvDescription.setText(ValidateUtils.value(stampModel.getDescription()));
            } else {
                layoutDescription.setVisibility(View.GONE);
            }
            // The detail line formats the price per stamp together with the fixed count "1".
            String detail = getString(R.string.txt_every, ValidateUtils.value(stampModel.getPricePerStamp()), "1");
            tvDetail.setText(detail);
            Glide.with(mActivity).load(stampModel.getStampImageUrl())
                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                    .into(imgShop);
            viewPagerStamp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The page total is the maximum quantity divided by ten and rounded up, so 25
                    // stamps gives 2.5, then 3 pages, and selecting position 1 passes "2" and "3"
                    // to the label format.
                    double size = (double) Double.parseDouble(String.valueOf(stampModel.getMaxQuantity())) / 10;
                    String paging = getString(R.string.txt_of, String.valueOf(position + 1), String.valueOf((int) Math.ceil(size)));
                    Logg.i(viewPagerStamp.getChildCount());
                    // On the last attached page the hint points back, because tapping the label
                    // there wraps to page 0; on any other page it points forward.
                    if ((viewPagerStamp.getChildCount() - 1) == position) {
                        paging = paging + "\n" + "< " + getString(R.string.txt_card);
                    } else {
                        paging = paging + "\n" + getString(R.string.txt_card) + " >";
                    }
                    tvLabelPaging.setText(paging);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }

    /**
     * Called with false during creation and with true once card info has loaded, which also wires
     * the barcode, QR and number tabs. Each call also shows or hides the button from the current
     * network state.
     */
    private void setListener(boolean isChecked) {
        if (mActivity != null && !isDestroy) {
            tvLabelPaging.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the label advances one page and wraps from the last child back to
                    // the first.
                    if (viewPagerStamp.getChildCount() - 1 == viewPagerStamp.getCurrentItem()) {
                        viewPagerStamp.setCurrentItem(0);
                    } else {
                        viewPagerStamp.setCurrentItem(viewPagerStamp.getCurrentItem() + 1);
                    }

                }
            });

            btnActiveCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Offline taps, and taps made before checkActiveWallet has answered, do
                    // nothing.
                    if (NetUtil.isNetworkAvailable(mActivity)) {
                        if (isLoadCreateCard) {
                            // A null cardModel means checkActiveWallet returned no card, so
                            // activation starts with the phone dialog and continues with the OTP
                            // dialog.
                            if (cardModel == null) {
                                AnalyticsUtils.sendAnalyticsEvent("Stamp Profile", "Click Activate card", ValidateUtils.value(stampModel.getName()));
                                StampPhoneDialog stampPhoneDialog = new StampPhoneDialog(mActivity, baseUrl, udid, appId, walletToken, new StampPhoneDialog.CallbackOtp() {
                                    @Override
                                    public void onSuccessful(String contactNumber, ResOTPModel resOtpModel) {
                                        callInputOTPDialog(contactNumber, resOtpModel);
                                    }

                                    @Override
                                    public void onFailure(String CALL_TAG, int code, Headers headers, String response) {
                                        Logg.i(response);
                                    }
                                });
                                stampPhoneDialog.show();
                            } else {
                                // A full card goes through renewal. On success the wallet check
                                // reruns and reloads the profile; on failure only the button label
                                // is reset.
                                if (isRenewStamp()) {
                                    AnalyticsUtils.sendAnalyticsEvent("Stamp Profile", "Click Renew Card", String.format("%1$s|%2$s", ValidateUtils.value(stampModel.getStampId()), ValidateUtils.value(stampModel.getName())));
                                    RenewDialog renewDialog = new RenewDialog(mActivity, baseUrlWallet, walletToken, stampModel, new RenewDialog.CallBack() {
                                        @Override
                                        public void onSuccessful(String CALL_TAG, int code, Headers headers, String response) {
                                            checkActiveWallet();
                                        }

                                        @Override
                                        public void onFailure(String CALL_TAG, int code, Headers headers, String response) {
                                            enabledBackground(true);
                                        }
                                    });
                                    renewDialog.show();
                                } else {
                                    // An active card that is not full toggles the code panel
                                    // instead.
                                    AnalyticsUtils.sendAnalyticsEvent("Stamp Profile", "Click Get Code", ValidateUtils.value(stampModel.getName()));
                                    refreshStampCode();
                                }
                            }
                        }
                    }
                }
            });

            if (!NetUtil.isNetworkAvailable(mActivity)) {
                ViewUtils.invisible(btnActiveCard);
            } else {
                ViewUtils.visible(btnActiveCard);
            }

            if (isChecked) {
                tvBarcode.setOnClickListener(onClickSwitch);
                tvQrcode.setOnClickListener(onClickSwitch);
                tvNumber.setOnClickListener(onClickSwitch);
            }
        }
    }

    /**
     * The first call raises brightness through the helper, shows the code panel and hides the
     * pager. The next call lowers brightness, shows progress and rechecks the wallet so that
     * stamps earned while the code was shown are loaded. The flag is flipped only at the end, so
     * the branch chosen always follows the state before the call.
     */
    private void refreshStampCode() {
        if (mActivity != null) {
            if (!isShowCode) {
                ScreenBrightnessUtil.openDialog(mActivity);
                btnActiveCard.setText(getString(R.string.txt_check_status));
                ViewUtils.visible(layoutCode);
                ViewUtils.invisible(viewPagerStamp);
            } else {
                ScreenBrightnessUtil.closeDialog(mActivity);
                showProgressDialog();
                checkActiveWallet();
                btnActiveCard.setText(R.string.txt_get_stamp_now);
                ViewUtils.invisible(layoutCode);
                ViewUtils.visible(viewPagerStamp);
            }
            isShowCode = !isShowCode;
        }
    }

    /**
     * Flip effect between code formats: the visible content runs the to_middle animation, and when
     * that ends the listener draws the new format and runs from_middle on it. The listener reads
     * clickTabCurrent at the end of the animation, after the click branch below has already
     * updated it.
     */
    View.OnClickListener onClickSwitch = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            final Animation animationToMiddle = AnimationUtils.loadAnimation(mActivity, R.anim.to_middle);
            final Animation animationFromMiddle = AnimationUtils.loadAnimation(mActivity, R.anim.from_middle);

            animationToMiddle.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Fresh weighted layout params are used on each flip so the image fills the
                    // remaining height of the code layout.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f);
                    ViewUtils.visible(imgCodeNumber);
                    ViewUtils.gone(tvCodeNumberLarge);
                    if (clickTabCurrent == tvBarcode) {
                        imgCodeNumber.setAnimation(animationFromMiddle);
                        // A barcode gets no margin, while a QR code gets 16 pixels on every side;
                        // both are drawn at size 200 from the current text of tvCodeNumber.
                        params.setMargins(0, 0, 0, 0);
                        imgCodeNumber.setLayoutParams(params);
                        BarcodeUtils.barcode(mActivity, imgCodeNumber, tvCodeNumber.getText().toString(), 200);
                    } else if (clickTabCurrent == tvQrcode) {
                        imgCodeNumber.setAnimation(animationFromMiddle);
                        params.setMargins(16, 16, 16, 16);
                        imgCodeNumber.setLayoutParams(params);
                        BarcodeUtils.qrcode(mActivity, imgCodeNumber, tvCodeNumber.getText().toString(), 200);
                    } else {
                        // The number tab hides the image and shows the large text instead.
                        ViewUtils.gone(imgCodeNumber);
                        ViewUtils.visible(tvCodeNumberLarge);
                        tvCodeNumberLarge.setAnimation(animationFromMiddle);
                    }

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            // A tap on the tab that is already selected matches no branch, so nothing animates.
            if (v == tvBarcode && clickTabCurrent != tvBarcode) {
                clickTabCurrent = v;
                // All tabs are first reset to black and not underlined, then only the chosen tab
                // is highlighted.
                setUnderlineAll(false);
                tvBarcode.setUnderline(true);
                tvBarcode.setTextColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
                ViewUtils.visible(tvCodeNumber);
                // The to_middle animation is placed on whichever view is visible, so its end
                // listener can then swap in the new content.
                if (tvCodeNumberLarge.getVisibility() == View.VISIBLE) {
                    tvCodeNumberLarge.setAnimation(animationToMiddle);
                } else {
                    imgCodeNumber.setAnimation(animationToMiddle);
                }
            } else if (v == tvQrcode && clickTabCurrent != tvQrcode) {
                clickTabCurrent = v;
                setUnderlineAll(false);
                tvQrcode.setUnderline(true);
                tvQrcode.setTextColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
                ViewUtils.visible(tvCodeNumber);
                if (tvCodeNumberLarge.getVisibility() == View.VISIBLE) {
                    tvCodeNumberLarge.setAnimation(animationToMiddle);
                } else {
                    imgCodeNumber.setAnimation(animationToMiddle);
                }

            } else if (v == tvNumber && clickTabCurrent != tvNumber) {
                clickTabCurrent = v;
                setUnderlineAll(false);
                tvNumber.setUnderline(true);
                // The small code text is hidden in number mode because the large text already
                // shows the same code.
                ViewUtils.invisible(tvCodeNumber);
                tvNumber.setTextColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
                imgCodeNumber.setAnimation(animationToMiddle);
            }

        }

    };

    /**
     * The OTP dialog gets this fragment and the static callback; a submit triggers a fresh wallet
     * check so the new card is loaded, while close does nothing.
     */
    public void callInputOTPDialog(String contactNumber, ResOTPModel otpModel) {
        StampOTPDialog otpDialog = new StampOTPDialog(this, mActivity, baseUrl, udid, appId, buzzToken, contactNumber, otpModel, new EventDialog() {
            @Override
            public void close() {
            }

            @Override
            public void submit() {
                super.submit();
                checkActiveWallet();
            }
        }, callback);
        otpDialog.show();
    }

    /**
     * Both callbacks set isLoadCreateCard, so the button becomes active whatever the outcome. On
     * success the card is parsed, paging is enabled and the button offers stamps, and then info
     * and profile are requested; both depend on the card id from this response, so they cannot run
     * earlier. On failure the "not activated" text is shown, paging is disabled and any progress
     * dialog is dismissed.
     */
    private void checkActiveWallet() {
        CreateCardWallet createCardWallet = new CreateCardWallet(mActivity, baseUrlWallet, walletToken, cardParams, stampModel.getIssuer(), CreateCardWallet.TYPE_CREATE_CARD.STAMP);
        createCardWallet.execute(new ResponseListener() {
            @Override
            public void successfully(String CALL_TAG, int code, Headers headers, String response) {
                isLoadCreateCard = true;
                cardModel = new Gson().fromJson(response, CreateCardModel.class);
                enableAuth(true);
                enabledBackground(true);
                getInfoCardWallet();
                getStampProfile();
            }

            @Override
            public void failure(String CALL_TAG, int code, Headers headers, String response, ErrorAction.ErrorStatus errorStatus) {
                super.failure(CALL_TAG, code, headers, response, errorStatus);
                isLoadCreateCard = true;
                if (ErrorAction.errorStatus(response, code) == ErrorAction.ErrorStatus.AUTHENTICATED) {

                }

                enableAuth(false);
                hideProgressDialog();
            }
        });
    }

    /**
     * Shows either the "not activated" message or the paging label, never both, and turns pager
     * swiping on or off to match.
     */
    private void enableAuth(boolean auth) {
        if (auth) {
            ViewUtils.gone(tvNoActivateCard);
            ViewUtils.visible(tvLabelPaging);
        } else {
            ViewUtils.visible(tvNoActivateCard);
            ViewUtils.gone(tvLabelPaging);
        }
        viewPagerStamp.setPagingEnabled(auth);
    }

    /**
     * Loads the paycode for the card. Only after it arrives are the code tabs wired and setupCard
     * run, so the tabs never flip an empty code.
     */
    private void getInfoCardWallet() {
        InfoCardWallet infoCardWallet = new InfoCardWallet(mActivity, walletToken, baseUrlWallet, cardModel.getCardId(), cardParams.getMac_address());
        infoCardWallet.execute(new ResponseListener() {
            @Override
            public void successfully(String CALL_TAG, int code, Headers headers, String response) {
                if (!isDestroy) {
                    Logg.i(response);
                    infoCardModel = new Gson().fromJson(response, CardPaycodeModel.class);
                    setListener(true);
                    setupCard();
                }
            }

            @Override
            public void failure(String CALL_TAG, int code, Headers headers, String response, ErrorAction.ErrorStatus errorStatus) {
                super.failure(CALL_TAG, code, headers, response, errorStatus);
                Logg.e(response);
                hideProgressDialog();
            }
        });
    }

    /**
     * Profile success runs createStampProfilePager first, which merges values and fills the
     * adapter if it is still empty. updateCurrentStampProfile then rebuilds pages with filled
     * slots and pushes them into the row fragments.
     */
    private void getStampProfile() {
        StampProfile stampProfile = new StampProfile(mActivity, baseUrlWallet, stampModel.getStampId(), cardModel.getCardId(), walletToken);
        stampProfile.execute(new ResponseListener() {
            @Override
            public void successfully(String CALL_TAG, int code, Headers headers, String response) {
                if (!isDestroy) {
                    stampProfileModel = new Gson().fromJson(response, StampProfileModel.class);
                    createStampProfilePager();
                    updateCurrentStampProfile();
                }
            }

            @Override
            public void failure(String CALL_TAG, int code, Headers headers, String response, ErrorAction.ErrorStatus errorStatus) {
                super.failure(CALL_TAG, code, headers, response, errorStatus);
                hideProgressDialog();
            }
        });
    }

    private void createStampProfilePager() {
        if (mActivity != null && !isDestroy) {
            try {
                AnalyticsUtils.sendAnalyticsEvent("Stamp Profile", "View Stamp", ValidateUtils.value(stampProfileModel.getName()));
                // Profile values overwrite the passed stamp model, so later calls to isRenewStamp
                // and the page-label math use the server quantities.
                stampModel.setImageUrl(ValidateUtils.value(stampProfileModel.getImageUrl()));
                stampModel.setMaxQuantity(stampProfileModel.getMaxQuantity());
                stampModel.setCurrentQuantity(stampProfileModel.getCurrentQuantity());
                stampModel.setPricePerStamp(stampProfileModel.getPricePerStamp());
                stampModel.setName(ValidateUtils.value(stampProfileModel.getName()));
                stampModel.setCardId(ValidateUtils.value(stampProfileModel.getCardId()));

                tvName.setText(ValidateUtils.value(stampModel.getName()));
                tvDescription.setText(ValidateUtils.value(stampModel.getDescription()));

                String detail = mActivity.getString(R.string.txt_every, ValidateUtils.value(stampModel.getPricePerStamp(), "0"), "1");
                tvDetail.setText(detail);
                Glide.with(mActivity).load(stampModel.getImageUrl())
                        .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                        .into(imgShop);
                ViewUtils.visible(tvLabelPaging);

                // The label resets to page 1 of the rounded-up page total, matching the
                // placeholder label from setStampDefault.
                double size = (double) Double.parseDouble(String.valueOf(stampModel.getMaxQuantity())) / 10;
                String paging = mActivity.getString(R.string.txt_of, String.valueOf(1), String.valueOf((int) Math.ceil(size)));
                paging = paging + "\n" + getString(R.string.txt_card) + " >";
                tvLabelPaging.setText(paging);
                if (isRenewStamp()) {
                    btnActiveCard.setText(getString(R.string.stamp_txt_renew_card));
                }
                // Built from stampModel, so these pages show no filled slots yet; the filled
                // version comes from updateCurrentStampProfile.
                setPagingStampCard(stampModel);
                // Pages are added only when the adapter has none yet, for example when
                // setStampDefault skipped the placeholders because the fragment was opened from a
                // notification.
                if (!stampPagerAdapter.hasInitialViewSuccess()) {
                    stampPagerAdapter.addItem(stampPagers);
                    stampPagerAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Null-safe; for example, current 10 with max 10 gives true, and current 9 gives false.
     */
    private boolean isRenewStamp() {
        return stampModel != null && stampModel.getCurrentQuantity() >= stampModel.getMaxQuantity();
    }

    /**
     * Sets the card background, binds the other-cards and promotion views only when their lists
     * are non-null, and shows the expiry date. The expiry value is multiplied by 1000L to turn
     * seconds into milliseconds before formatting as "dd / MM / yyyy".
     */
    private void updateCurrentStampProfile() {
        if (mActivity != null && !isDestroy) {
            try {
                Glide.with(mActivity)
                        .load(ValidateUtils.value(stampProfileModel.getBackgroundUrl()))
                        .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                        .into(imgBgStamp);
                // Rebuilding from the profile marks slots as filled and sets their delays; it also
                // pushes the pages into the row fragments and jumps to the current page.
                setPagingStampCard(stampProfileModel);
                if (stampProfileModel.getOtherStamps() != null) {
                    otherCardsView = new OtherCardsView(mActivity, rootView, stampProfileModel.getOtherStamps());
                    otherCardsView.bind();
                }
                if (stampProfileModel.getOtherPromotions() != null) {
                    otherPromotionView = new OtherPromotionView(mActivity, rootView, this, stampProfileModel.getOtherPromotions());
                    otherPromotionView.bind();
                }
                String text = getString(R.string.txt_expire_date) + "\n";
                text = text + DateUtils.getDate(stampProfileModel.getExpireDate() * 1000L, 0, "dd / MM / yyyy", false);
                tvCardExpire.setText(text);
                hideProgressDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Splits the stamps into pages of ten, either from the loaded profile or from the default stamp model.
    private void setPagingStampCard(Object object) {
        // Each page list is added to stampPagers at j == 9 and then receives its tenth slot
        // through the same reference, or it is added when the maximum is reached earlier. So max
        // 12 yields pages of 10 and 2 slots, and max 19 yields 10 and 9. Each page is added
        // exactly once.
        if (mActivity != null && object != null) {
            stampPagers = new ArrayList<>();
            sec = 0;
            int stamp_qty = 0;
            if (object instanceof StampProfileModel) {
                StampProfileModel stampProfileModel = (StampProfileModel) object;
                currentStamp = stampProfileModel.getCurrentQuantity();
                // The page index of the last filled slot is ceil(current / 10) - 1; current 13
                // gives page 1, and current 0 gives -1, which matches no page.
                double numberPaging = Math.ceil((double) Double.parseDouble(String.valueOf(stampProfileModel.getMaxQuantity())) / 10);
                double numberViewPager = Math.ceil((double) Double.parseDouble(String.valueOf(stampProfileModel.getCurrentQuantity())) / 10) - 1;
                for (int i = 0; i < (int) numberPaging; i++) {
                    listStampAnim = new ArrayList<>();
                    for (int j = 0; j < 10; j++) {
                        if (j == 9) {
                            stampPagers.add(new StampPagingModel(listStampAnim));
                            if (stamp_qty == stampProfileModel.getMaxQuantity()) {
                                break;
                            }
                        }

                        if (stamp_qty < stampProfileModel.getMaxQuantity()) {
                            // A slot is filled when its zero-based index is below the current
                            // quantity; with current 3, slots 0, 1 and 2 are filled.
                            if (stampProfileModel.getCurrentQuantity() != 0) {
                                if (stamp_qty < stampProfileModel.getCurrentQuantity()) {
                                    listStampAnim.add(new StampAnimModel(getIdCampaignStamp(stamp_qty, stampProfileModel), true, getImageCampaignStamp(stamp_qty, stampProfileModel), stampProfileModel.getCurrentQuantity(), sec));
                                } else {
                                    listStampAnim.add(new StampAnimModel(getIdCampaignStamp(stamp_qty, stampProfileModel), false, getImageCampaignStamp(stamp_qty, stampProfileModel), stampProfileModel.getCurrentQuantity(), sec));
                                }
                            } else {
                                listStampAnim.add(new StampAnimModel(getIdCampaignStamp(stamp_qty, stampProfileModel), false, getImageCampaignStamp(stamp_qty, stampProfileModel), stampProfileModel.getCurrentQuantity(), sec));
                            }

                            // The delay stored in a slot is the total before it is increased. With
                            // current 7 and update 2 the threshold is 4: slots 0 to 4 get 0, slot
                            // 5 gets 0.3, slot 6 gets 0.6, and later slots keep rising.
                            if (updateStamp != 0) {
                                if (stamp_qty >= (currentStamp - updateStamp) - 1) {
                                    sec = sec + 0.3;
                                }
                            } else if ((int) numberViewPager == i && !isAnimationFirstLaunch) {
                                sec = sec + 0.3;
                            }
                            Logg.i(stamp_qty);
                            stamp_qty++;
                        } else {
                            stampPagers.add(new StampPagingModel(listStampAnim));
                            break;
                        }

                    }

                }
                // The pages are pushed into the row fragments before the pager jumps to the
                // current page. updateStamp is cleared so the next rebuild does not animate the
                // same stamps again.
                isAnimationFirstLaunch = true;
                updateStampCardPager();
                viewPagerStamp.setCurrentItem((int) numberViewPager);
                updateStamp = 0;
            } else {
                // Placeholder pages: every slot is empty, has an empty id and uses the model
                // image, and each slot starts 0.3 seconds after the one before.
                if (object instanceof StampModel) {

                    StampModel stampModel = (StampModel) object;
                    double numberPaging = Math.ceil((double) Double.parseDouble(String.valueOf(stampModel.getMaxQuantity())) / 10);
                    for (int i = 0; i < (int) numberPaging; i++) {
                        listStampAnim = new ArrayList<>();
                        for (int j = 0; j < 10; j++) {
                            if (j == 9) {
                                stampPagers.add(new StampPagingModel(listStampAnim));
                                if (stamp_qty == stampModel.getMaxQuantity()) {
                                    break;
                                }
                            }

                            if (stamp_qty < stampModel.getMaxQuantity()) {
                                listStampAnim.add(new StampAnimModel("", false, stampModel.getImageUrl(), 0, sec));
                                sec = sec + 0.3;
                                stamp_qty++;
                            } else {
                                stampPagers.add(new StampPagingModel(listStampAnim));
                                break;
                            }

                        }

                    }
                }

                // The offscreen limit is set to the page count, so every page stays within the
                // range the pager keeps alive.
                viewPagerStamp.setOffscreenPageLimit(ValidateUtils.sizeOf(stampPagers));
                for (StampPagingModel stampPaging : stampPagers) {
                    Logg.i(stampPaging.getListStampPager().size());
                }
                Logg.i(stampPagers.size());
            }
        }
    }

    /**
     * Campaign quantities are one-based while slot indexes are zero-based, so a campaign with qty
     * 5 marks slot 4. The first matching campaign wins, and otherwise the profile image is used.
     */
    private String getImageCampaignStamp(int stamp_qty, StampProfileModel stampProfileModel) {
        for (StampProfileModel.Campaigns campaigns : stampProfileModel.getCampaigns()) {
            if (stamp_qty == campaigns.getQty() - 1) {
                return ValidateUtils.value(campaigns.getImg_url());
            }
        }
        return ValidateUtils.value(stampProfileModel.getImageUrl());
    }

    /**
     * Uses the same matching as getImageCampaignStamp, and returns an empty id for a slot that no
     * campaign marks.
     */
    private String getIdCampaignStamp(int stamp_qty, StampProfileModel stampProfileModel) {
        for (StampProfileModel.Campaigns campaigns : stampProfileModel.getCampaigns()) {
            if (stamp_qty == campaigns.getQty() - 1) {
                return ValidateUtils.value(campaigns.getId());
            }
        }
        return "";
    }

    /**
     * stampPagers is indexed by adapter position, so it must hold at least as many pages as the
     * adapter; both are sized from the same maximum quantity.
     */
    private void updateStampCardPager() {
        if (mActivity != null) {
            for (int i = 0; i < stampPagerAdapter.getCount(); i++) {
                StampItemRowFragment fragment = stampPagerAdapter.getFragment(i);
                fragment.updateStamp(stampPagers.get(i), stampProfileModel);
            }
            hideProgressDialog();
        }
    }

    /**
     * QR is the initial format, drawn at size 300 with 16-pixel margins. clickTabCurrent stays
     * unchanged here, so the first tap on the QR tab still runs a flip.
     */
    private void setupCard() {
        if (mActivity != null) {
            setUnderlineAll(false);
            tvQrcode.setTextColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
            tvQrcode.setUnderline(true);
            tvCodeNumber.setText(ValidateUtils.value(infoCardModel.getCode()));
            tvCodeNumberLarge.setText(ValidateUtils.value(infoCardModel.getCode()));
            ViewUtils.setLetterSpacing(tvCodeNumberLarge, 1, .3f);
            ViewUtils.setLetterSpacing(tvCodeNumber, 1, .3f);
            BarcodeUtils.qrcode(mActivity, imgCodeNumber, tvCodeNumber.getText().toString(), 300);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f);
            params.setMargins(16, 16, 16, 16);
            imgCodeNumber.setLayoutParams(params);
            // The expiry is given in seconds and converted to milliseconds; once the countdown
            // ends, the code texts and the timer are overwritten with a fixed mask.
            TimeLeftIn.run(tvTimeLeft, infoCardModel.getExpirein() * 1000, new TimeLeftIn.CallbackExpire() {
                @Override
                public void expire() {
                    String listX = "XXXXXXX";
                    tvCodeNumber.setText(listX);
                    tvCodeNumberLarge.setText(listX);
                    tvTimeLeft.setText(listX);
                }
            });

        }
    }

    /**
     * Draws the default background and a page-1 label from the passed model. Unless the fragment
     * was opened from a notification, it fills the adapter with placeholder pages and pushes them
     * into the row fragments. A profile holding only the name is created so those fragments
     * receive a non-null model.
     */
    private void setStampDefault(boolean isStamp) {
        if (mActivity != null && !isDestroy) {
            Logg.json(new Gson().toJson(stampModel));
            Glide.with(mActivity)
                    .load(R.drawable.bg_stamp_default)
                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                    .into(imgBgStamp);
            double size = (double) Double.parseDouble(String.valueOf(stampModel.getMaxQuantity())) / 10;
            String paging = getString(R.string.txt_of, String.valueOf(1), String.valueOf((int) Math.ceil(size)));
            paging = paging + "\n" + getString(R.string.txt_card) + " >";
            tvLabelPaging.setText(paging);

            if (!isNotification) {
                if (isStamp) {
                    ViewUtils.visible(tvLabelPaging);
                    setPagingStampCard(stampModel);
                    stampPagerAdapter.addItem(stampPagers);
                    stampPagerAdapter.notifyDataSetChanged();
                    stampProfileModel = new StampProfileModel();
                    stampProfileModel.setName(stampModel.getName());
                    updateStampCardPager();
                }
            }
        }
    }

    /**
     * Only the button label changes: true gives the get-stamp label once a card exists, and false
     * gives the activate label.
     */
    private void enabledBackground(boolean enabled) {
        if (mActivity != null && !isDestroy) {
            try {
                if (enabled) {
                    btnActiveCard.setText(getString(R.string.txt_get_stamp_now));
                } else {
                    btnActiveCard.setText(getString(R.string.stamp_txt_activate_card_now));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setUnderlineAll(boolean istUnderline) {
        if (mActivity != null) {
            tvNumber.setUnderline(istUnderline);
            tvQrcode.setUnderline(istUnderline);
            tvBarcode.setUnderline(istUnderline);

            tvNumber.setTextColor(ContextCompat.getColor(mActivity, R.color.black));
            tvQrcode.setTextColor(ContextCompat.getColor(mActivity, R.color.black));
            tvBarcode.setTextColor(ContextCompat.getColor(mActivity, R.color.black));
        }
    }

    /**
     * Later requests read this field when they are built, so a new token takes effect on the next
     * wallet, info or profile call.
     */
    public void setWalletToken(String walletToken) {
        this.walletToken = walletToken;
    }

    public void setBuzzToken(String buzzToken) {
        this.buzzToken = buzzToken;
    }

    /**
     * The dialog is indeterminate and cancelable, and each call creates a new one.
     */
    public void showProgressDialog() {
        progressDialog = ProgressDialog.show(mActivity, "", Res.getString(mActivity, R.string.txt_please_wait), true, true);
    }

    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Registration lasts only while the fragment is resumed, so stamp-update events posted while
     * it is paused are not delivered here.
     */
    @Override
    public void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Otto calls subscribers on the posting thread, so the work is moved to the UI thread.
     * isShowCode is forced true so refreshStampCode always takes its closing branch, which hides
     * the code and rechecks the wallet. The stored updateStamp count then drives the animation of
     * the new stamps when the profile is rebuilt.
     */
    @Subscribe
    public void eventUpdateStamp(final UpdateNotificationStampModel updateNotificationStampModel) {
        if (updateNotificationStampModel != null && mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateStamp = updateNotificationStampModel.getUpdateStampCount();
                    isShowCode = true;
                    refreshStampCode();
                }
            });
        }

    }

    /**
     * Marks the view as gone so that network callbacks arriving afterwards skip their view
     * updates; createLayout clears the flag when a view is created again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isDestroy = true;
    }

}
