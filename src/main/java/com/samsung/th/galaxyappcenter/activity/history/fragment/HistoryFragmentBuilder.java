/*
 * Packs a required config string into a fragment's argument Bundle and later reads it back. The
 * constructor fills the Bundle and build attaches it to a new or given HistoryFragment.
 * injectArguments must run on that fragment afterwards to copy the value into its config field.
 */
package com.samsung.th.galaxyappcenter.activity.history.fragment;

import android.os.Bundle;
import androidx.annotation.NonNull;

/**
 * History fragment builder
 */

public final class HistoryFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public HistoryFragmentBuilder(@NonNull String config) {
    mArguments.putString("config", config);
  }

  @NonNull
  public static HistoryFragment newHistoryFragment(@NonNull String config) {
    return new HistoryFragmentBuilder(config).build();
  }

  /**
   * Throws if no arguments were attached or the key is absent, so a fragment made without this
   * builder fails at once instead of running with a null config.
   */
  public static final void injectArguments(@NonNull HistoryFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("config")) {
      throw new IllegalStateException("required argument config is not set");
    }
    fragment.config = args.getString("config");
  }

  @NonNull
  public HistoryFragment build() {
    HistoryFragment fragment = new HistoryFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  @NonNull
  public <F extends HistoryFragment> F build(@NonNull F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
