/*
 * Binds CallingAdapter.SimpleAdsViewHolder's views. bind finds view_pager and btn_close_ads in the
 * source, fails with the quoted field name if either is missing, then casts and assigns them.
 * unbind clears both fields so the holder drops its view references.
 */
package com.samsung.th.galaxyappcenter.lockscreen.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.samsung.th.galaxyappcenter.R;

public class CallingAdapter$SimpleAdsViewHolder$$ViewBinder<T extends CallingAdapter.SimpleAdsViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = (RecyclerViewPager) finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = (View) finder.findRequiredView(source, R.id.btn_close_ads, "field 'btnCloseAds'");
    target.btnCloseAds = (ImageView) finder.castView(view, R.id.btn_close_ads, "field 'btnCloseAds'");
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
    target.btnCloseAds = null;
  }
}
