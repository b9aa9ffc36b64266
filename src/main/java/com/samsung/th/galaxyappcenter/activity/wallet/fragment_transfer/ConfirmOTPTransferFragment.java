/*
 * Shows the screen where the user enters a one-time password to confirm a wallet top-up, e-wallet
 * transfer, bank transfer or coin transfer, and submits it to the matching request. createLayout
 * first injects the arguments, then fills one of three layouts by type, parses the OTP model and
 * wires two submit triggers: sliding the switch on, or pressing Done on the keyboard. Both
 * triggers go through callFunction, which checks the code's length and uses isCallService so that
 * only one request runs at a time. A successful reply updates the stored balance or points and
 * pushes a success fragment. The resend link can replace the OTP model before a submit.
 */
package com.samsung.th.galaxyappcenter.activity.wallet.fragment_transfer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pelleren.libs.analytics.AnalyticsUtils;
import com.pelleren.libs.dialog.EventDialog;
import com.pelleren.libs.redeem.ErrorAction;
import com.pelleren.libs.req_wallet_stamp_bzbs.SendOtpBuzzebees;
import com.pelleren.libs.req_wallet_stamp_bzbs.TopupWallet;
import com.pelleren.libs.req_wallet_stamp_bzbs.TransferCoins;
import com.pelleren.libs.req_wallet_stamp_bzbs.models.TopupSuccessModel;
import com.pelleren.libs.req_wallet_stamp_bzbs.models.TransferSuccessModel;
import com.pelleren.libs.stamp_v1.models.ResOTPModel;
import com.pelleren.libs.utils.DeleyUtils;
import com.pelleren.libs.utils.Logg;
import com.pelleren.libs.utils.ValidateUtils;
import com.pelleren.libs.utils.ViewUtils;
import com.pelleren.libs.v2.http.okhttp.ResponseListener;
import com.pelleren.libs.v2.models.marketdetail.MarketPlaceDetailModel;
import com.pelleren.libs.v2.models.marketdetail.SubCampaign;
import com.pelleren.libs.widget.text.UnderlineTextView;
import com.google.gson.Gson;
import com.hannesdorfmann.fragmentargs.FragmentArgs;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.samsung.th.galaxyappcenter.AppSetting;
import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.UserLogin;
import com.samsung.th.galaxyappcenter.activity.RequestHelpActivity;
import com.samsung.th.galaxyappcenter.activity.base.BaseCustomFragment;
import com.samsung.th.galaxyappcenter.activity.wallet.ActivityWallet;
import com.samsung.th.galaxyappcenter.util.AnalyticsConstant;

import me.grantland.widget.AutofitTextView;

import okhttp3.Headers;

@FragmentWithArgs
public class ConfirmOTPTransferFragment extends BaseCustomFragment {

	/**
	 * Chooses the screen layout: true leads to the bank or wallet layouts, and false leads to the
	 * coin-transfer layout.
	 */
	@Arg
	boolean isWallet;
	/**
	 * Used as the wallet phone number, as the bank account number in the banking flow, and as the
	 * destination of a top-up request.
	 */
	@Arg
	String mobileNumber;
	/**
	 * JSON of the OTP request's reply. setup parses it into resOTPModel, which each submit then
	 * sends back.
	 */
	@Arg
	String resultOTPModel;
	/**
	 * The arguments marked not required are only filled for some flows; the bank fields, for
	 * example, are read only on the banking path.
	 */
	@Arg(required = false)
	String resultBankCode;
	@Arg(required = false)
	String resultBankName;
	@Arg(required = false)
	String resultBankAccountName;
	@Arg(required = false)
	String resultFee;
	@Arg(required = false)
	String resultSubCampaign;
	/**
	 * Picks the request sent on submit and the analytics events to log. Only E_WALLET and TOPUP
	 * send analytics.
	 */
	@Arg
	ActivityWallet.TypeConfirmOTP typeConfirmOTP;
	@Arg
	String resultMarketPlaceDetailModel;
	@Bind(R.id.switch_now)
	SwitchCompat switchNow;
	@Bind(R.id.tv_press_here)
	UnderlineTextView tvPressHere;
	@Bind(R.id.tv_receiving_otp)
	UnderlineTextView tvReceivingOtp;
	@Bind(R.id.tv_subject)
	TextView tvSubject;
	@Bind(R.id.tv_text_transfer)
	TextView tvTextTransfer;
	@Bind(R.id.tv_transfer_coins)
	TextView tvTransferCoins;
	@Bind(R.id.tv_wallet_account)
	TextView tvWalletAccount;
	@Bind(R.id.tv_text_wallet_account)
	TextView tvTextWalletAccount;
	@Bind(R.id.layout_wallet_account)
	LinearLayout layoutWalletAccount;
	@Bind(R.id.tv_ref_code)
	TextView tvRefCode;
	@Bind(R.id.tv_confirm_transfer_desc)
	TextView tvConfirmTransferDesc;
	@Bind(R.id.edt_otp)
	AppCompatEditText edtOtp;

	@Bind(R.id.include_otp_default)
	View includeOtpDefault;
	@Bind(R.id.include_otp_bank)
	View includeOtpBank;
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
	 * Replaced when a new OTP is requested, so a submit always sends the model of the latest
	 * request.
	 */
	private ResOTPModel resOTPModel;
	/**
	 * Blocks repeat OTP requests. It is cleared when a request fails or when the 30-unit timer in
	 * getOTP fires.
	 */
	private boolean isClickOTP = true;

	@Override
	protected int getLayoutResource() {
		return R.layout.fragment_wallet_confirm_otp;
	}

	@Override
	protected void createLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Must run first, because every later step in this method reads the injected arguments.
		FragmentArgs.inject(this);
		// The bank panel is hidden by default and shown only for the banking type, which also
		// hides the default panel in its place.
		ViewUtils.gone(includeOtpBank);
		if (isWallet) {
			if (typeConfirmOTP == ActivityWallet.TypeConfirmOTP.BANKING) {
				ViewUtils.gone(includeOtpDefault);
				ViewUtils.visible(includeOtpBank);
				initBankTransfer();
			} else {
				initWallet();
			}
		} else {
			initTransfer();
		}
		setup();
		setupSwitchNow();

		// Other types send no screen event, so no default branch is needed.
		switch (typeConfirmOTP) {
			case E_WALLET:
				AnalyticsUtils.sendAnalyticsScreen(AnalyticsConstant.scrEWalletTrueWalletConfirm);
				break;
			case TOPUP:
				AnalyticsUtils.sendAnalyticsScreen(AnalyticsConstant.scrEWalletTopupConfirm);
				break;
		}
	}

	private void setupSwitchNow() {
		switchNow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The listener also fires when the switch is turned off, so it only submits when
				// the switch is on.
				if (switchNow.isChecked()) {
					switch (typeConfirmOTP) {
						case E_WALLET:
							AnalyticsUtils.sendAnalyticsEvent(AnalyticsConstant.catEWalletTrueWalletConfirm,
									"Slide Submit",
									marketPlaceDetail.getID() + "|" + marketPlaceDetail.getName());
							break;
						case TOPUP:
							AnalyticsUtils.sendAnalyticsEvent(AnalyticsConstant.catEWalletTopupConfirm,
									"Slide Submit",
									marketPlaceDetail.getID() + "|" + marketPlaceDetail.getName());
							break;
					}
					// Turning the switch on by code also reaches this line. beforeCallApi does
					// that after isCallService is set, so the second call to callFunction does
					// nothing.
					callFunction();
				}
			}
		});

		// Lets a user submit from the keyboard without sliding the switch. It goes through the
		// same checks.
		ViewUtils.editorActionListener(edtOtp, EditorInfo.IME_ACTION_DONE, new ViewUtils.EditorActionListener() {
			@Override
			public void onEditorAction(ViewUtils.EditorAction action) {
				if (action == ViewUtils.EditorAction.DONE) {
					callFunction();
				}
			}
		});
	}

	@SuppressLint("SetTextI18n")
	private void initBankTransfer() {
		// marketPlaceDetail is filled here and in initWallet; the analytics calls in this class
		// read it.
		marketPlaceDetail = new Gson().fromJson(resultMarketPlaceDetailModel, MarketPlaceDetailModel.class);
		tvSubject.setText(R.string.txt_subject_confirm_transaction);
		String bankAccount = mobileNumber;
		tvBankName.setText(ValidateUtils.value(resultBankName));
		tvBankAccountName.setText(ValidateUtils.value(resultBankAccountName));
		tvBankAccount.setText(ValidateUtils.value(bankAccount));
		// The price string is parsed to a double and cast to int, which drops the fraction:
		// "120.75" shows as "120" followed by the baht label.
		tvBankTransfer.setText(String.valueOf((int) ValidateUtils.convertDoubleFromString(marketPlaceDetail.getPricePerUnit())) + " " + getString(R.string.txt_baht));
		tvFee.setText(ValidateUtils.value(resultFee) + " " + getString(R.string.txt_baht));
	}

	private void initWallet() {
		marketPlaceDetail = new Gson().fromJson(resultMarketPlaceDetailModel, MarketPlaceDetailModel.class);
		ViewUtils.visible(layoutWalletAccount);
		tvSubject.setText(R.string.txt_subject_confirm_transaction);
		// Same truncated price display as in the banking layout.
		tvTransferCoins.setText(String.valueOf((int) ValidateUtils.convertDoubleFromString(marketPlaceDetail.getPricePerUnit())) + " " + getString(R.string.txt_baht));
		if (typeConfirmOTP == ActivityWallet.TypeConfirmOTP.E_WALLET) {
			tvTextWalletAccount.setText(getString(R.string.txt_true_wallet_account));
			tvTextTransfer.setText(getString(R.string.txt_you_are_about_to_transfer));
		} else if (typeConfirmOTP == ActivityWallet.TypeConfirmOTP.TOPUP) {
			tvTextWalletAccount.setText(R.string.txt_ewallet_transfer);
			tvTextTransfer.setText(R.string.txt_about_topup);
		}
		// Formats the mobile number as XXX-XXX-XXXX
		String txtMobile = mobileNumber.substring(0, 3) + "-" + mobileNumber.substring(3, 6) + "-" + mobileNumber.substring(6, 10);
		tvWalletAccount.setText(txtMobile);
	}

	private void initTransfer() {
		ViewUtils.gone(layoutWalletAccount);
		// The texts are only set when the host is ActivityWallet, because the point count comes
		// from that activity.
		if (mActivity instanceof ActivityWallet) {
			tvSubject.setText(R.string.confirm_transfer_txt_title_transfer);
			tvConfirmTransferDesc.setText(R.string.confirm_transfer_txt_description_transfer);
			tvTransferCoins.setText(((ActivityWallet) mActivity).getPoints() + " " + ValidateUtils.getTextCoin(mActivity, ((ActivityWallet) mActivity).getPoints()));
			tvTextTransfer.setText(R.string.confirm_transfer_txt_total_transfer);
		}
	}

	private void setup() {
		resOTPModel = new Gson().fromJson(resultOTPModel, ResOTPModel.class);
		// The reference code is shown so the user can match it to the OTP message. getOTP
		// refreshes it with the same label.
		tvRefCode.setText(getString(R.string.txt_ref_code) + resOTPModel.getRefcode());
	}

	private void callFunction() {
		String otp = edtOtp.getText().toString();
		// Exactly six characters are accepted. Otherwise the user sees a toast and the switch is
		// turned back off so it can be slid again.
		if (otp.length() != 6) {
			Logg.toast(mActivity, getString(R.string.alert_otp_format));
			switchNow.setChecked(false);
		} else if (!isCallService) {
			isCallService = true;
			switch (typeConfirmOTP) {
				case TOPUP:
					topup(TopupWallet.TypeDestination.TOPUP);
					break;
				case TRANSFER_COIN:
					transferCoin();
					break;
				case E_WALLET:
					topup(TopupWallet.TypeDestination.EWALLET);
					break;
				case BANKING:
					topup(TopupWallet.TypeDestination.BANKING);
					break;
			}
		}
	}

	private void beforeCallApi() {
		// Keeps the switch shown as on and locked while the request runs, whether the submit came
		// from the switch or the keyboard.
		switchNow.setChecked(true);
		switchNow.setEnabled(false);
		ViewUtils.hideKeyboard(mActivity);
		showProgressDialog(new EventDialog() {
			@Override
			public void close() {
				// When the dialog closes, a new submit is allowed and the switch is reset. It is
				// enabled again only after a short delay, which guards against an instant
				// re-slide. The null checks cover views that unbind has already cleared.
				isCallService = false;
				if (switchNow != null)
					switchNow.setChecked(false);
				DeleyUtils.handler(new DeleyUtils.CallbackThread() {
					@Override
					public void onHandler() {
						if (switchNow != null)
							switchNow.setEnabled(true);
					}
				}, 2);
			}
		});
	}

	private void topup(TopupWallet.TypeDestination type) {
		beforeCallApi();
		// The campaign id for the request and the image URL for the success screen both come from
		// this parsed optional argument.
		final SubCampaign subCampaign = new Gson().fromJson(resultSubCampaign, SubCampaign.class);
		new TopupWallet(mActivity, UserLogin.GetTokenBuzzeBees(mActivity), AppSetting.API_URL_BUZZEBEES,
				String.valueOf(subCampaign.getCampaignId()), UserLogin.getWalletCardId(mActivity),
				mobileNumber, resultBankCode, edtOtp.getText().toString(), resOTPModel, type).execute(new ResponseListener() {
			@Override
			public void successfully(String tag, int code, Headers headers, String result) {
				Logg.i(result);
				hideProgressDialog();
				TopupSuccessModel topupSuccessModel = new Gson().fromJson(result, TopupSuccessModel.class);
				// The new balance from the reply is saved to the user settings before the success
				// screen opens.
				UserLogin.setBaht(mActivity, topupSuccessModel.getResult_wallet().getBalance());
				Logg.i(topupSuccessModel.getResult_wallet().getAmount());
				if (mActivity instanceof ActivityWallet) {
					SuccessTransferFragmentBuilder builder = new SuccessTransferFragmentBuilder(topupSuccessModel.getResult_wallet().getAmount(), mobileNumber, isWallet, typeConfirmOTP).imageUrl(subCampaign.getImageUrl());
					// Only the banking success screen gets the bank details. mobileNumber is
					// passed again as the account number, as in initBankTransfer.
					if (typeConfirmOTP == ActivityWallet.TypeConfirmOTP.BANKING) {
						builder.resultBankName(resultBankName);
						builder.resultBankCode(resultBankCode);
						builder.resultBankAccountName(resultBankAccountName);
						builder.resultBankAccount(mobileNumber);
						builder.resultFee(resultFee);
					}
					((ActivityWallet) mActivity).addBackStack(fragment, builder.build());
				}
			}

			@Override
			public void failure(String tag, int code, Headers headers, String result, ErrorAction.ErrorStatus errorStatus) {
				super.failure(tag, code, headers, result, errorStatus);
				Logg.e(result);
				// On failure the switch stays locked until the progress dialog's close callback
				// runs, so the dialog is hidden after the error toast.
				ErrorAction.toast(mActivity, result);
				hideProgressDialog();
			}
		});
	}

	private void transferCoin() {
		beforeCallApi();
		new TransferCoins(mActivity, UserLogin.GetTokenBuzzeBees(mActivity),
				AppSetting.API_URL_BUZZEBEES, edtOtp.getText().toString(), resOTPModel).execute(new ResponseListener() {
			@Override
			public void successfully(String tag, int code, Headers headers, String result) {
				Logg.i(result);
				hideProgressDialog();
				TransferSuccessModel transferSuccessModel = new Gson().fromJson(result, TransferSuccessModel.class);
				// The stored points are updated from the reply's updated-points value. The success
				// screen instead gets the points field of the reply's parent object, together with
				// the whole reply serialized back to JSON.
				UserLogin.SetPoints(mActivity, transferSuccessModel.getBuzzebees().getUpdated_points().getPoints());
				Logg.i(transferSuccessModel.getBuzzebees().getUpdated_points().getPoints());
				if (mActivity instanceof ActivityWallet) {
					((ActivityWallet) mActivity).addBackStack(fragment, new SuccessTransferFragmentBuilder(transferSuccessModel.getBuzzebees().getPoints(), mobileNumber, isWallet, typeConfirmOTP).resTransferSuccess(new Gson().toJson(transferSuccessModel)).build());
				}
			}

			@Override
			public void failure(String tag, int code, Headers headers, String result, ErrorAction.ErrorStatus errorStatus) {
				super.failure(tag, code, headers, result, errorStatus);
				Logg.e(result);
				ErrorAction.toast(mActivity, result);
				hideProgressDialog();
			}
		});
	}

	private void getOTP(String mobileNumber) {
		// While a request is cooling down, a tap only shows a wait message and sends nothing.
		if (!isClickOTP) {
			Logg.toast(mActivity, getString(R.string.txt_wait_delay_otp));
		} else {
			isClickOTP = false;
			showProgressDialog();
			new SendOtpBuzzebees(mActivity, AppSetting.API_URL_BUZZEBEES, "YOUR_APP_ID",
					UserLogin.getRealDeviceId(mActivity), mobileNumber).execute(new ResponseListener() {
				@Override
				public void successfully(String tag, int code, Headers headers, String result) {
					hideProgressDialog();
					// The new model replaces the old one, so later submissions use the new ref
					// code. The text here uses the same label prefix as setup.
					resOTPModel = new Gson().fromJson(result, ResOTPModel.class);
					tvRefCode.setText(getString(R.string.txt_ref_code) + resOTPModel.getRefcode());
				}

				@Override
				public void failure(String tag, int code, Headers headers, String result, ErrorAction.ErrorStatus errorStatus) {
					super.failure(tag, code, headers, result, errorStatus);
					hideProgressDialog();
					Logg.toast(mActivity, result);
					// A failed request re-enables resend at once instead of waiting for the timer.
					isClickOTP = true;
				}
			});
			// Allow requesting a new OTP again after 30 seconds
			DeleyUtils.handler(new DeleyUtils.CallbackThread() {
				@Override
				public void onHandler() {
					isClickOTP = true;
				}
			}, 30);
		}
	}

	@OnClick({R.id.tv_press_here, R.id.tv_receiving_otp})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_press_here:
				switch (typeConfirmOTP) {
					case E_WALLET:
						AnalyticsUtils.sendAnalyticsEvent(AnalyticsConstant.catEWalletTrueWalletConfirm,
								AnalyticsConstant.eventClick +"Resend OTP",
								marketPlaceDetail.getID() + "|" + marketPlaceDetail.getName());
						break;
					case TOPUP:
						AnalyticsUtils.sendAnalyticsEvent(AnalyticsConstant.catEWalletTopupConfirm,
								AnalyticsConstant.eventClick +"Resend OTP",
								marketPlaceDetail.getID() + "|" + marketPlaceDetail.getName());
						break;
				}
				// The old code is cleared because a resent OTP makes it invalid. The number comes
				// from the logged-in user, not from the mobileNumber argument.
				edtOtp.setText("");
				getOTP(ValidateUtils.value(UserLogin.getPhoneNumber(mActivity)));
				break;
			case R.id.tv_receiving_otp:
				switch (typeConfirmOTP) {
					case E_WALLET:
						AnalyticsUtils.sendAnalyticsEvent(AnalyticsConstant.catEWalletTrueWalletConfirm,
								AnalyticsConstant.eventClick +"Having Trouble with OTP",
								marketPlaceDetail.getID() + "|" + marketPlaceDetail.getName());
						break;
					case TOPUP:
						AnalyticsUtils.sendAnalyticsEvent(AnalyticsConstant.catEWalletTopupConfirm,
								AnalyticsConstant.eventClick +"Having Trouble with OTP",
								marketPlaceDetail.getID() + "|" + marketPlaceDetail.getName());
						break;
				}
				Intent intent = new Intent(mActivity, RequestHelpActivity.class);
				startActivity(intent);
				break;
		}
	}

	/**
	 * Static, so a caller can show it without an instance of this fragment. Types other than
	 * E_WALLET and TOPUP get an empty title and message.
	 */
	public static void alertRequestHelp(final Activity context, ActivityWallet.TypeConfirmOTP typeConfirmOTP) {
		String message = "";
		String title = "";
		switch (typeConfirmOTP) {
			case E_WALLET:
				message = context.getString(R.string.txt_question_wallet_ewallet);
				title = "True Wallet";
				break;
			case TOPUP:
				title = "Top Up";
				message = context.getString(R.string.txt_question_wallet_topup);
				break;
		}
		SpannableString s = new SpannableString(message);
		// Linkify.ALL marks web addresses, e-mail addresses and phone numbers in the message so
		// that they can be tapped.
		Linkify.addLinks(s, Linkify.ALL);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(s);
		builder.setCancelable(false)
				.setPositiveButton(context.getString(R.string.txt_confirm), new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface p_dialog, final int id) {
						p_dialog.cancel();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
		((TextView) alert.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
	}
}
