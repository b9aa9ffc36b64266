/*
 * Binds the withdraw fragment's switch, mobile number field and price label to views found by id
 * in the given source, and sends taps on the help icon to the fragment's onClick. unbind clears
 * the three fields. The click listener stays set on its view.
 */
package com.samsung.th.galaxyappcenter.activity.wallet.fragment_withdraw;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.samsung.th.galaxyappcenter.R;

public class WithdrawWalletFragment$$ViewBinder<T extends WithdrawWalletFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent from the
        // source, so the layout must contain every id bound here.
        view = finder.findRequiredView(source, R.id.switch_now, "field 'switchNow'");
        target.switchNow = finder.castView(view, R.id.switch_now, "field 'switchNow'");
        view = finder.findRequiredView(source, R.id.edt_mobile_number, "field 'edtMobileNumber'");
        target.edtMobileNumber = finder.castView(view, R.id.edt_mobile_number, "field 'edtMobileNumber'");
        view = finder.findRequiredView(source, R.id.tv_price_per_unit, "field 'tvPricePerUnit'");
        target.tvPricePerUnit = finder.castView(view, R.id.tv_price_per_unit, "field 'tvPricePerUnit'");
        // img_question is looked up only to attach a listener and no field holds it, so unbind has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.img_question, "method 'onClick'");
        // The debouncing listener ignores rapid repeat taps, so a double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.switchNow = null;
        target.edtMobileNumber = null;
        target.tvPricePerUnit = null;
    }
}
