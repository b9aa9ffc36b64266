/*
 * Shows the result screen after a wallet transfer and fills it according to how the transfer was
 * made. Arguments arrive through a generated builder and are injected into the @Arg fields at the
 * start of createLayout. View fields are filled by the generated view binder. createLayout then
 * picks one of three fill paths: bank transfer, wallet top-up or coin transfer. The choice depends
 * on the host activity, isWallet and typeConfirmOTP. All three paths end with the shared setup
 * that stamps the current date and time.
 */
package com.samsung.th.galaxyappcenter.activity.wallet.fragment_transfer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pelleren.libs.analytics.AnalyticsUtils;
import com.pelleren.libs.req_wallet_stamp_bzbs.models.TransferSuccessModel;
import com.pelleren.libs.utils.DateUtils;
import com.pelleren.libs.utils.ValidateUtils;
import com.pelleren.libs.utils.ViewUtils;
import com.pelleren.libs.v2.common.BaseFragment;
import com.pelleren.libs.widget.text.UnderlineTextView;
import com.google.gson.Gson;
import com.hannesdorfmann.fragmentargs.FragmentArgs;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.UserLogin;
import com.samsung.th.galaxyappcenter.activity.RequestHelpActivity;
import com.samsung.th.galaxyappcenter.activity.wallet.ActivityWallet;
import com.samsung.th.galaxyappcenter.util.AnalyticsConstant;

import me.grantland.widget.AutofitTextView;

@FragmentWithArgs
public class SuccessTransferFragment extends BaseFragment {

    @Arg
    ActivityWallet.TypeConfirmOTP typeConfirmOTP;
    @Arg
    int amount;
    @Arg(required = false)
    String resultFee;
    @Arg
    String contactNumber;
    @Arg(required = false)
    String resultBankCode;
    @Arg(required = false)
    String resultBankName;
    @Arg(required = false)
    String resultBankAccount;
    @Arg(required = false)
    String resultBankAccountName;
    @Arg
    boolean isWallet;
    @Arg(required = false)
    String imageUrl;
    /**
     * JSON text that is parsed into transferSuccessModel on the non-wallet path. That path
     * requires it, because initTransfer dereferences the parsed model.
     */
    @Arg(required = false)
    String resTransferSuccess;

    // UI
    @Bind(R.id.tv_call_number)
    UnderlineTextView tvCallNumber;
    @Bind(R.id.tv_request_help)
    UnderlineTextView tvRequestHelp;
    @Bind(R.id.img_logo_from)
    ImageView imgLogoFrom;
    @Bind(R.id.img_logo_to)
    ImageView imgLogoTo;
    @Bind(R.id.tv_to_account)
    TextView tvToAccount;
    @Bind(R.id.tv_to)
    TextView tvTo;
    @Bind(R.id.tv_from_account)
    TextView tvFromAccount;
    @Bind(R.id.tv_amount)
    TextView tvAmount;
    @Bind(R.id.tv_date_time)
    TextView tvDateTime;
    @Bind(R.id.switch_home)
    SwitchCompat switchHome;
    @Bind(R.id.btn_home)
    Button btnHome;
    /*
     * include for transfer
	 */
    @Bind(R.id.layout_from)
    LinearLayout layoutFrom;
    /*
     * include success default
	 */
    @Bind(R.id.include_transfer_success_default)
    View includeTransferSuccessDefault;
	/*
	 * include bank transfer
	 */
	@Bind(R.id.include_transfer_bank)
	View includeTransferBank;
	@Bind(R.id.tv_bank_name)
	AutofitTextView tvBankName;
	@Bind(R.id.tv_bank_account_name)
	AutofitTextView tvBankAccountName;
	@Bind(R.id.tv_bank_account)
    AutofitTextView tvBankAccount;
	@Bind(R.id.tv_bank_transfer)
	AutofitTextView tvBankTransfer;
	@Bind(R.id.tv_fee)
	AutofitTextView tvFee;

    /**
     * Filled only on the non-wallet path, just before initTransfer reads it.
     */
    private TransferSuccessModel transferSuccessModel;

    @Override
    protected int getLayoutResource() {
        // Besides returning the layout id, this hides the soft keyboard and makes the window
        // resize for it. It needs an attached activity when called.
        getActivity().getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        return R.layout.fragment_wallet_transfer_success;
    }

    @Override
    protected void createLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must run before any @Arg field is read below, or they hold only their default values.
        FragmentArgs.inject(this);
	    // The bank section starts hidden and is shown only on the banking branch.
	    ViewUtils.gone(includeTransferBank);
        // If the host is not an ActivityWallet, no fill path runs. Only the date and the analytics
        // screen call below take effect.
        if (mActivity instanceof ActivityWallet) {
            ((ActivityWallet) mActivity).setSuccess(true);

            if (isWallet) {
                ((ActivityWallet) mActivity).updateBalance();
	            // A banking transfer swaps the default success panel for the bank panel. Any other
	            // confirm type on the wallet path fills the default panel instead.
	            if (typeConfirmOTP == ActivityWallet.TypeConfirmOTP.BANKING) {
		            ViewUtils.visible(includeTransferBank);
        		    ViewUtils.gone(includeTransferSuccessDefault);
		            initTransferBank();
	            } else {
				    initWallet();
	            }
            } else {
                ((ActivityWallet) mActivity).setup();
                ((ActivityWallet) mActivity).updateCoin();
                // Gson maps the JSON fields onto TransferSuccessModel by name. If the text is
                // null, the model is null and initTransfer fails.
                transferSuccessModel = new Gson().fromJson(resTransferSuccess, TransferSuccessModel.class);
                initTransfer();
            }
        }

        setup();
        AnalyticsUtils.sendAnalyticsScreen(AnalyticsConstant.scrEWalletTopupSuccess);
    }
	
	@SuppressLint("SetTextI18n")
	private void initTransferBank() {
		if (mActivity instanceof ActivityWallet) {
			// With no imageUrl, the destination logo falls back to the bundled rewards icon.
			if (imageUrl != null) {
				Glide.with(mActivity).load(imageUrl).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(imgLogoTo);
			} else {
				imgLogoTo.setImageResource(R.drawable.ic_rewards);
			}
			tvBankName.setText(ValidateUtils.value(resultBankName));
			tvBankAccountName.setText(ValidateUtils.value(resultBankAccountName));
			tvBankAccount.setText(ValidateUtils.value(resultBankAccount));
			// Both the amount and the fee get a space and the localized currency word added. An
			// amount of 500 shows as "500" followed by that word.
			tvBankTransfer.setText(ValidateUtils.value(amount) + " " + getString(R.string.txt_baht));
			tvFee.setText(ValidateUtils.value(resultFee) + " " + getString(R.string.txt_baht));
		}
	}

    @SuppressLint("SetTextI18n")
    private void initWallet() {
        imgLogoFrom.setImageResource(R.drawable.ic_rewards);
        if (imageUrl != null) {
            Glide.with(mActivity).load(imageUrl).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(imgLogoTo);
        } else {
            imgLogoTo.setImageResource(R.drawable.ic_true_wallet);
        }

        // contactNumber must have at least 10 characters, or substring throws. Characters past the
        // tenth are dropped, so "0123456789" shows as "012-345-6789".
        String txtMobile = contactNumber.substring(0, 3) + "-" +
                contactNumber.substring(3, 6) + "-" +
                contactNumber.substring(6, 10);

        tvToAccount.setText(txtMobile);
        tvAmount.setText(String.valueOf(amount) + " " + getString(R.string.txt_baht));
    }

    @SuppressLint("SetTextI18n")
    private void initTransfer() {
        if (mActivity instanceof ActivityWallet) {
            ViewUtils.visible(layoutFrom);
            imgLogoFrom.setImageResource(R.drawable.ic_rewards);
            imgLogoTo.setImageResource(R.drawable.ic_rewards);
            tvTo.setText(R.string.transfer_success_txt_to);
            tvFromAccount.setText(ValidateUtils.value(transferSuccessModel.getFrom()));
            tvToAccount.setText(ValidateUtils.value(transferSuccessModel.getTo()));
            // The points value is passed twice: once as the number shown and once to getTextCoin,
            // which picks the label that follows it.
            tvAmount.setText(ValidateUtils.value(transferSuccessModel.getBuzzebees().getPoints()) + " " + ValidateUtils.getTextCoin(mActivity, ValidateUtils.value(transferSuccessModel.getBuzzebees().getPoints())));
        }
    }

    private void setup() {
        // The switch is hidden on every path, because setup runs after all branches.
        ViewUtils.gone(switchHome);

        long currentTime = DateUtils.getCurrentTime();
        // The boolean chooses between two date renderings. It is true only when the stored locale
        // string equals "1054".
        String date = DateUtils.getDate(currentTime * 1000, "7", "dd MMM yyyy - hh:mm a", UserLogin.GetLocale(mActivity).equals("1054"));
        tvDateTime.setText(date);
    }

    @OnClick(R.id.tv_request_help)
    public void onClick() {
        // The analytics event is sent before the help screen opens, so it is recorded even if
        // starting the activity fails.
        AnalyticsUtils.sendAnalyticsEvent(AnalyticsConstant.catEWalletTrueSuccess, AnalyticsConstant.eventClick + "Request Help");

        Intent intent = new Intent(mActivity, RequestHelpActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.btn_home)
    public void onClickHome() {
        AnalyticsUtils.sendAnalyticsEvent(AnalyticsConstant.catEWalletTopupSuccess, AnalyticsConstant.eventClick + "Close");
        // Closes the whole host activity, not just this fragment.
        mActivity.finish();
    }

}
