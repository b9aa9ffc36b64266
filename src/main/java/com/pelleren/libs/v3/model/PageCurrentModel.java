/*
 * Holds a fragment, an ads flag and an untyped page object; SurveyActionView reads the fragment to
 * choose a per-page action and casts the page to a survey page entity when refreshing widgets.
 */
package com.pelleren.libs.v3.model;

import androidx.fragment.app.Fragment;

public class PageCurrentModel {
    Fragment fragment;
    /**
     * The true initializer is always overwritten, since the only constructor assigns ads from its
     * argument.
     */
    boolean ads = true;
    Object page;

    public PageCurrentModel(Fragment fragment, boolean ads, Object page) {
        this.fragment = fragment;
        this.ads = ads;
        this.page = page;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public boolean isAds() {
        return ads;
    }

    public void setAds(boolean ads) {
        this.ads = ads;
    }

    public Object getPage() {
        return page;
    }

    public void setPage(Object page) {
        this.page = page;
    }
}
