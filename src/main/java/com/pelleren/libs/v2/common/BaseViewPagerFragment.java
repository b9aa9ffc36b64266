package com.pelleren.libs.v2.common;

import com.pelleren.libs.v2.models.SurveyExtraModel;

/**
 * Base of the question pages of the survey pager. A page gets its PagesEntity through
 * onSetSelectWidget when it becomes the current page and builds its widgets from it the first time
 * only: isUpdateUI is set after that build, so a page shown again keeps its answers.
 */
public abstract class BaseViewPagerFragment extends BaseFragment {

    protected boolean isUpdateUI = false;

    public abstract void onSetSelectWidget(SurveyExtraModel.SurveyEntity.PagesEntity pagesEntity);
}
