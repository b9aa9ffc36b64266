/*
 * Binds a DashboardAdapter.ViewHolderItem to a row view. bind finds the cover image, the content
 * container and the text line by resource id, each one required, and casts each into the matching
 * field of the target. unbind sets those fields back to null so the holder stops referencing the
 * views.
 */
package com.samsung.th.galaxyappcenter.adapter.dashboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.samsung.th.galaxyappcenter.R;

public class DashboardAdapter$ViewHolderItem$$ViewBinder<T extends DashboardAdapter.ViewHolderItem> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field description passed with each lookup is what the finder names in its error when the
    // id is missing or the view cannot be cast.
    view = finder.findRequiredView(source, R.id.imageViewCover, "field 'imageViewCover'");
    target.imageViewCover = finder.castView(view, R.id.imageViewCover, "field 'imageViewCover'");
    view = finder.findRequiredView(source, R.id.contentViewpager, "field 'contentViewpager'");
    target.contentViewpager = finder.castView(view, R.id.contentViewpager, "field 'contentViewpager'");
    view = finder.findRequiredView(source, R.id.textViewLine, "field 'textViewLine'");
    target.textViewLine = finder.castView(view, R.id.textViewLine, "field 'textViewLine'");
  }

  @Override public void unbind(T target) {
    target.imageViewCover = null;
    target.contentViewpager = null;
    target.textViewLine = null;
  }
}
