/*
 * Finds the three views that DashboardSmallAdapter.ViewHolderItem needs inside a row view and
 * assigns them to its fields, and nulls them again on unbind. ButterKnife.bind in the holder's
 * constructor reaches this binder, so the IDs must match its @Bind fields.
 */
package com.samsung.th.galaxyappcenter.adapter.dashboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.samsung.th.galaxyappcenter.R;

public class DashboardSmallAdapter$ViewHolderItem$$ViewBinder<T extends DashboardSmallAdapter.ViewHolderItem> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with the quoted field description when the row layout lacks an
        // ID, and castView casts to each field's declared type.
        View view;
        view = (View) finder.findRequiredView(source, R.id.imageViewCover, "field 'imageViewCover'");
        target.imageViewCover = finder.castView(view, R.id.imageViewCover, "field 'imageViewCover'");
        view = (View) finder.findRequiredView(source, R.id.contentViewpager, "field 'contentViewpager'");
        target.contentViewpager = finder.castView(view, R.id.contentViewpager, "field 'contentViewpager'");
        view = (View) finder.findRequiredView(source, R.id.textViewLine, "field 'textViewLine'");
        target.textViewLine = finder.castView(view, R.id.textViewLine, "field 'textViewLine'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields releases the holder's references to the row views.
        target.imageViewCover = null;
        target.contentViewpager = null;
        target.textViewLine = null;
    }
}
