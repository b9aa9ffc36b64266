/*
 * Connects StampFragment's layout views to its fields and its tab clicks to its onClick method.
 * bind looks up each required view in source by id, casts it into the target's field, and wraps
 * onClick for the two tab texts in a debouncing listener. unbind clears the same four fields, so
 * the fragment drops its view references.
 */
package com.samsung.th.galaxyappcenter.activity.stamp.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelleren.libs.widget.text.UnderlineTextView;
import com.pelleren.libs.widget.viewpager.SwipeEnabledViewPager;
import com.samsung.th.galaxyappcenter.R;

public class StampFragment$$ViewBinder<T extends StampFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names both the field and the method, so ButterKnife can report which
    // binding failed when tv_discover is absent from the layout.
    view = finder.findRequiredView(source, R.id.tv_discover, "field 'tvDiscover' and method 'onClick'");
    target.tvDiscover = finder.castView(view, R.id.tv_discover, "field 'tvDiscover'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_history, "field 'tvHistory' and method 'onClick'");
    target.tvHistory = finder.castView(view, R.id.tv_history, "field 'tvHistory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The pager and the load text only get fields; no click listener is attached to them.
    view = finder.findRequiredView(source, R.id.enabled_view_pager, "field 'enabledViewPager'");
    target.enabledViewPager = finder.castView(view, R.id.enabled_view_pager, "field 'enabledViewPager'");
    view = finder.findRequiredView(source, R.id.tvLoadApp, "field 'tvLoadApp'");
    target.tvLoadApp = finder.castView(view, R.id.tvLoadApp, "field 'tvLoadApp'");
  }

  @Override
  public void unbind(T target) {
    target.tvDiscover = null;
    target.tvHistory = null;
    target.enabledViewPager = null;
    target.tvLoadApp = null;
  }
}
