/*
 * Shows a bank-transfer withdraw screen: a swipeable row of bank logos, account fields, the unit
 * price and a fixed fee. It starts an OTP request when the user turns the switch on or presses
 * Done on the account-name field. The market detail arrives as JSON in the arguments. The bank
 * list is fetched over HTTP, or taken from the cache when offline, and handed to the pager
 * adapter. setup then wires page changes so that the chosen bank's logo is coloured and its name
 * appears in tvBank. getOTP checks the inputs, blocks repeat requests with isCallService, and on
 * success passes everything to ActivityWallet.addIntoOTP.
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
import android.widget.TextView;

import butterknife.Bind;

import com.pelleren.libs.analytics.AnalyticsUtils;
import com.pelleren.libs.dialog.EventDialog;
import com.pelleren.libs.redeem.ErrorAction;
import com.pelleren.libs.req_wallet_stamp_bzbs.SendOtpBuzzebees;
import com.pelleren.libs.stamp_v1.models.ResOTPModel;
import com.pelleren.libs.utils.DeleyUtils;
import com.pelleren.libs.utils.Logg;
import com.pelleren.libs.utils.NetUtil;
import com.pelleren.libs.utils.ValidateUtils;
import com.pelleren.libs.utils.ViewUtils;
import com.pelleren.libs.v2.http.okhttp.HttpRequest;
import com.pelleren.libs.v2.http.okhttp.ResponseListener;
import com.samsung.th.galaxyappcenter.util.OnTabItemListener;
import com.pelleren.libs.v2.models.marketdetail.MarketPlaceDetailModel;
import com.pelleren.libs.v2.models.marketdetail.SubCampaign;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.samsung.th.galaxyappcenter.AppSetting;
import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.UserLogin;
import com.samsung.th.galaxyappcenter.activity.base.BaseCustomFragment;
import com.samsung.th.galaxyappcenter.activity.wallet.ActivityWallet;
import com.samsung.th.galaxyappcenter.activity.wallet.fragment_withdraw.pager.WithdrawBankTransferPagerAdapter;
import com.pelleren.sdk.action.model.bank.BankModel;
import com.samsung.th.galaxyappcenter.util.AnalyticsConstant;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

public class WithdrawBankTransferFragment extends BaseCustomFragment {


    /**
     * Package-private so the view binder can assign these; they are valid only while the view
     * exists and are nulled on unbind.
     */
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.switch_now)
    SwitchCompat switchNow;
    @Bind(R.id.tv_bank)
    TextView tvBank;
    @Bind(R.id.edt_bank_account)
    AppCompatEditText edtBankAccount;
    @Bind(R.id.tv_price_per_unit)
    TextView tvPricePerUnit;
    @Bind(R.id.tv_fee)
    TextView tvFee;
    @Bind(R.id.edt_bank_account_name)
    AppCompatEditText edtBankAccountName;


    /**
     * Created in init; every bank-list callback writes into it, so init must have run before
     * loadBankList.
     */
    private WithdrawBankTransferPagerAdapter bankTransferPagerAdapter;
    /**
     * Null until the first load; its indices match pager positions, which is how tvBank and the
     * OTP success handler map the current page to a bank.
     */
    private ArrayList<BankModel> bankList;

    /**
     * Index of the page currently shown as selected. onPageSelected grays this page before
     * colouring the new one, and the starting value of 0 highlights the first bank after loading.
     */
    private int oldPage = 0;
    /**
     * Shown in tvFee and passed unchanged into the OTP confirmation step.
     */
    private String fee = "20";


    /**
     * Filled from the bank on the current page only when the OTP request succeeds.
     */
    private String bankCode;
    private String bankName;

    /**
     * The "@:marketDetail" key must match the one getArgs reads back.
     */
    public static Fragment newInstance(String result) {
        Fragment f = new WithdrawBankTransferFragment();
        Bundle bn = new Bundle();
        bn.putString("@:marketDetail", result);
        f.setArguments(bn);
        return f;
    }


    @Override
    protected int getLayoutResource() {
        // Keeps the keyboard hidden when the screen opens and resizes the window when the keyboard
        // does appear, so the account fields stay visible above it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return R.layout.fragment_wallet_withdraw_bank_transfer;
    }

    @Override
    protected void createLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs on every creation, including a restored instance, because the views are new each
        // time. getArgs must precede
        // init, which reads marketPlaceDetail. init must precede loadBankList, whose callbacks use
        // the adapter.
        {
            getArgs();
            init();
            setupSwitchNow();
            loadBankList();
        }


    }

    private void loadBankList() {
        // Hidden again by the success path, the failure path, or the cache path when offline.
        showProgressDialog();


        final String url = AppSetting.API_URL_BUZZEBEES + "api/main/bank_topup";

        // Sends the user's token; .cache() enables the cache callback below as a second source for
        // the same list.
        new HttpRequest.Builder().load(url)
                .with(mActivity)
                .tokenHeader(UserLogin.GetTokenBuzzeBees(mActivity))
                .callback(new ResponseListener() {
                    @Override
                    public void successfully(String tag, int code, Headers headers, String result) {
                        hideProgressDialog();
                        // The TypeToken lets Gson turn the JSON array into a List of BankModel;
                        // pager pages follow this list's order.
                        bankList = new Gson().fromJson(result, new TypeToken<List<BankModel>>() {
                        }.getType());
                        notifyBankList();

                    }

                    @Override
                    public void failure(String tag, int code, Headers headers, String result) {
                        super.failure(tag, code, headers, result);
                        hideProgressDialog();
                    }

                    @Override
                    public void cache(String tag, String result) {
                        super.cache(tag, result);
                        // Fall back to the cached list only when offline
                        if (!NetUtil.isNetworkAvailable(mActivity)) {
                            hideProgressDialog();
                            // Same parsing as the success path, so offline the pager shows the
                            // cached banks.
                            bankList = new Gson().fromJson(result, new TypeToken<List<BankModel>>() {
                            }.getType());
                            notifyBankList();
                        }

                    }
                }).cache().build();
    }


    private void getArgs() {
        // Reads the arguments without a null check, so the fragment must be created through
        // newInstance.
        marketPlaceDetail = new Gson().fromJson(getArguments().getString("@:marketDetail"), MarketPlaceDetailModel.class);
    }

    private void notifyBankList() {
        // The whole list goes to the adapter, and notifyDataSetChanged rebuilds the pages before
        // setup wires them.
        bankTransferPagerAdapter.addItem(bankList);
        bankTransferPagerAdapter.notifyDataSetChanged();

        setup();
    }

    private void init() {
        bankTransferPagerAdapter = new WithdrawBankTransferPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(bankTransferPagerAdapter);
        // Gap between neighbouring pages, in pixels.
        viewPager.setPageMargin(64);

        // On a fresh instance oldPage is 0, so the first page is shown.
        viewPager.setCurrentItem(oldPage);

        // The (int) cast truncates toward zero, so a parsed price of 12.9 shows as 12.
        tvPricePerUnit.setText(String.valueOf((int) ValidateUtils.convertDoubleFromString(marketPlaceDetail.getPricePerUnit())));
        tvFee.setText(ValidateUtils.value(fee));
    }

    private void setup() {
        // Posted so it runs after the pager has laid out its new pages; before that, the item
        // fragments and their images would not exist for select and setOnTabItemListener.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                if (bankTransferPagerAdapter.getFragment(oldPage) != null) {
                    bankTransferPagerAdapter.getFragment(oldPage).select();
                }

                // Gives each attached page's fragment the tab listener, so tapping a logo jumps to
                // that page.
                for (int i = 0; i < viewPager.getChildCount(); i++) {
                    bankTransferPagerAdapter.getFragment(i).setOnTabItemListener(onTabItemListener);
                }

                tvBank.setText(ValidateUtils.value(bankList.get(oldPage).getName()));
            }
        });

        // Keeps every page attached, so getFragment can return the item fragment for any position
        // that select or unselect needs.
        viewPager.setOffscreenPageLimit(bankTransferPagerAdapter.getCount());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Grays the old page first, then colours the new one. oldPage moves only if the
                // new page's fragment exists; for example, swiping from 0 to 2 grays 0, colours 2
                // and sets oldPage to 2.
                if (bankTransferPagerAdapter.getFragment(oldPage) != null) {
                    bankTransferPagerAdapter.getFragment(oldPage).unselect();
                }

                if (bankTransferPagerAdapter.getFragment(position) != null) {
                    bankTransferPagerAdapter.getFragment(position).select();
                    oldPage = position;
                }


                tvBank.setText(bankList.get(position).getName());


            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void setupSwitchNow() {
        this.switchNow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The listener fires on changes in both directions. Only a change to on starts a
                // request, so the setChecked(false) calls in getOTP and in the dialog's close
                // start nothing.
                if (switchNow.isChecked()) {
                    getOTP();
                }
            }
        });


        // Pressing Done on the last field starts the same flow as turning the switch on.
        ViewUtils.editorActionListener(edtBankAccountName, EditorInfo.IME_ACTION_DONE, new ViewUtils.EditorActionListener() {
            @Override
            public void onEditorAction(ViewUtils.EditorAction action) {
                getOTP();
            }
        });

    }

    private void getOTP() {
        // While a request is running, isCallService makes further calls do nothing; it is cleared
        // by a failed check or by closing the progress dialog.
        if (!isCallService) {

            AnalyticsUtils.sendAnalyticsEvent(AnalyticsConstant.catEWalletTrueWallet, "Slide Transfer Now",
                    marketPlaceDetail.getID() + "|" + marketPlaceDetail.getName());

            ViewUtils.hideKeyboard(mActivity);
            final String bankAccount = edtBankAccount.getText().toString();
            final String bankAccountName = edtBankAccountName.getText().toString();

            // Each failed check shows a toast and turns the switch off. The checks run in order:
            // account number, then account name, then the stored phone number.
            if (ValidateUtils.empty(bankAccount)) {
                Logg.toast(mActivity, getString(R.string.alert_txt_bank_account_format));
                isCallService = false;
                this.switchNow.setChecked(false);
            } else if (ValidateUtils.empty(bankAccountName)) {
                Logg.toast(mActivity, getString(R.string.alert_txt_bank_account_name_format));
                isCallService = false;
                this.switchNow.setChecked(false);
            } else if (ValidateUtils.empty(UserLogin.getPhoneNumber(mActivity))) {
                Logg.toast(mActivity, getString(R.string.alert_mobile_format));
                isCallService = false;
                this.switchNow.setChecked(false);
            } else {

                // The flag is set before setChecked(true). When getOTP came from the Done key, the
                // switch turns on and its listener calls getOTP again, and the flag makes that
                // nested call do nothing. Disabling the switch stops the user turning it off
                // mid-request.
                isCallService = true;
                this.switchNow.setChecked(true);
                this.switchNow.setEnabled(false);

                // Closing this dialog turns the switch off and re-enables it after a delay; the
                // null checks cover the view being unbound by then.
                showProgressDialog(new EventDialog() {
                    @Override
                    public void close() {
                        isCallService = false;
                        if (switchNow != null) {
                            switchNow.setChecked(false);
                        }

                        // Re-enable the switch after a short delay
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

                // The OTP goes to the phone number stored for the logged-in user, together with
                // the device ID.
                SendOtpBuzzebees sendOtpBuzzebees = new SendOtpBuzzebees(mActivity, AppSetting.API_URL_BUZZEBEES, "<APP_ID>", UserLogin.getRealDeviceId(mActivity), ValidateUtils.value(UserLogin.getPhoneNumber(mActivity)));

                sendOtpBuzzebees.execute(new ResponseListener() {
                    @Override
                    public void successfully(String tag, int code, Headers headers, String result) {
                        hideProgressDialog();
                        // With no bank list there is no bank to attach, so the OTP result is
                        // dropped once the dialog is hidden.
                        if (bankList == null || bankList.isEmpty()) {
                            return;
                        }
                        ResOTPModel resOTPModel = new Gson().fromJson(result, ResOTPModel.class);
                        // The pager's current index picks the bank, the same mapping that tvBank
                        // uses.
                        bankCode = bankList.get(viewPager.getCurrentItem()).getCode();
                        bankName = bankList.get(viewPager.getCurrentItem()).getName();
                        SubCampaign subCampaign = new SubCampaign();
                        // Integer.parseInt throws NumberFormatException if the ID string is not a
                        // whole number.
                        subCampaign.setCampaignId(Integer.parseInt(ValidateUtils.value(marketPlaceDetail.getID(), "0")));
                        // Same logo URL that WithdrawBankTransferItemFragment loads for this bank
                        // code.
                        subCampaign.setImageUrl(AppSetting.API_URL_BZBS_BLOB + "bankbg/" + bankCode);

                        // Only an ActivityWallet host continues to the OTP step; in any other
                        // activity a success does nothing more.
                        if (mActivity instanceof ActivityWallet) {
                            ((ActivityWallet) mActivity).addIntoOTP(fragment, resOTPModel, bankAccountName, bankAccount, fee, bankCode, bankName, marketPlaceDetail, true, subCampaign, ActivityWallet.TypeConfirmOTP.BANKING);

                        }

                    }

                    @Override
                    public void failure(String tag, int code, Headers headers, String result, ErrorAction.ErrorStatus status) {
                        super.failure(tag, code, headers, result, status);
                        hideProgressDialog();
                    }
                });

            }
        }

    }

    /**
     * Handed to each item fragment in setup. When the page changes, setCurrentItem fires
     * onPageSelected, so a tap updates the highlight and tvBank just as a swipe does.
     */
    public OnTabItemListener onTabItemListener = new OnTabItemListener() {
        @Override
        public void onTabItemListener(View v, int position) {
            viewPager.setCurrentItem(position);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }
}
