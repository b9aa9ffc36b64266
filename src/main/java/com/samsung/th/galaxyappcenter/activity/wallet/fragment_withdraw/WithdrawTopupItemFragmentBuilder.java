package com.samsung.th.galaxyappcenter.activity.wallet.fragment_withdraw;

import android.os.Bundle;
import androidx.annotation.NonNull;

/**
 * Holds the required image and position in a Bundle under the keys "image" and "position", which
 * injectArguments reads back.
 */
public final class WithdrawTopupItemFragmentBuilder {
  private final Bundle mArguments;

  /**
   * Creates builder for {@link WithdrawTopupItemFragment}
   *
   * <ul>
   *   <li>{@link WithdrawTopupItemFragment#image} <b>(required) :</b> </li> 
   *   <li>{@link WithdrawTopupItemFragment#position} <b>(required) :</b> </li> 
   * </ul>
   */
  public WithdrawTopupItemFragmentBuilder(@NonNull String image, int position) {
    // Both keys are always set here, so a fragment made by this builder passes every check in
    // injectArguments.
    mArguments = new Bundle();
    mArguments.putString("image", image);
    mArguments.putInt("position", position);
  }

  /**
   * Creates new instance of {@link WithdrawTopupItemFragment} with the arguments set by the builder which created it
   * @return New {@link WithdrawTopupItemFragment} instance with arguments set by {@link WithdrawTopupItemFragmentBuilder}
   */
  @NonNull
  public static WithdrawTopupItemFragment newWithdrawTopupItemFragment(@NonNull String image, int position){
    return new WithdrawTopupItemFragmentBuilder(image, position).build();
  }

  /**
   * Injects the supplied {@link WithdrawTopupItemFragment} with the arguments from its bundle
   * 
   * @param target The target fragment to be injected with the arguments
   */
  public static final void injectArguments(@NonNull WithdrawTopupItemFragment target) {
    Bundle args = target.getArguments();

    // A fragment created with the plain constructor and no arguments fails here on first
    // injection.
    if(args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }

    // Only the key's presence is checked, so a stored null image passes. Without the check on
    // position, getInt would silently give 0.
    if(!args.containsKey("image")) {
      throw new IllegalStateException("required argument image is not set");
    }
    target.image = args.getString("image");
    if(!args.containsKey("position")) {
      throw new IllegalStateException("required argument position is not set");
    }
    target.position = args.getInt("position");
  }

  /** 
   * Returns a new {@link WithdrawTopupItemFragment} instance with the arguments set by this builder
   * @return New {@link WithdrawTopupItemFragment}
   */
  @NonNull
  public WithdrawTopupItemFragment build() {
    WithdrawTopupItemFragment fragment = new WithdrawTopupItemFragment();
    // Every fragment built by one builder receives the same Bundle instance.
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Sets the arguments on the given {@link WithdrawTopupItemFragment} instance
   * @return Reference to the given {@link WithdrawTopupItemFragment} that is now with the arguments set
   */
  @NonNull
  public <F extends WithdrawTopupItemFragment> F build(@NonNull F fragment) {
    // Replaces any arguments the fragment already had.
    fragment.setArguments(mArguments);
    return fragment;
  }
}
