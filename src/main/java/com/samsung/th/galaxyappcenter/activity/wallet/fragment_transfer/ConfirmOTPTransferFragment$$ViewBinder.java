/*
 * Connects the confirm-OTP fragment's fields to the views in its inflated layout, and releases
 * them again. bind looks up each required view by resource id, casts it to the field's declared
 * type and assigns it to the target, so it must run after the layout exists and before the
 * fragment touches any of these fields. Two of the text views also get click listeners that
 * forward to the fragment's single onClick handler. unbind sets the same 19 fields back to null.
 */
package com.samsung.th.galaxyappcenter.activity.wallet.fragment_transfer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.samsung.th.galaxyappcenter.R;

/**
 * The generic bound lets one binder serve this fragment and any subclass of it, while the field
 * assignments stay type-checked.
 */
public class ConfirmOTPTransferFragment$$ViewBinder<T extends ConfirmOTPTransferFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is only needed long enough to cast
    // it, assign it and, for two of them, attach a listener.
    View view;
    // findRequiredView fails at once if the id is absent from the source hierarchy, and the quoted
    // text names the field in that error. castView then converts the plain View to the field's
    // declared widget type.
    view = finder.findRequiredView(source, R.id.switch_now, "field 'switchNow'");
    target.switchNow = finder.castView(view, R.id.switch_now, "field 'switchNow'");
    view = finder.findRequiredView(source, R.id.tv_press_here, "field 'tvPressHere' and method 'onClick'");
    target.tvPressHere = finder.castView(view, R.id.tv_press_here, "field 'tvPressHere'");
    // The debouncing listener drops a second click that arrives while one is still being handled,
    // so a fast double tap calls the fragment's onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This listener calls the same onClick as the one above. The fragment tells the two apart by
    // checking the clicked view's id.
    view = finder.findRequiredView(source, R.id.tv_receiving_otp, "field 'tvReceivingOtp' and method 'onClick'");
    target.tvReceivingOtp = finder.castView(view, R.id.tv_receiving_otp, "field 'tvReceivingOtp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_subject, "field 'tvSubject'");
    target.tvSubject = finder.castView(view, R.id.tv_subject, "field 'tvSubject'");
    view = finder.findRequiredView(source, R.id.tv_text_transfer, "field 'tvTextTransfer'");
    target.tvTextTransfer = finder.castView(view, R.id.tv_text_transfer, "field 'tvTextTransfer'");
    view = finder.findRequiredView(source, R.id.tv_transfer_coins, "field 'tvTransferCoins'");
    target.tvTransferCoins = finder.castView(view, R.id.tv_transfer_coins, "field 'tvTransferCoins'");
    view = finder.findRequiredView(source, R.id.tv_wallet_account, "field 'tvWalletAccount'");
    target.tvWalletAccount = finder.castView(view, R.id.tv_wallet_account, "field 'tvWalletAccount'");
    view = finder.findRequiredView(source, R.id.tv_text_wallet_account, "field 'tvTextWalletAccount'");
    target.tvTextWalletAccount = finder.castView(view, R.id.tv_text_wallet_account, "field 'tvTextWalletAccount'");
    view = finder.findRequiredView(source, R.id.layout_wallet_account, "field 'layoutWalletAccount'");
    target.layoutWalletAccount = finder.castView(view, R.id.layout_wallet_account, "field 'layoutWalletAccount'");
    view = finder.findRequiredView(source, R.id.tv_ref_code, "field 'tvRefCode'");
    target.tvRefCode = finder.castView(view, R.id.tv_ref_code, "field 'tvRefCode'");
    view = finder.findRequiredView(source, R.id.tv_confirm_transfer_desc, "field 'tvConfirmTransferDesc'");
    target.tvConfirmTransferDesc = finder.castView(view, R.id.tv_confirm_transfer_desc, "field 'tvConfirmTransferDesc'");
    view = finder.findRequiredView(source, R.id.edt_otp, "field 'edtOtp'");
    target.edtOtp = finder.castView(view, R.id.edt_otp, "field 'edtOtp'");
    // Both include containers are stored as plain View with no cast, because the fragment only
    // shows or hides them.
    view = finder.findRequiredView(source, R.id.include_otp_default, "field 'includeOtpDefault'");
    target.includeOtpDefault = view;
    view = finder.findRequiredView(source, R.id.include_otp_bank, "field 'includeOtpBank'");
    target.includeOtpBank = view;
    view = finder.findRequiredView(source, R.id.tv_bank_name, "field 'tvBankName'");
    target.tvBankName = finder.castView(view, R.id.tv_bank_name, "field 'tvBankName'");
    view = finder.findRequiredView(source, R.id.tv_bank_account_name, "field 'tvBankAccountName'");
    target.tvBankAccountName = finder.castView(view, R.id.tv_bank_account_name, "field 'tvBankAccountName'");
    view = finder.findRequiredView(source, R.id.tv_bank_account, "field 'tvBankAccount'");
    target.tvBankAccount = finder.castView(view, R.id.tv_bank_account, "field 'tvBankAccount'");
    view = finder.findRequiredView(source, R.id.tv_bank_transfer, "field 'tvBankTransfer'");
    target.tvBankTransfer = finder.castView(view, R.id.tv_bank_transfer, "field 'tvBankTransfer'");
    view = finder.findRequiredView(source, R.id.tv_fee, "field 'tvFee'");
    target.tvFee = finder.castView(view, R.id.tv_fee, "field 'tvFee'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the fragment's references to views that are being destroyed. The
    // click listeners set in bind stay on those views, and they go away with them.
    target.switchNow = null;
    target.tvPressHere = null;
    target.tvReceivingOtp = null;
    target.tvSubject = null;
    target.tvTextTransfer = null;
    target.tvTransferCoins = null;
    target.tvWalletAccount = null;
    target.tvTextWalletAccount = null;
    target.layoutWalletAccount = null;
    target.tvRefCode = null;
    target.tvConfirmTransferDesc = null;
    target.edtOtp = null;
    target.includeOtpDefault = null;
    target.includeOtpBank = null;
    target.tvBankName = null;
    target.tvBankAccountName = null;
    target.tvBankAccount = null;
    target.tvBankTransfer = null;
    target.tvFee = null;
  }
}
