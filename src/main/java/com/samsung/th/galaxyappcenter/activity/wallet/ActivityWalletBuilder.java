/*
 * Packs the isTransfer flag and card JSON into an Intent that opens ActivityWallet, and inject
 * reads the same two keys back on the receiving side, so the key strings in both methods must
 * match. flags and action are optional: if they are left unset, addFlags adds nothing and the
 * action stays null.
 */
package com.samsung.th.galaxyappcenter.activity.wallet;

import android.content.Context;
import android.content.Intent;

public class ActivityWalletBuilder {
  private int flags;

  private String action;

  private boolean isTransfer;
  private String cardModelJson;


  public ActivityWalletBuilder(boolean isTransfer,String cardModelJson) {
  this.isTransfer = isTransfer;
  this.cardModelJson = cardModelJson;
  }

  public ActivityWalletBuilder flags(int flags) {
    this.flags = flags;
    return this;
  }

  public ActivityWalletBuilder action(String action) {
    this.action = action;
    return this;
  }


  public Intent build(Context context) {
    Intent intent = new Intent(context, ActivityWallet.class);
    intent.putExtra("isTransfer", isTransfer);
    intent.putExtra("cardModelJson", cardModelJson);
    intent.addFlags(flags);
    intent.setAction(action);
    return intent;
  }

  public static void inject(ActivityWallet target, Intent intent) {
    // A missing extra yields false, which opens the withdrawal list.
    target.isTransfer = intent.getBooleanExtra("isTransfer", false);
    target.cardModelJson = intent.getStringExtra("cardModelJson");
  }
}
