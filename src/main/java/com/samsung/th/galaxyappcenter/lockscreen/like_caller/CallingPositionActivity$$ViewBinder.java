/*
 * Connects the save and show-ads buttons of a CallingPositionActivity to its onClick and
 * onClickShowAds methods. It uses ButterKnife's debouncing listeners, which drop taps that arrive
 * while an earlier click is still pending. findRequiredView makes binding fail if either view is
 * missing from the layout.
 */
package com.samsung.th.galaxyappcenter.lockscreen.like_caller;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.samsung.th.galaxyappcenter.R;

public class CallingPositionActivity$$ViewBinder<T extends CallingPositionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_show_ads, "method 'onClickShowAds'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickShowAds();
      }
    });
  }

  /**
   * Nothing needs releasing here, because bind assigns no fields on the target and only sets
   * listeners.
   */
  @Override public void unbind(T target) {
  }
}
