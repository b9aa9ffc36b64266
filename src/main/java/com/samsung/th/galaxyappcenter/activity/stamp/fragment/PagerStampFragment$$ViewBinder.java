/*
 * Attaches the stamp list fragment's pull-to-refresh grid and its "data not found" text to the
 * fragment's fields, and clears both on unbind.
 */
package com.samsung.th.galaxyappcenter.activity.stamp.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.control.PullToRefreshGridView;

public class PagerStampFragment$$ViewBinder<T extends com.samsung.th.galaxyappcenter.activity.stamp.fragment.PagerStampFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view under R.id.gridGallery is cast to PullToRefreshGridView, so that id must hold the
    // pull-to-refresh wrapper rather than a plain GridView.
    view = (View) finder.findRequiredView(source, R.id.gridGallery, "field 'pullRefreshGridView'");
    target.pullRefreshGridView = (PullToRefreshGridView) finder.castView(view, R.id.gridGallery, "field 'pullRefreshGridView'");
    view = (View) finder.findRequiredView(source, R.id.tv_data_not_found, "field 'tvDataNotFound'");
    target.tvDataNotFound = (TextView) finder.castView(view, R.id.tv_data_not_found, "field 'tvDataNotFound'");
  }

  @Override public void unbind(T target) {
    target.pullRefreshGridView = null;
    target.tvDataNotFound = null;
  }
}
