/*
 * Copies six views out of a stamp location row into the row holder's fields, and clears them
 * again. bind looks up each view by resource id through the Finder, which fails with the quoted
 * field name when the id is absent, then casts it to the field's type. unbind nulls the same six
 * fields so the holder stops referencing the row's views.
 */
package com.samsung.th.galaxyappcenter.activity.stamp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.samsung.th.galaxyappcenter.R;

public class StampLocationAdapter$ViewHolder$$ViewBinder<T extends com.samsung.th.galaxyappcenter.activity.stamp.adapter.StampLocationAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls first requires the view to exist and then casts it. A layout that lacks an
   * id, or holds the wrong widget type under it, fails here rather than later in
   * StampLocationAdapter.ViewHolder.bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_location_name, "field 'tvLocationName'");
    target.tvLocationName = (TextView) finder.castView(view, R.id.tv_location_name, "field 'tvLocationName'");
    view = (View) finder.findRequiredView(source, R.id.tv_location_description, "field 'tvLocationDescription'");
    target.tvLocationDescription = (TextView) finder.castView(view, R.id.tv_location_description, "field 'tvLocationDescription'");
    view = (View) finder.findRequiredView(source, R.id.tv_location_distance, "field 'tvLocationDistance'");
    target.tvLocationDistance = (TextView) finder.castView(view, R.id.tv_location_distance, "field 'tvLocationDistance'");
    view = (View) finder.findRequiredView(source, R.id.contentDetail, "field 'contentDetail'");
    target.contentDetail = (LinearLayout) finder.castView(view, R.id.contentDetail, "field 'contentDetail'");
    view = (View) finder.findRequiredView(source, R.id.contentApplication, "field 'contentApplication'");
    target.contentApplication = (LinearLayout) finder.castView(view, R.id.contentApplication, "field 'contentApplication'");
    view = (View) finder.findRequiredView(source, R.id.btn_get_direction, "field 'btnGetDirection'");
    target.btnGetDirection = (ImageView) finder.castView(view, R.id.btn_get_direction, "field 'btnGetDirection'");
  }

  @Override public void unbind(T target) {
    target.tvLocationName = null;
    target.tvLocationDescription = null;
    target.tvLocationDistance = null;
    target.contentDetail = null;
    target.contentApplication = null;
    target.btnGetDirection = null;
  }
}
