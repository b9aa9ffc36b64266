/*
 * Creates StampLocationFragment instances that carry the JSON stamp string in an arguments Bundle
 * under the key resStamp, and reads that value back into the fragment's field. The constructor
 * stores the value and build attaches mArguments to a new or a given fragment. injectArguments
 * rejects a fragment that has no bundle or no resStamp entry by throwing IllegalStateException.
 */
package com.samsung.th.galaxyappcenter.activity.stamp.fragment;

import android.os.Bundle;
import androidx.annotation.NonNull;

public final class StampLocationFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public StampLocationFragmentBuilder(@NonNull String resStamp) {
    mArguments.putString("resStamp", resStamp);
  }

  @NonNull
  public static StampLocationFragment newStampLocationFragment(@NonNull String resStamp) {
    return new StampLocationFragmentBuilder(resStamp).build();
  }

  public static final void injectArguments(@NonNull StampLocationFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    } else {
      if(!args.containsKey("resStamp")) {
        throw new IllegalStateException("required argument resStamp is not set");
      }
      fragment.resStamp = args.getString("resStamp");
    }
  }

  @NonNull
  public StampLocationFragment build() {
    StampLocationFragment fragment = new StampLocationFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  @NonNull
  public <F extends StampLocationFragment> F build(@NonNull F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
