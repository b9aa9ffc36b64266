/*
 * Connects HistoryActivity's annotated view fields to the views of its layout and wires the back
 * title. bind looks up each id in source and casts the result into the matching target field; if a
 * view is missing it fails, and the description names the field. The contentTitle view gets a
 * debouncing listener that ignores rapid repeated taps and calls target.onClick. unbind clears the
 * six view fields so the activity no longer holds those views, but it leaves the click listener on
 * its view.
 */
package com.samsung.th.galaxyappcenter.activity.history;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.samsung.th.galaxyappcenter.R;

public class HistoryActivity$$ViewBinder<T extends HistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvPoint, "field 'tvPoint'");
    target.tvPoint = finder.castView(view, R.id.tvPoint, "field 'tvPoint'");
    view = finder.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
    target.contentLayout = finder.castView(view, R.id.content_layout, "field 'contentLayout'");
    view = finder.findRequiredView(source, R.id.img_baht, "field 'imgBaht'");
    target.imgBaht = finder.castView(view, R.id.img_baht, "field 'imgBaht'");
    view = finder.findRequiredView(source, R.id.img_coins, "field 'imgCoins'");
    target.imgCoins = finder.castView(view, R.id.img_coins, "field 'imgCoins'");
    view = finder.findRequiredView(source, R.id.tab_view_pager, "field 'tabViewPager'");
    target.tabViewPager = finder.castView(view, R.id.tab_view_pager, "field 'tabViewPager'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    // The description names the method rather than a field, so a missing title view is reported
    // against the click handler.
    view = finder.findRequiredView(source, R.id.contentTitle, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvPoint = null;
    target.contentLayout = null;
    target.imgBaht = null;
    target.imgCoins = null;
    target.tabViewPager = null;
    target.viewPager = null;
  }
}
