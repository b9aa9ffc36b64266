/*
 * Attaches the contentLayout of a DashboardAdapterBackup.ViewHolderItemCustom on bind, failing
 * with the quoted field name if the id is missing from the layout, and sets that field back to
 * null on unbind.
 */
package com.samsung.th.galaxyappcenter.adapter.dashboard;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.samsung.th.galaxyappcenter.R;

public class DashboardAdapterBackup$ViewHolderItemCustom$$ViewBinder<T extends DashboardAdapterBackup.ViewHolderItemCustom> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contentLayout, "field 'contentLayout'");
    target.contentLayout = finder.castView(view, R.id.contentLayout, "field 'contentLayout'");
  }

  @Override public void unbind(T target) {
    target.contentLayout = null;
  }
}
