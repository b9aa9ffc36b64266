/*
 * Fills a DashboardAdapter.ViewHolderItemCustom from its inflated layout. bind requires the outer
 * contentLayout and the two slot containers content1 and content2, and casts each to the field's
 * type. unbind nulls all three, so the holder can be kept after its views are gone without holding
 * them.
 */
package com.samsung.th.galaxyappcenter.adapter.dashboard;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.samsung.th.galaxyappcenter.R;

public class DashboardAdapter$ViewHolderItemCustom$$ViewBinder<T extends DashboardAdapter.ViewHolderItemCustom> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contentLayout, "field 'contentLayout'");
    target.contentLayout = finder.castView(view, R.id.contentLayout, "field 'contentLayout'");
    view = finder.findRequiredView(source, R.id.content1, "field 'content1'");
    target.content1 = finder.castView(view, R.id.content1, "field 'content1'");
    view = finder.findRequiredView(source, R.id.content2, "field 'content2'");
    target.content2 = finder.castView(view, R.id.content2, "field 'content2'");
  }

  @Override public void unbind(T target) {
    target.contentLayout = null;
    target.content1 = null;
    target.content2 = null;
  }
}
