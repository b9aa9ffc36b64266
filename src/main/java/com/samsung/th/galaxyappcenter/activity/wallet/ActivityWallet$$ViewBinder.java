/*
 * Connects ActivityWallet's annotated view fields to the views found in source by id, and routes
 * taps on the contentTitle view to target.onClick. bind has to run before the activity touches
 * those fields. findRequiredView fails with a message naming the field when an id is absent.
 * unbind clears the five fields but leaves the click listener attached to the view.
 */
package com.samsung.th.galaxyappcenter.activity.wallet;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.samsung.th.galaxyappcenter.R;

public class ActivityWallet$$ViewBinder<T extends ActivityWallet> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.tvPoint, "field 'tvPoint'");
    target.tvPoint = finder.castView(view, R.id.tvPoint, "field 'tvPoint'");
    view = finder.findRequiredView(source, R.id.img_coins, "field 'imgCoins'");
    target.imgCoins = finder.castView(view, R.id.img_coins, "field 'imgCoins'");
    view = finder.findRequiredView(source, R.id.tv_coins, "field 'tvCoins'");
    target.tvCoins = finder.castView(view, R.id.tv_coins, "field 'tvCoins'");
    view = finder.findRequiredView(source, R.id.tv_top_bar_balance, "field 'tvTopBarBalance'");
    target.tvTopBarBalance = finder.castView(view, R.id.tv_top_bar_balance, "field 'tvTopBarBalance'");
    view = finder.findRequiredView(source, R.id.contentTitle, "method 'onClick'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap on
    // the title calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.container = null;
    target.tvPoint = null;
    target.imgCoins = null;
    target.tvCoins = null;
    target.tvTopBarBalance = null;
  }
}
