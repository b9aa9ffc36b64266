/*
 * Creates ConfirmOTPTransferFragment instances with their arguments packed in a Bundle, and
 * unpacks that Bundle back into the fragment's fields. The constructor takes the five required
 * values. The optional bank, fee and sub-campaign strings are added by chained setters before
 * build(). injectArguments() reads the Bundle back using the same key strings, so changing a key
 * on one side breaks the other.
 */
package com.samsung.th.galaxyappcenter.activity.wallet.fragment_transfer;

import android.os.Bundle;
import androidx.annotation.NonNull;

import com.samsung.th.galaxyappcenter.activity.wallet.ActivityWallet;

public final class ConfirmOTPTransferFragmentBuilder {
  /**
   * Every setter writes straight into this one Bundle, and each build() call attaches it to the
   * fragment it returns.
   */
  private final Bundle mArguments = new Bundle();

  public ConfirmOTPTransferFragmentBuilder(boolean isWallet, @NonNull String mobileNumber,
      @NonNull String resultMarketPlaceDetailModel, @NonNull String resultOTPModel,
      @NonNull ActivityWallet.TypeConfirmOTP typeConfirmOTP) {
    mArguments.putBoolean("isWallet", isWallet);
    mArguments.putString("mobileNumber", mobileNumber);
    mArguments.putString("resultMarketPlaceDetailModel", resultMarketPlaceDetailModel);
    mArguments.putString("resultOTPModel", resultOTPModel);
    // The enum is stored as a Serializable and cast back to ActivityWallet.TypeConfirmOTP in
    // injectArguments.
    mArguments.putSerializable("typeConfirmOTP", typeConfirmOTP);
  }

  /**
   * One-step path for fragments that need only the required arguments.
   */
  @NonNull
  public static ConfirmOTPTransferFragment newConfirmOTPTransferFragment(boolean isWallet,
      @NonNull String mobileNumber, @NonNull String resultMarketPlaceDetailModel,
      @NonNull String resultOTPModel, @NonNull ActivityWallet.TypeConfirmOTP typeConfirmOTP) {
    return new ConfirmOTPTransferFragmentBuilder(isWallet, mobileNumber, resultMarketPlaceDetailModel, resultOTPModel, typeConfirmOTP).build();
  }

  @NonNull
  public ConfirmOTPTransferFragmentBuilder resultBankAccountName(
      @NonNull String resultBankAccountName) {
    mArguments.putString("resultBankAccountName", resultBankAccountName);
    return this;
  }

  @NonNull
  public ConfirmOTPTransferFragmentBuilder resultBankCode(@NonNull String resultBankCode) {
    mArguments.putString("resultBankCode", resultBankCode);
    return this;
  }

  @NonNull
  public ConfirmOTPTransferFragmentBuilder resultBankName(@NonNull String resultBankName) {
    mArguments.putString("resultBankName", resultBankName);
    return this;
  }

  @NonNull
  public ConfirmOTPTransferFragmentBuilder resultFee(@NonNull String resultFee) {
    mArguments.putString("resultFee", resultFee);
    return this;
  }

  @NonNull
  public ConfirmOTPTransferFragmentBuilder resultSubCampaign(@NonNull String resultSubCampaign) {
    mArguments.putString("resultSubCampaign", resultSubCampaign);
    return this;
  }

  /**
   * A missing Bundle or required key throws IllegalStateException, while a missing optional key
   * leaves that field at its current value. Example: a Bundle built by the constructor alone sets
   * all five required fields and skips the five bank, fee and sub-campaign ones.
   */
  public static final void injectArguments(@NonNull ConfirmOTPTransferFragment target) {
    Bundle args = target.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (args != null && args.containsKey("resultBankAccountName")) {
      target.resultBankAccountName = args.getString("resultBankAccountName");
    }
    if (!args.containsKey("typeConfirmOTP")) {
      throw new IllegalStateException("required argument typeConfirmOTP is not set");
    }
    target.typeConfirmOTP = (ActivityWallet.TypeConfirmOTP) args.getSerializable("typeConfirmOTP");
    if (args != null && args.containsKey("resultFee")) {
      target.resultFee = args.getString("resultFee");
    }
    if (args != null && args.containsKey("resultSubCampaign")) {
      target.resultSubCampaign = args.getString("resultSubCampaign");
    }
    if (!args.containsKey("isWallet")) {
      throw new IllegalStateException("required argument isWallet is not set");
    }
    target.isWallet = args.getBoolean("isWallet");
    if (!args.containsKey("mobileNumber")) {
      throw new IllegalStateException("required argument mobileNumber is not set");
    }
    target.mobileNumber = args.getString("mobileNumber");
    if (!args.containsKey("resultMarketPlaceDetailModel")) {
      throw new IllegalStateException("required argument resultMarketPlaceDetailModel is not set");
    }
    target.resultMarketPlaceDetailModel = args.getString("resultMarketPlaceDetailModel");
    if (!args.containsKey("resultOTPModel")) {
      throw new IllegalStateException("required argument resultOTPModel is not set");
    }
    target.resultOTPModel = args.getString("resultOTPModel");
    if (args != null && args.containsKey("resultBankName")) {
      target.resultBankName = args.getString("resultBankName");
    }
    if (args != null && args.containsKey("resultBankCode")) {
      target.resultBankCode = args.getString("resultBankCode");
    }
  }

  @NonNull
  public ConfirmOTPTransferFragment build() {
    ConfirmOTPTransferFragment fragment = new ConfirmOTPTransferFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  @NonNull
  public <F extends ConfirmOTPTransferFragment> F build(@NonNull F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
