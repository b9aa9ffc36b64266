/*
 * Hosts the wallet screen, which shows either a coin transfer flow or a withdrawal list, chosen by
 * the isTransfer extra. createLayout injects the extras, parses the card JSON, swaps in the
 * matching fragment, and then fills the header through init and setup. In withdrawal mode init
 * reads cardModel, so the parse has to come before it. Other public methods let fragments refresh
 * the balance text, show and hide a progress dialog, push the OTP confirmation fragment, and mark
 * success so that back closes the screen.
 */
package com.samsung.th.galaxyappcenter.activity.wallet;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pelleren.libs.stamp_v1.models.ResOTPModel;
import com.pelleren.libs.utils.BitmapUtils;
import com.pelleren.libs.utils.Res;
import com.pelleren.libs.utils.ValidateUtils;
import com.pelleren.libs.v2.models.marketdetail.MarketPlaceDetailModel;
import com.pelleren.libs.v2.models.marketdetail.SubCampaign;
import com.google.gson.Gson;
import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.UserLogin;
import com.samsung.th.galaxyappcenter.activity.base.BaseCompatActivity;
import com.samsung.th.galaxyappcenter.activity.wallet.fragment_transfer.CoinTransferFragment;
import com.samsung.th.galaxyappcenter.activity.wallet.fragment_transfer.ConfirmOTPTransferFragmentBuilder;
import com.samsung.th.galaxyappcenter.activity.wallet.fragment_withdraw.WithdrawListTransferFragment;
import com.samsung.th.galaxyappcenter.models.wallet.CardModel;

import io.github.dortanor.grenade.annotation.ActivityWithExtra;
import io.github.dortanor.grenade.annotation.Extras;

import java.text.DecimalFormat;

@ActivityWithExtra
public class ActivityWallet extends BaseCompatActivity {

    @Bind(R.id.container)
    FrameLayout container;
    @Bind(R.id.tvPoint)
    TextView tvPoint;
    @Bind(R.id.img_coins)
    ImageView imgCoins;
    @Bind(R.id.tv_coins)
    TextView tvCoins;
    @Bind(R.id.tv_top_bar_balance)
    TextView tvTopBarBalance;
    /**
     * Comma-grouped points text, rebuilt by both init and setup and returned by getPoints.
     */
    String strPoints;
    /**
     * Filled from the intent by ActivityWalletBuilder.inject; the false initializer is overwritten
     * by the extra, which also defaults to false.
     */
    @Extras
    boolean isTransfer = false;
    @Extras
    String cardModelJson;
    /**
     * Parsed from cardModelJson in createLayout; only the withdrawal branch of init reads it, to
     * seed the stored baht balance.
     */
    CardModel cardModel;
    /**
     * Once set through setSuccess, back finishes the activity instead of stepping back through
     * fragments.
     */
    private boolean isSuccess = false;
    @Override
    public int getLayoutResource() {
        return R.layout.activity_wallet;
    }

    @Override
    public void createLayout(Bundle savedInstanceState) {
        // Injection has to come first because isTransfer and cardModelJson are read on the lines
        // that follow.
        ActivityWalletBuilder.inject(this, getIntent());
        cardModel = new Gson().fromJson(cardModelJson, CardModel.class);
        if (isTransfer) {
            replace(CoinTransferFragment.newInstance());
        }else{
            replace(WithdrawListTransferFragment.newInstance());
        }
        init();
        setup();
    }

    private void init() {
        // Groups digits by thousands with no decimals, so 1234567 becomes 1,234,567.
        DecimalFormat formatter = new DecimalFormat("#,###,###");
        strPoints = formatter.format(UserLogin.GetPoints(getApplicationContext()));
        if(isTransfer) {
            tvTopBarBalance.setText(R.string.transfer_txt_top_bar_account);
            // The count picks the label: 0 or 1 takes the singular txt_coin, and 2 or more keeps
            // txt_coins.
            int Coins = Integer.parseInt(ValidateUtils.value(Long.valueOf(UserLogin.GetPoints(getApplicationContext())), "0", true));
            String currency = getString(R.string.txt_coins);
            if (Coins <= 1)
                currency = getString(R.string.txt_coin);
            tvCoins.setText(strPoints + " " + currency);
            tvCoins.setTextColor(ContextCompat.getColor(mActivity,R.color.primary));
            imgCoins.setImageResource(R.drawable.ic_coins);
            // Tints the coin icon with the primary colour; the baht branch leaves its icon
            // untinted.
            BitmapUtils.convertColorImage(imgCoins, ContextCompat.getColor(mActivity, R.color.colorPrimary));
        }else{
            // Stores the card balance as the user's baht before reading it back, so updateBalance
            // later reads from the same stored value.
            UserLogin.setBaht(mActivity,cardModel.getBalance());
            tvCoins.setText(ValidateUtils.value(formatter.format(UserLogin.getBaht(mActivity))) + " " + getString(R.string.txt_baht));
            tvCoins.setTextColor(ContextCompat.getColor(mActivity,R.color.rewards_yellow));
            imgCoins.setImageResource(R.drawable.ic_baht);
        }
    }

    @SuppressLint("SetTextI18n")
    public void updateBalance() {
        // Rebuilds the baht text from the value stored in UserLogin, not from cardModel, so it
        // reflects any later setBaht.
        tvCoins.setText(ValidateUtils.value(Long.valueOf(UserLogin.getBaht(mActivity))) + " " + getString(R.string.txt_baht));
    }

    @SuppressLint("SetTextI18n")
    public void updateCoin() {
        // getTextCoin picks the coin label from the same stored points value that is shown before
        // it.
        tvCoins.setText(ValidateUtils.value(Long.valueOf(UserLogin.GetPoints(mActivity))) + " " + ValidateUtils.getTextCoin(mActivity,ValidateUtils.value(Long.valueOf(UserLogin.GetPoints(mActivity)))));
    }

    @OnClick(R.id.contentTitle)
    public void onClick() {

        // Goes through the overridden onBackPressed so that the success flag is honoured.
        onBackPressed();
    }


    public void doMyPoint(View view) {
    }



    /**
     * tvPoint shows the formatted point total whether init chose transfer or withdrawal mode.
     */
    public void setup() {
        DecimalFormat formatter = new DecimalFormat("#,###,###");
        strPoints = formatter.format(UserLogin.GetPoints(getApplicationContext()));
        tvPoint.setText(strPoints);
    }

    public String getPoints() {
        return strPoints;
    }

    public void showProgressDialog() {
        // The dialog is indeterminate and not cancelable, so the user can't dismiss it; each show
        // needs a matching hideProgressDialog.
        progressDialog = ProgressDialog.show(mActivity, "", Res.getString(mActivity, R.string.please_wait), true, false);
    }

    public void hideProgressDialog() {
        // Guards against a hide before any show; the field still holds the dismissed dialog
        // afterwards.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Tells the OTP confirmation fragment which flow it is confirming.
     */
    public enum TypeConfirmOTP {
        TRANSFER_COIN, TOPUP, BANKING, E_WALLET
    }

    /**
     * Serializes the models to JSON so they can be passed to the builder as strings, then pushes
     * the OTP fragment onto the back stack above parent.
     */
    public void addIntoOTP(Fragment parent, ResOTPModel resOTPModel, String phoneNumber, MarketPlaceDetailModel marketPlaceDetailModel, boolean isTransferPhone, TypeConfirmOTP typeConfirmOTP, SubCampaign subCampaigns) {
        String resultOTPModel = new Gson().toJson(resOTPModel);
        String resultMarketPlceDetailModel = new Gson().toJson(marketPlaceDetailModel);
        ConfirmOTPTransferFragmentBuilder otpFragment = new ConfirmOTPTransferFragmentBuilder(isTransferPhone, phoneNumber, resultMarketPlceDetailModel, resultOTPModel,typeConfirmOTP);
        otpFragment.resultSubCampaign(new Gson().toJson(subCampaigns));
        addBackStack(parent, otpFragment.build());
    }
    /**
     * Bank variant: the account number takes the slot used for the phone number, and the bank
     * code, account name, fee and bank name are set as extra builder values.
     */
    public void addIntoOTP(Fragment parent, ResOTPModel resOTPModel, String bangAccountName, String bankAccount, String fee, String bankCode, String bankName, MarketPlaceDetailModel marketPlaceDetailModel, boolean isTransferPhone, SubCampaign subCampaigns, TypeConfirmOTP typeConfirmOTP) {
        String resultOTPModel = new Gson().toJson(resOTPModel);
        String resultMarketPlaceDetailModel = new Gson().toJson(marketPlaceDetailModel);
        ConfirmOTPTransferFragmentBuilder otpFragment = new ConfirmOTPTransferFragmentBuilder(isTransferPhone,bankAccount, resultMarketPlaceDetailModel, resultOTPModel,typeConfirmOTP);
        otpFragment.resultSubCampaign(new Gson().toJson(subCampaigns));
        otpFragment.resultBankCode(bankCode);
        otpFragment.resultBankAccountName(bangAccountName);
        otpFragment.resultFee(fee);
        otpFragment.resultBankName(bankName);
        addBackStack(parent, otpFragment.build());
    }

    @Override
    public void onBackPressed() {
        // After a completed transaction, back closes the whole screen rather than returning to
        // earlier fragments in the flow.
        if(isSuccess){
            finish();
        }else{
            super.onBackPressed();
        }
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}
