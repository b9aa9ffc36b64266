/*
 * Connects a DashboardAdapter.ViewHolderPager to its layout. bind requires the view_pager and
 * pager_container ids, stores them as viewPager and pagerContainer, and reports the field name if
 * either is missing. unbind clears both references.
 */
package com.samsung.th.galaxyappcenter.adapter.dashboard;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.adapter.dashboard.pager.PagerContainer;

public class DashboardAdapter$ViewHolderPager$$ViewBinder<T extends DashboardAdapter.ViewHolderPager> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.pager_container, "field 'pagerContainer'");
    target.pagerContainer = finder.castView(view, R.id.pager_container, "field 'pagerContainer'");
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
    target.pagerContainer = null;
  }
}
