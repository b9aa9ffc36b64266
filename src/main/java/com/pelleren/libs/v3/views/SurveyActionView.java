/*
 * Routes three per-page actions (clearing an answer, validating it and refreshing its widgets) to
 * the fragment held by the last entry of a PageCurrentModel list. Each action takes that list as
 * an argument and reads its final entry as the page on screen. It tests the entry's fragment
 * against a fixed run of fragment types with instanceof, casts on the first match and calls that
 * type's own method. The lists and pager given to the constructor are kept in fields, but the
 * three actions read only the list passed into each call, so callers must pass the current list
 * every time.
 */
package com.pelleren.libs.v3.views;

import androidx.fragment.app.Fragment;

import com.pelleren.libs.v2.SurveyEnum;
import com.pelleren.libs.v2.models.SurveyExtraModel;
import com.pelleren.libs.v3.fragment.AdPhotoFragment;
import com.pelleren.libs.v3.fragment.AdVideoFragment;
import com.pelleren.libs.v3.fragment.AdVideoUrlFragment;
import com.pelleren.libs.v3.fragment.CallNumberFragment;
import com.pelleren.libs.v3.fragment.CaptureImageFragment;
import com.pelleren.libs.v3.fragment.DescriptionFragment;
import com.pelleren.libs.v3.fragment.EndFragment;
import com.pelleren.libs.v3.fragment.GPSFragment;
import com.pelleren.libs.v3.fragment.InfoCheckBoxFragment;
import com.pelleren.libs.v3.fragment.InfoCheckBoxWithOtherFragment;
import com.pelleren.libs.v3.fragment.InfoChoiceFragment;
import com.pelleren.libs.v3.fragment.InfoChoiceImageFragment;
import com.pelleren.libs.v3.fragment.InfoChoiceRateFragment;
import com.pelleren.libs.v3.fragment.InfoChoiceWithOtherFragment;
import com.pelleren.libs.v3.fragment.InfoInputFragment;
import com.pelleren.libs.v3.fragment.QuestionFragment;
import com.pelleren.libs.v3.fragment.RepeatSurveyFragment;
import com.pelleren.libs.v3.fragment.ScanBarcodeContinuousFragment;
import com.pelleren.libs.v3.fragment.ScanBarcodeFragment;
import com.pelleren.libs.v3.model.PageCurrentModel;
import com.pelleren.libs.widget.viewpager.SwipeEnabledViewPager;

import java.util.ArrayList;

public class SurveyActionView {
    /**
     * The constructor and add store the caller's list objects themselves, not copies, so changes
     * the caller later makes to those lists show through these fields.
     */
    private ArrayList<Fragment> listFragment;
    private SwipeEnabledViewPager mViewPager;
    private ArrayList<SurveyExtraModel.SurveyEntity.PagesEntity> listPage;
    private ArrayList<SurveyExtraModel.AdEntity.ItemsEntity> listAds;
    private ArrayList<PageCurrentModel> listPageCurrent;

    /**
     * Nothing is checked here: null arguments are stored as given, and none of the three actions
     * below dereferences these fields.
     */
    public SurveyActionView(ArrayList<Fragment> listFragment, SwipeEnabledViewPager mViewPager,
                            ArrayList<SurveyExtraModel.SurveyEntity.PagesEntity> listPage,
                            ArrayList<SurveyExtraModel.AdEntity.ItemsEntity> listAds,
                            ArrayList<PageCurrentModel> listPageCurrent) {
        this.listFragment = listFragment;
        this.mViewPager = mViewPager;
        this.listPage = listPage;
        this.listAds = listAds;
        this.listPageCurrent = listPageCurrent;
    }

    /**
     * Swaps in a new fragment list reference; despite the method name, the old list is dropped
     * from this object, not merged with the new one.
     */
    public void add(ArrayList<Fragment> listFragment) {
        this.listFragment = listFragment;
    }

    // Clears the answer on the last (current) page.
    public void clear(ArrayList<PageCurrentModel> listPageCurrent) {
        // With an empty list the index is -1 and ArrayList.get throws IndexOutOfBoundsException,
        // so at least one entry must exist; with three entries the index is 2, the entry appended
        // last.
        int page = listPageCurrent.size() - 1;
        // Only the first matching test acts. A null fragment fails every instanceof, so nothing is
        // cleared. The ad photo, ad video and end fragments have no branch here, so clearing on
        // those pages does nothing.
        if (listPageCurrent.get(page).getFragment() instanceof QuestionFragment) {
            // The cast cannot throw because the instanceof on the same entry has just held.
            QuestionFragment fragment = ((QuestionFragment) listPageCurrent.get(page).getFragment());
            fragment.clear();
        } else if (listPageCurrent.get(page).getFragment() instanceof InfoChoiceFragment) {
            InfoChoiceFragment fragment = ((InfoChoiceFragment) listPageCurrent.get(page).getFragment());
            fragment.clear();
        } else if (listPageCurrent.get(page).getFragment() instanceof InfoChoiceWithOtherFragment) {
            InfoChoiceWithOtherFragment fragment = ((InfoChoiceWithOtherFragment) listPageCurrent.get(page).getFragment());
            fragment.clear();
        } else if (listPageCurrent.get(page).getFragment() instanceof InfoInputFragment) {
            InfoInputFragment fragment = ((InfoInputFragment) listPageCurrent.get(page).getFragment());
            fragment.clear();
        } else if (listPageCurrent.get(page).getFragment() instanceof InfoCheckBoxFragment) {
            InfoCheckBoxFragment fragment = ((InfoCheckBoxFragment) listPageCurrent.get(page).getFragment());
            fragment.clear();
        } else if (listPageCurrent.get(page).getFragment() instanceof InfoCheckBoxWithOtherFragment) {
            InfoCheckBoxWithOtherFragment fragment = ((InfoCheckBoxWithOtherFragment) listPageCurrent.get(page).getFragment());
            fragment.clear();
        } else if (listPageCurrent.get(page).getFragment() instanceof InfoChoiceRateFragment) {
            InfoChoiceRateFragment fragment = ((InfoChoiceRateFragment) listPageCurrent.get(page).getFragment());
            fragment.clear();
        } else if (listPageCurrent.get(page).getFragment() instanceof InfoChoiceImageFragment) {
            InfoChoiceImageFragment fragment = ((InfoChoiceImageFragment) listPageCurrent.get(page).getFragment());
            fragment.clear();
        } else if (listPageCurrent.get(page).getFragment() instanceof GPSFragment) {
            GPSFragment fragment = ((GPSFragment) listPageCurrent.get(page).getFragment());
            fragment.clear();
        } else if (listPageCurrent.get(page).getFragment() instanceof CaptureImageFragment) {
            CaptureImageFragment fragment = ((CaptureImageFragment) listPageCurrent.get(page).getFragment());
            fragment.clear();
        } else if (listPageCurrent.get(page).getFragment() instanceof ScanBarcodeFragment) {
            ScanBarcodeFragment fragment = ((ScanBarcodeFragment) listPageCurrent.get(page).getFragment());
            fragment.clear();
        } else if (listPageCurrent.get(page).getFragment() instanceof CallNumberFragment) {
            CallNumberFragment fragment = ((CallNumberFragment) listPageCurrent.get(page).getFragment());
            fragment.clear();
        } else if (listPageCurrent.get(page).getFragment() instanceof RepeatSurveyFragment) {
            RepeatSurveyFragment fragment = ((RepeatSurveyFragment) listPageCurrent.get(page).getFragment());
            fragment.clear();
        } else if (listPageCurrent.get(page).getFragment() instanceof ScanBarcodeContinuousFragment) {
            ScanBarcodeContinuousFragment fragment = ((ScanBarcodeContinuousFragment) listPageCurrent.get(page).getFragment());
            // Continuous and single barcode scanning are distinct types with separate branches,
            // each cleared through its own method.
            fragment.clear();
        } else if (listPageCurrent.get(page).getFragment() instanceof DescriptionFragment) {
            DescriptionFragment fragment = ((DescriptionFragment) listPageCurrent.get(page).getFragment());
            fragment.clear();
        }
    }

    // Validates the last (current) page; unknown page types require an answer.
    public SurveyEnum validate(ArrayList<PageCurrentModel> listPageCurrent) {
        // Same last-entry rule as clear: an empty list throws before any fragment is looked at.
        int page = listPageCurrent.size() - 1;
        // se starts unassigned, and Java's definite-assignment rule accepts the return only
        // because every branch, the else included, sets it, so any new branch must assign it too.
        SurveyEnum se;
        // The order of these tests decides the outcome only if one listed fragment type extends
        // another, because the first instanceof that holds wins and later branches are skipped.
        if (listPageCurrent.get(page).getFragment() instanceof QuestionFragment) {
            QuestionFragment fragment = ((QuestionFragment) listPageCurrent.get(page).getFragment());
            // The question page's state is whatever its fragment's validate returns, passed back
            // unchanged.
            se = fragment.validate();
        } else if (listPageCurrent.get(page).getFragment() instanceof InfoChoiceFragment) {
            InfoChoiceFragment fragment = ((InfoChoiceFragment) listPageCurrent.get(page).getFragment());
            se = fragment.validate();
        } else if (listPageCurrent.get(page).getFragment() instanceof InfoChoiceWithOtherFragment) {
            InfoChoiceWithOtherFragment fragment = ((InfoChoiceWithOtherFragment) listPageCurrent.get(page).getFragment());
            se = fragment.validate();
        } else if (listPageCurrent.get(page).getFragment() instanceof InfoInputFragment) {
            InfoInputFragment fragment = ((InfoInputFragment) listPageCurrent.get(page).getFragment());
            se = fragment.validate();
        } else if (listPageCurrent.get(page).getFragment() instanceof InfoCheckBoxFragment) {
            InfoCheckBoxFragment fragment = ((InfoCheckBoxFragment) listPageCurrent.get(page).getFragment());
            se = fragment.validate();
        } else if (listPageCurrent.get(page).getFragment() instanceof InfoCheckBoxWithOtherFragment) {
            InfoCheckBoxWithOtherFragment fragment = ((InfoCheckBoxWithOtherFragment) listPageCurrent.get(page).getFragment());
            se = fragment.validate();
        } else if (listPageCurrent.get(page).getFragment() instanceof InfoChoiceRateFragment) {
            InfoChoiceRateFragment fragment = ((InfoChoiceRateFragment) listPageCurrent.get(page).getFragment());
            // Rating pages are reported CORRECT without calling into the fragment, so the rating
            // widget's state never affects this result.
            se = SurveyEnum.CORRECT;
        } else if (listPageCurrent.get(page).getFragment() instanceof InfoChoiceImageFragment) {
            InfoChoiceImageFragment fragment = ((InfoChoiceImageFragment) listPageCurrent.get(page).getFragment());
            se = fragment.validate();
        } else if (listPageCurrent.get(page).getFragment() instanceof GPSFragment) {
            GPSFragment fragment = ((GPSFragment) listPageCurrent.get(page).getFragment());
            se = fragment.validate();
        } else if (listPageCurrent.get(page).getFragment() instanceof CaptureImageFragment) {
            CaptureImageFragment fragment = ((CaptureImageFragment) listPageCurrent.get(page).getFragment());
            se = fragment.validate();
        } else if (listPageCurrent.get(page).getFragment() instanceof ScanBarcodeFragment) {
            ScanBarcodeFragment fragment = ((ScanBarcodeFragment) listPageCurrent.get(page).getFragment());
            se = fragment.validate();
        } else if (listPageCurrent.get(page).getFragment() instanceof CallNumberFragment) {
            CallNumberFragment fragment = ((CallNumberFragment) listPageCurrent.get(page).getFragment());
            se = fragment.validate();
        } else if (listPageCurrent.get(page).getFragment() instanceof RepeatSurveyFragment) {
            RepeatSurveyFragment fragment = ((RepeatSurveyFragment) listPageCurrent.get(page).getFragment());
            se = fragment.validate();
        } else if (listPageCurrent.get(page).getFragment() instanceof AdPhotoFragment) {
            // Photo ad pages pass unconditionally, whereas the two video ad fragments further down
            // are asked through their own validate.
            se = SurveyEnum.CORRECT;
        } else if (listPageCurrent.get(page).getFragment() instanceof ScanBarcodeContinuousFragment) {
            ScanBarcodeContinuousFragment fragment = ((ScanBarcodeContinuousFragment) listPageCurrent.get(page).getFragment());
            se = fragment.validate();
        } else if (listPageCurrent.get(page).getFragment() instanceof AdVideoFragment) {
            AdVideoFragment fragment = ((AdVideoFragment) listPageCurrent.get(page).getFragment());
            // Unlike the photo ad branch, both video ad branches defer to their fragments, so they
            // may report something other than CORRECT.
            se = fragment.validate();
        } else if (listPageCurrent.get(page).getFragment() instanceof AdVideoUrlFragment) {
            AdVideoUrlFragment fragment = ((AdVideoUrlFragment) listPageCurrent.get(page).getFragment());
            se = fragment.validate();
        } else if (listPageCurrent.get(page).getFragment() instanceof DescriptionFragment) {
            DescriptionFragment fragment = ((DescriptionFragment) listPageCurrent.get(page).getFragment());
            se = fragment.validate();
        } else {
            // Reached by a null fragment, an EndFragment or any other unlisted type, all of which
            // report REQUIRE_ANSWER rather than passing.
            se = SurveyEnum.REQUIRE_ANSWER;
        }
        return se;
    }

    // Refreshes the widgets of the last (current) page from its page data.
    public void update(ArrayList<PageCurrentModel> listPageCurrent) {
        // Same last-entry index as clear and validate, so given the same list the refresh targets
        // the page those two act on.
        int page = listPageCurrent.size() - 1;
        // Every branch except EndFragment casts the entry's page object to PagesEntity before
        // passing it on. A page object of another class throws ClassCastException, while a null
        // page survives the cast as null and reaches the fragment.
        if (listPageCurrent.get(page).getFragment() instanceof QuestionFragment) {
            QuestionFragment fragment = ((QuestionFragment) listPageCurrent.get(page).getFragment());
            // The page object comes from the same entry as the fragment, so each entry must keep a
            // fragment paired with its own page data.
            fragment.onSetSelectWidget(((SurveyExtraModel.SurveyEntity.PagesEntity) listPageCurrent.get(page).getPage()));
        } else if (listPageCurrent.get(page).getFragment() instanceof InfoChoiceFragment) {
            InfoChoiceFragment fragment = ((InfoChoiceFragment) listPageCurrent.get(page).getFragment());
            fragment.onSetSelectWidget((SurveyExtraModel.SurveyEntity.PagesEntity) listPageCurrent.get(page).getPage());
        } else if (listPageCurrent.get(page).getFragment() instanceof InfoChoiceWithOtherFragment) {
            InfoChoiceWithOtherFragment fragment = ((InfoChoiceWithOtherFragment) listPageCurrent.get(page).getFragment());
            fragment.onSetSelectWidget(((SurveyExtraModel.SurveyEntity.PagesEntity) listPageCurrent.get(page).getPage()));
        } else if (listPageCurrent.get(page).getFragment() instanceof InfoInputFragment) {
            InfoInputFragment fragment = ((InfoInputFragment) listPageCurrent.get(page).getFragment());
            fragment.onSetSelectWidget(((SurveyExtraModel.SurveyEntity.PagesEntity) listPageCurrent.get(page).getPage()));
        } else if (listPageCurrent.get(page).getFragment() instanceof InfoCheckBoxFragment) {
            InfoCheckBoxFragment fragment = ((InfoCheckBoxFragment) listPageCurrent.get(page).getFragment());
            fragment.onSetSelectWidget(((SurveyExtraModel.SurveyEntity.PagesEntity) listPageCurrent.get(page).getPage()));
        } else if (listPageCurrent.get(page).getFragment() instanceof InfoCheckBoxWithOtherFragment) {
            InfoCheckBoxWithOtherFragment fragment = ((InfoCheckBoxWithOtherFragment) listPageCurrent.get(page).getFragment());
            fragment.onSetSelectWidget(((SurveyExtraModel.SurveyEntity.PagesEntity) listPageCurrent.get(page).getPage()));
        } else if (listPageCurrent.get(page).getFragment() instanceof InfoChoiceRateFragment) {
            InfoChoiceRateFragment fragment = ((InfoChoiceRateFragment) listPageCurrent.get(page).getFragment());
            // Rating pages are refreshed here even though validate never consults their fragment.
            fragment.onSetSelectWidget(((SurveyExtraModel.SurveyEntity.PagesEntity) listPageCurrent.get(page).getPage()));
        } else if (listPageCurrent.get(page).getFragment() instanceof InfoChoiceImageFragment) {
            InfoChoiceImageFragment fragment = ((InfoChoiceImageFragment) listPageCurrent.get(page).getFragment());
            fragment.onSetSelectWidget(((SurveyExtraModel.SurveyEntity.PagesEntity) listPageCurrent.get(page).getPage()));
        } else if (listPageCurrent.get(page).getFragment() instanceof GPSFragment) {
            GPSFragment fragment = ((GPSFragment) listPageCurrent.get(page).getFragment());
            fragment.onSetSelectWidget(((SurveyExtraModel.SurveyEntity.PagesEntity) listPageCurrent.get(page).getPage()));
        } else if (listPageCurrent.get(page).getFragment() instanceof CaptureImageFragment) {
            CaptureImageFragment fragment = ((CaptureImageFragment) listPageCurrent.get(page).getFragment());
            fragment.onSetSelectWidget(((SurveyExtraModel.SurveyEntity.PagesEntity) listPageCurrent.get(page).getPage()));
        } else if (listPageCurrent.get(page).getFragment() instanceof ScanBarcodeFragment) {
            ScanBarcodeFragment fragment = ((ScanBarcodeFragment) listPageCurrent.get(page).getFragment());
            fragment.onSetSelectWidget(((SurveyExtraModel.SurveyEntity.PagesEntity) listPageCurrent.get(page).getPage()));
        } else if (listPageCurrent.get(page).getFragment() instanceof CallNumberFragment) {
            CallNumberFragment fragment = ((CallNumberFragment) listPageCurrent.get(page).getFragment());
            fragment.onSetSelectWidget(((SurveyExtraModel.SurveyEntity.PagesEntity) listPageCurrent.get(page).getPage()));
        } else if (listPageCurrent.get(page).getFragment() instanceof RepeatSurveyFragment) {
            RepeatSurveyFragment fragment = ((RepeatSurveyFragment) listPageCurrent.get(page).getFragment());
            fragment.onSetSelectWidget(((SurveyExtraModel.SurveyEntity.PagesEntity) listPageCurrent.get(page).getPage()));
        } else if (listPageCurrent.get(page).getFragment() instanceof ScanBarcodeContinuousFragment) {
            ScanBarcodeContinuousFragment fragment = ((ScanBarcodeContinuousFragment) listPageCurrent.get(page).getFragment());
            fragment.onSetSelectWidget(((SurveyExtraModel.SurveyEntity.PagesEntity) listPageCurrent.get(page).getPage()));
        } else if (listPageCurrent.get(page).getFragment() instanceof EndFragment) {
            EndFragment fragment = ((EndFragment) listPageCurrent.get(page).getFragment());
            // The end page is set up through setupWidget with no page data, so its entry's page
            // object is never read or cast.
            fragment.setupWidget();
        } else if (listPageCurrent.get(page).getFragment() instanceof DescriptionFragment) {
            DescriptionFragment fragment = ((DescriptionFragment) listPageCurrent.get(page).getFragment());
            // Description pages take part in all three actions, while update has no branch for the
            // ad fragments, which it leaves untouched.
            fragment.onSetSelectWidget(((SurveyExtraModel.SurveyEntity.PagesEntity) listPageCurrent.get(page).getPage()));
        }
    }
}
