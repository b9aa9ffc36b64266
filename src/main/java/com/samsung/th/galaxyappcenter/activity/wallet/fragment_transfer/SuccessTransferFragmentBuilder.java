/*
 * Builds argument bundles for the transfer success fragment and copies them back into its fields.
 * Four values are required: amount, contactNumber, isWallet and typeConfirmOTP. They are taken by
 * the constructor or the static factory, and the chained setters add optional strings. build
 * attaches the bundle to a fragment. injectArguments later reads the same keys back, throwing when
 * a required one is missing.
 */
package com.samsung.th.galaxyappcenter.activity.wallet.fragment_transfer;

import android.os.Bundle;
import androidx.annotation.NonNull;

import com.samsung.th.galaxyappcenter.activity.wallet.ActivityWallet;

public final class SuccessTransferFragmentBuilder {
  private final Bundle mArguments;

  /**
   * Key strings written here and in the setters must exactly match those read in injectArguments,
   * or a value is silently skipped or reported as missing.
   */
  public SuccessTransferFragmentBuilder(
    int amount,
    @NonNull String contactNumber,
    boolean isWallet,
    @NonNull ActivityWallet.TypeConfirmOTP typeConfirmOTP
  ) {
    mArguments = new Bundle();
    mArguments.putInt("amount", amount);
    mArguments.putString("contactNumber", contactNumber);
    mArguments.putBoolean("isWallet", isWallet);
    mArguments.putSerializable("typeConfirmOTP", typeConfirmOTP);
  }

  @NonNull
  public static SuccessTransferFragment newSuccessTransferFragment(
    int amount,
    @NonNull String contactNumber,
    boolean isWallet,
    @NonNull ActivityWallet.TypeConfirmOTP typeConfirmOTP
  ) {
    return new SuccessTransferFragmentBuilder(amount, contactNumber, isWallet, typeConfirmOTP).build();
  }

  /**
   * Each setter overwrites any earlier value for its key and returns this, so calls can be chained
   * before build.
   */
  public SuccessTransferFragmentBuilder imageUrl(@NonNull String imageUrl) {
    mArguments.putString("imageUrl", imageUrl);
    return this;
  }

  public SuccessTransferFragmentBuilder resTransferSuccess(@NonNull String resTransferSuccess) {
    mArguments.putString("resTransferSuccess", resTransferSuccess);
    return this;
  }

  public SuccessTransferFragmentBuilder resultBankAccount(@NonNull String resultBankAccount) {
    mArguments.putString("resultBankAccount", resultBankAccount);
    return this;
  }

  public SuccessTransferFragmentBuilder resultBankAccountName(@NonNull String resultBankAccountName) {
    mArguments.putString("resultBankAccountName", resultBankAccountName);
    return this;
  }

  public SuccessTransferFragmentBuilder resultBankCode(@NonNull String resultBankCode) {
    mArguments.putString("resultBankCode", resultBankCode);
    return this;
  }

  public SuccessTransferFragmentBuilder resultBankName(@NonNull String resultBankName) {
    mArguments.putString("resultBankName", resultBankName);
    return this;
  }

  public SuccessTransferFragmentBuilder resultFee(@NonNull String resultFee) {
    mArguments.putString("resultFee", resultFee);
    return this;
  }

  /**
   * A missing bundle, or any of the four required keys missing, throws IllegalStateException. An
   * optional key is copied only when present, so absent ones leave the field at its current value.
   */
  public static final void injectArguments(@NonNull SuccessTransferFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (args != null && args.containsKey("resultBankAccountName")) {
      fragment.resultBankAccountName = args.getString("resultBankAccountName");
    }
    if (!args.containsKey("amount")) {
      throw new IllegalStateException("required argument amount is not set");
    }
    fragment.amount = args.getInt("amount");
    if (!args.containsKey("typeConfirmOTP")) {
      throw new IllegalStateException("required argument typeConfirmOTP is not set");
    }
    // The enum travels as a Serializable and is cast back. A stored value of another type would
    // fail with a ClassCastException.
    fragment.typeConfirmOTP = (ActivityWallet.TypeConfirmOTP) args.getSerializable("typeConfirmOTP");
    if (args != null && args.containsKey("resultFee")) {
      fragment.resultFee = args.getString("resultFee");
    }
    if (!args.containsKey("isWallet")) {
      throw new IllegalStateException("required argument isWallet is not set");
    }
    fragment.isWallet = args.getBoolean("isWallet");
    if (args != null && args.containsKey("resultBankAccount")) {
      fragment.resultBankAccount = args.getString("resultBankAccount");
    }
    if (args != null && args.containsKey("imageUrl")) {
      fragment.imageUrl = args.getString("imageUrl");
    }
    if (!args.containsKey("contactNumber")) {
      throw new IllegalStateException("required argument contactNumber is not set");
    }
    fragment.contactNumber = args.getString("contactNumber");
    if (args != null && args.containsKey("resTransferSuccess")) {
      fragment.resTransferSuccess = args.getString("resTransferSuccess");
    }
    if (args != null && args.containsKey("resultBankName")) {
      fragment.resultBankName = args.getString("resultBankName");
    }
    if (args != null && args.containsKey("resultBankCode")) {
      fragment.resultBankCode = args.getString("resultBankCode");
    }
  }

  @NonNull
  public SuccessTransferFragment build() {
    SuccessTransferFragment fragment = new SuccessTransferFragment();
    // The builder keeps no copy, so every fragment built from one builder shares the same Bundle.
    // Later setter calls also change fragments already built.
    fragment.setArguments(mArguments);
    return fragment;
  }

  @NonNull
  public <F extends SuccessTransferFragment> F build(@NonNull F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
