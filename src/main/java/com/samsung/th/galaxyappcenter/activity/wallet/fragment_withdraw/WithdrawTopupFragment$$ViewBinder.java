/*
 * Connects WithdrawTopupFragment's annotated view fields to the views in its inflated layout, and
 * detaches them again. bind looks up each view by id, casts it to the field's type and stores it
 * on the target. The question icon also gets a click listener that forwards to
 * target.onClickAction. unbind sets the same six fields back to null, which is why the fragment's
 * delayed callbacks check switchNow for null before using it.
 */
package com.samsung.th.galaxyappcenter.activity.wallet.fragment_withdraw;

import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.samsung.th.galaxyappcenter.R;

public class WithdrawTopupFragment$$ViewBinder<T extends com.samsung.th.galaxyappcenter.activity.wallet.fragment_withdraw.WithdrawTopupFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The description strings name the field and, for the icon, the method. They appear in the error
   * that is raised when a view with that id is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.switch_now, "field 'switchNow'");
    target.switchNow = finder.<SwitchCompat>castView(view, R.id.switch_now, "field 'switchNow'");
    view = finder.findRequiredView(source, R.id.tv_carrier, "field 'tvCarrier'");
    target.tvCarrier = finder.<TextView>castView(view, R.id.tv_carrier, "field 'tvCarrier'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.<ViewPager>castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.edt_mobile_number, "field 'edtMobileNumber'");
    target.edtMobileNumber = finder.<AppCompatEditText>castView(view, R.id.edt_mobile_number, "field 'edtMobileNumber'");
    view = finder.findRequiredView(source, R.id.tv_price_per_unit, "field 'tvPricePerUnit'");
    target.tvPricePerUnit = finder.<TextView>castView(view, R.id.tv_price_per_unit, "field 'tvPricePerUnit'");
    view = finder.findRequiredView(source, R.id.img_question, "field 'imgQuestion' and method 'onClickAction'");
    target.imgQuestion = finder.<ImageView>castView(view, R.id.img_question, "field 'imgQuestion'");
    // DebouncingOnClickListener ignores repeat clicks that arrive back to back, so a quick double
    // tap opens the help alert only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickAction(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.switchNow = null;
    target.tvCarrier = null;
    target.viewPager = null;
    target.edtMobileNumber = null;
    target.tvPricePerUnit = null;
    target.imgQuestion = null;
  }
}
