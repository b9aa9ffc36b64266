/*
 * Connects the success-screen fragment to the views of its inflated layout and detaches them
 * again. bind looks up every view by id in the given source, casts it to the field's declared type
 * and stores it on the target. The two clickable views also get click listeners that call back
 * into the target's handler methods. unbind nulls those same fields, so after it runs the target
 * must not touch any of them until bind runs again.
 */
package com.samsung.th.galaxyappcenter.activity.wallet.fragment_transfer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.samsung.th.galaxyappcenter.R;

public class SuccessTransferFragment$$ViewBinder<T extends com.samsung.th.galaxyappcenter.activity.wallet.fragment_transfer.SuccessTransferFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same local view is reused for every lookup. Each cast must happen before the next lookup
    // overwrites it.
    view = finder.findRequiredView(source, R.id.tv_call_number, "field 'tvCallNumber'");
    target.tvCallNumber = finder.castView(view, R.id.tv_call_number, "field 'tvCallNumber'");
    view = finder.findRequiredView(source, R.id.tv_request_help, "field 'tvRequestHelp' and method 'onClick'");
    target.tvRequestHelp = finder.castView(view, R.id.tv_request_help, "field 'tvRequestHelp'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on the help link starts
    // the help screen only once. The clicked view p0 is ignored and onClick takes no arguments.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(
          );
        }
      });
    view = finder.findRequiredView(source, R.id.img_logo_from, "field 'imgLogoFrom'");
    target.imgLogoFrom = finder.castView(view, R.id.img_logo_from, "field 'imgLogoFrom'");
    view = finder.findRequiredView(source, R.id.img_logo_to, "field 'imgLogoTo'");
    target.imgLogoTo = finder.castView(view, R.id.img_logo_to, "field 'imgLogoTo'");
    view = finder.findRequiredView(source, R.id.tv_to_account, "field 'tvToAccount'");
    target.tvToAccount = finder.castView(view, R.id.tv_to_account, "field 'tvToAccount'");
    view = finder.findRequiredView(source, R.id.tv_to, "field 'tvTo'");
    target.tvTo = finder.castView(view, R.id.tv_to, "field 'tvTo'");
    view = finder.findRequiredView(source, R.id.tv_from_account, "field 'tvFromAccount'");
    target.tvFromAccount = finder.castView(view, R.id.tv_from_account, "field 'tvFromAccount'");
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'");
    target.tvAmount = finder.castView(view, R.id.tv_amount, "field 'tvAmount'");
    view = finder.findRequiredView(source, R.id.tv_date_time, "field 'tvDateTime'");
    target.tvDateTime = finder.castView(view, R.id.tv_date_time, "field 'tvDateTime'");
    view = finder.findRequiredView(source, R.id.switch_home, "field 'switchHome'");
    target.switchHome = finder.castView(view, R.id.switch_home, "field 'switchHome'");
    view = finder.findRequiredView(source, R.id.btn_home, "field 'btnHome' and method 'onClickHome'");
    target.btnHome = finder.castView(view, R.id.btn_home, "field 'btnHome'");
    // Same debounced wiring for the home button. A fast double tap calls onClickHome, and so
    // finishes the activity, only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClickHome(
          );
        }
      });
    view = finder.findRequiredView(source, R.id.layout_from, "field 'layoutFrom'");
    target.layoutFrom = finder.castView(view, R.id.layout_from, "field 'layoutFrom'");
    // The two include containers are only shown or hidden, so they are stored as plain View with
    // no cast.
    view = finder.findRequiredView(source, R.id.include_transfer_success_default, "field 'includeTransferSuccessDefault'");
    target.includeTransferSuccessDefault = view;
    view = finder.findRequiredView(source, R.id.include_transfer_bank, "field 'includeTransferBank'");
    target.includeTransferBank = view;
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
    target.tvCallNumber = null;
    target.tvRequestHelp = null;
    target.imgLogoFrom = null;
    target.imgLogoTo = null;
    target.tvToAccount = null;
    target.tvTo = null;
    target.tvFromAccount = null;
    target.tvAmount = null;
    target.tvDateTime = null;
    target.switchHome = null;
    target.btnHome = null;
    target.layoutFrom = null;
    target.includeTransferSuccessDefault = null;
    target.includeTransferBank = null;
    target.tvBankName = null;
    target.tvBankAccountName = null;
    target.tvBankAccount = null;
    target.tvBankTransfer = null;
    target.tvFee = null;
  }
}
