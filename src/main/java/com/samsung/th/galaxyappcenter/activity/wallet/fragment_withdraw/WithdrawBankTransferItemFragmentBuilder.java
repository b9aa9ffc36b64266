/*
 * Creates WithdrawBankTransferItemFragment instances with the page index and bank JSON in their
 * arguments, and copies those values back into the fragment's fields. injectArguments requires the
 * same "position" and "resBank" keys that the constructor writes, and throws IllegalStateException
 * when the Bundle or either key is absent. Both build methods attach the builder's single Bundle,
 * so fragments built from one builder share it.
 */
package com.samsung.th.galaxyappcenter.activity.wallet.fragment_withdraw;

import android.os.Bundle;
import androidx.annotation.NonNull;

public final class WithdrawBankTransferItemFragmentBuilder {
  private final Bundle mArguments;

  public  WithdrawBankTransferItemFragmentBuilder(int position, @NonNull String resBank) {
    mArguments = new Bundle();
    mArguments.putInt("position", position);
    mArguments.putString("resBank", resBank);
  }

  @NonNull
  public static WithdrawBankTransferItemFragment newWithdrawBankTransferItemFragment(int position,
      @NonNull String resBank) {
    return new WithdrawBankTransferItemFragmentBuilder(position, resBank).build();
  }

  public static final void injectArguments(@NonNull WithdrawBankTransferItemFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if(!args.containsKey("position")) {
      throw new IllegalStateException("required argument position is not set");
    }
    fragment.position = args.getInt("position");
    if(!args.containsKey("resBank")) {
      throw new IllegalStateException("required argument resBank is not set");
    }
    fragment.resBank = args.getString("resBank");
  }

  @NonNull
  public WithdrawBankTransferItemFragment build() {
    WithdrawBankTransferItemFragment fragment = new WithdrawBankTransferItemFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  @NonNull
  public <F extends WithdrawBankTransferItemFragment> F build(@NonNull F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
