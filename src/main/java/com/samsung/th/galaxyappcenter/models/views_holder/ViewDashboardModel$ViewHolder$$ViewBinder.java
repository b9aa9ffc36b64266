/*
 * Connects ViewDashboardModel.ViewHolder's recyclerView field for ButterKnife. bind finds
 * R.id.recyclerView in the source and casts it, throwing if that view is absent.
 */
package com.samsung.th.galaxyappcenter.models.views_holder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.samsung.th.galaxyappcenter.R;

public class ViewDashboardModel$ViewHolder$$ViewBinder<T extends ViewDashboardModel.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    // Dropping the reference lets the list view be collected once the holder is unbound.
    target.recyclerView = null;
  }
}
