/*
 * Finds the three views that DashboardImagePagerAdapter.ViewHolder needs inside a source view and
 * stores them in the holder's fields. ButterKnife.bind on that holder reaches this binder, so its
 * IDs and field names must match the @Bind annotations there.
 */
package com.samsung.th.galaxyappcenter.adapter.dashboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.samsung.th.galaxyappcenter.R;

public class DashboardImagePagerAdapter$ViewHolder$$ViewBinder<T extends DashboardImagePagerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with the quoted field description when the inflated layout lacks
        // an ID, and castView casts each found view to the field's declared type.
        View view;
        view = (View) finder.findRequiredView(source, R.id.imageViewCover, "field 'imageViewCover'");
        target.imageViewCover = finder.castView(view, R.id.imageViewCover, "field 'imageViewCover'");
        view = (View) finder.findRequiredView(source, R.id.textViewLine, "field 'textViewLine'");
        target.textViewLine = finder.castView(view, R.id.textViewLine, "field 'textViewLine'");
        view = (View) finder.findRequiredView(source, R.id.contentViewpager, "field 'contentViewpager'");
        target.contentViewpager = finder.castView(view, R.id.contentViewpager, "field 'contentViewpager'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields releases the holder's references to the page views.
        target.imageViewCover = null;
        target.textViewLine = null;
        target.contentViewpager = null;
    }
}
