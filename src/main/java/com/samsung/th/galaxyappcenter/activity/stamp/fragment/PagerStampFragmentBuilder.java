/*
 * Builds a PagerStampFragment with config and pageTab stored in its arguments bundle, and reads
 * them back into the fragment's fields. The constructor fills the bundle, and build attaches it to
 * a new or a given fragment. injectArguments later copies both values out and throws if the bundle
 * or either key is missing.
 */
package com.samsung.th.galaxyappcenter.activity.stamp.fragment;

import android.os.Bundle;
import androidx.annotation.NonNull;

public final class PagerStampFragmentBuilder {
  /**
   * One bundle per builder; each build call attaches this same instance, so fragments built from
   * one builder share it.
   */
  private final Bundle mArguments = new Bundle();

  public PagerStampFragmentBuilder(@NonNull String config, @NonNull String pageTab) {
    mArguments.putString("config", config);
    mArguments.putString("pageTab", pageTab);
  }

  /**
   * Creates a new instance of the fragment {@link PagerStampFragment} using the provided arguments.
   */
  @NonNull
  public static PagerStampFragment newPagerStampFragment(@NonNull String config,
      @NonNull String pageTab) {
    return new PagerStampFragmentBuilder(config, pageTab).build();
  }

  /**
   * Reads the required arguments from the fragment's bundle into its fields.
   */
  public static final void injectArguments(@NonNull PagerStampFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
        throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    // pageTab is checked and copied before config, so when both are missing the error names
    // pageTab.
    if (!args.containsKey("pageTab")) {
      throw new IllegalStateException("required argument pageTab is not set");
    }
    fragment.pageTab = args.getString("pageTab");
    if (!args.containsKey("config")) {
      throw new IllegalStateException("required argument config is not set");
    }
    fragment.config = args.getString("config");
  }

  @NonNull 
  public PagerStampFragment build() {
    PagerStampFragment fragment = new PagerStampFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  @NonNull 
  public <F extends PagerStampFragment> F build(@NonNull F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
