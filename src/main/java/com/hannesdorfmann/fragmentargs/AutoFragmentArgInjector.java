/*
 * Routes a fragment to the builder that fills its fields from its arguments. inject tests the
 * target against each of the seven fragment types in turn and hands the cast target to that
 * builder's static injectArguments. Only the first matching test runs, so if one of these fragment
 * types ever extends another, the subtype must be tested before its parent. Any other object falls
 * through every test, and nothing happens.
 */
package com.hannesdorfmann.fragmentargs;

import com.samsung.th.galaxyappcenter.activity.history.fragment.HistoryFragment;
import com.samsung.th.galaxyappcenter.activity.history.fragment.HistoryFragmentBuilder;
import com.samsung.th.galaxyappcenter.activity.stamp.fragment.PagerStampFragment;
import com.samsung.th.galaxyappcenter.activity.stamp.fragment.PagerStampFragmentBuilder;
import com.samsung.th.galaxyappcenter.activity.stamp.fragment.StampLocationFragment;
import com.samsung.th.galaxyappcenter.activity.stamp.fragment.StampLocationFragmentBuilder;
import com.samsung.th.galaxyappcenter.activity.wallet.fragment_transfer.ConfirmOTPTransferFragment;
import com.samsung.th.galaxyappcenter.activity.wallet.fragment_transfer.ConfirmOTPTransferFragmentBuilder;
import com.samsung.th.galaxyappcenter.activity.wallet.fragment_transfer.SuccessTransferFragment;
import com.samsung.th.galaxyappcenter.activity.wallet.fragment_transfer.SuccessTransferFragmentBuilder;
import com.samsung.th.galaxyappcenter.activity.wallet.fragment_withdraw.WithdrawBankTransferItemFragment;
import com.samsung.th.galaxyappcenter.activity.wallet.fragment_withdraw.WithdrawBankTransferItemFragmentBuilder;
import com.samsung.th.galaxyappcenter.activity.wallet.fragment_withdraw.WithdrawTopupItemFragment;
import com.samsung.th.galaxyappcenter.activity.wallet.fragment_withdraw.WithdrawTopupItemFragmentBuilder;

/**
 * The injector FragmentArgs.inject loads by this name (its annotation processor would write it; the
 * processor stays off because the builders are in the tree): hands each fragment to its builder.
 */
public final class AutoFragmentArgInjector implements FragmentArgsInjector {

    @Override
    public void inject(Object target) {
        // instanceof is false for null, so a null target matches no branch and nothing is
        // injected.
        if (target instanceof HistoryFragment) {
            HistoryFragmentBuilder.injectArguments((HistoryFragment) target);
        } else if (target instanceof PagerStampFragment) {
            PagerStampFragmentBuilder.injectArguments((PagerStampFragment) target);
        } else if (target instanceof StampLocationFragment) {
            StampLocationFragmentBuilder.injectArguments((StampLocationFragment) target);
        } else if (target instanceof ConfirmOTPTransferFragment) {
            ConfirmOTPTransferFragmentBuilder.injectArguments((ConfirmOTPTransferFragment) target);
        } else if (target instanceof SuccessTransferFragment) {
            SuccessTransferFragmentBuilder.injectArguments((SuccessTransferFragment) target);
        } else if (target instanceof WithdrawBankTransferItemFragment) {
            WithdrawBankTransferItemFragmentBuilder.injectArguments((WithdrawBankTransferItemFragment) target);
        } else if (target instanceof WithdrawTopupItemFragment) {
            // There is no final else: a fragment type missing from this chain keeps its fields at
            // their defaults without any error, so each new fragment with a builder needs its own
            // branch here.
            WithdrawTopupItemFragmentBuilder.injectArguments((WithdrawTopupItemFragment) target);
        }
    }
}
