/*
 * Connects AdsFragment's five view fields to views in an inflated layout and clears them again.
 * bind looks up each id in source through the Finder, passing the field description that is
 * reported if the view is missing, and casts the view to the field's type. unbind sets all five
 * fields back to null.
 */
package com.samsung.th.galaxyappcenter.lockscreen.pager;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.samsung.th.galaxyappcenter.R;

public class AdsFragment$$ViewBinder<T extends AdsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.img_blur_top, "field 'imgBlurTop'");
    target.imgBlurTop = finder.castView(view, R.id.img_blur_top, "field 'imgBlurTop'");
    view = finder.findRequiredView(source, R.id.img_blur_bottom, "field 'imgBlurBottom'");
    target.imgBlurBottom = finder.castView(view, R.id.img_blur_bottom, "field 'imgBlurBottom'");
    view = finder.findRequiredView(source, R.id.img_arrow_top, "field 'imgArrowTop'");
    target.imgArrowTop = finder.castView(view, R.id.img_arrow_top, "field 'imgArrowTop'");
    view = finder.findRequiredView(source, R.id.img_arrow_bottom, "field 'imgArrowBottom'");
    target.imgArrowBottom = finder.castView(view, R.id.img_arrow_bottom, "field 'imgArrowBottom'");
  }

  /**
   * After this runs, viewPager is null, and that is what stops AdsFragment's auto-advance runnable
   * from posting itself again.
   */
  @Override public void unbind(T target) {
    target.viewPager = null;
    target.imgBlurTop = null;
    target.imgBlurBottom = null;
    target.imgArrowTop = null;
    target.imgArrowBottom = null;
  }
}
