/*
 * Connects the six views of the stamp location layout to StampLocationFragment's fields. bind
 * finds each view by id in source, casts it to the field's type and stores it on target. No
 * listeners are set here, so the fragment wires the recycler itself. unbind nulls the same six
 * fields, which is why the fragment checks tvLocationFound for null before writing to it.
 */
package com.samsung.th.galaxyappcenter.activity.stamp.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.samsung.th.galaxyappcenter.R;

public class StampLocationFragment$$ViewBinder<T extends StampLocationFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required; the description text names the field for the error raised when the
    // id is absent from the layout.
    view = finder.findRequiredView(source, R.id.img_shop, "field 'imgShop'");
    target.imgShop = finder.castView(view, R.id.img_shop, "field 'imgShop'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_detail, "field 'tvDetail'");
    target.tvDetail = finder.castView(view, R.id.tv_detail, "field 'tvDetail'");
    view = finder.findRequiredView(source, R.id.tv_location_found, "field 'tvLocationFound'");
    target.tvLocationFound = finder.castView(view, R.id.tv_location_found, "field 'tvLocationFound'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_data_not_found, "field 'tvDataNotFound'");
    target.tvDataNotFound = finder.castView(view, R.id.tv_data_not_found, "field 'tvDataNotFound'");
  }

  @Override
  public void unbind(T target) {
    target.imgShop = null;
    target.tvName = null;
    target.tvDetail = null;
    target.tvLocationFound = null;
    target.recyclerView = null;
    target.tvDataNotFound = null;
  }
}
