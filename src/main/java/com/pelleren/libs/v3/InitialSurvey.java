/*
 * Builds the page list for one survey run from a SurveyExtraModel. execute walks the optional ad
 * first and then each survey page, picking a fragment by each entry's type string, and hands the
 * results to the addOnInitial callback. Three lists are filled in step: fragments for the pager,
 * itemAds with the ad items that got a page, and pageCurrentModels pairing a fragment with its
 * source entity. fragments always ends with an EndFragment that has no PageCurrentModel, so it
 * holds one more entry than pageCurrentModels. setOnInitial must be called before execute, because
 * the callback is read only at the end of execute.
 */
package com.pelleren.libs.v3;

import android.app.Activity;
import androidx.fragment.app.Fragment;

import com.pelleren.libs.v2.models.SurveyExtraModel;
import com.pelleren.libs.v3.activity.AdYoutubeActivity;
import com.pelleren.libs.v3.activity.SurveyActivity;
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
import com.pelleren.libs.v3.fragment.PlaceholderFragment;
import com.pelleren.libs.v3.fragment.QuestionFragment;
import com.pelleren.libs.v3.fragment.RepeatSurveyFragment;
import com.pelleren.libs.v3.fragment.ScanBarcodeContinuousFragment;
import com.pelleren.libs.v3.fragment.ScanBarcodeFragment;
import com.pelleren.libs.v3.model.PageCurrentModel;

import java.util.ArrayList;

public class InitialSurvey {

    /**
     * Type strings matched in execute against the ad type and each page type; a page type not
     * matched by any case gets a PlaceholderFragment.
     */
    public final static String TYPE_QUESTION = "question";
    public final static String TYPE_INFO_CHOICE = "info_choice";
    public final static String TYPE_INFO_CHOICE_WITH_OTHER = "info_choice_with_others";
    public final static String TYPE_INFO_INPUT = "info_input";
    public final static String TYPE_INFO_CHECK_BOX = "info_check_box";
    public final static String TYPE_INFO_CHECK_BOX_WITH_OTHER = "info_check_box_with_others";
    public final static String TYPE_AD = "photogallery";
    public final static String TYPE_VIDEO = "video";
    public final static String TYPE_STREAMING = "streaming";
    public final static String TYPE_YOUTUBE = "youtube";
    public final static String TYPE_INFO_CHOICE_RATE = "info_choice_rate";
    public final static String TYPE_INFO_CHOICE_IMAGE = "info_choice_image";
    public static final String TYPE_GPS = "gps";
    public static final String TYPE_CAPTURE_IMAGE = "capture_image";
    public static final String TYPE_SCAN_CODE = "scan_code";
    public static final String TYPE_CALL_NUMBER = "call_number";
    public static final String TYPE_REPEAT_SURVEY = "repeat_survey";
    public static final String TYPE_SCAN_CODE_CONTINUOUS = "scan_code_continuous";
    public static final String BOOL_TRUE = "true";
    public static final String BOOL_FALSE = "false";
    public static final String TYPE_DESCRIPTION = "description";

    /**
     * Used only to launch AdYoutubeActivity, and only when it is a SurveyActivity.
     */
    private final Activity mActivity;
    private SurveyExtraModel surveyExtraModel;
    /**
     * Null until execute runs; getFragmentSurvey indexes into it.
     */
    ArrayList<Fragment> fragments;
    private addOnInitial onInitial;
    /**
     * One entry per ad item or survey page, in pager order, each with the flag set to true and its
     * source entity; the closing EndFragment has no entry.
     */
    ArrayList<PageCurrentModel> pageCurrentModels;
    /**
     * Ad items that produced a page, in order; a YouTube ad adds nothing here.
     */
    private ArrayList<SurveyExtraModel.AdEntity.ItemsEntity> itemAds;
    /**
     * Passed on only to AdVideoFragment for the video ad type.
     */
    private String videoUri;

    public InitialSurvey(Activity mActivity, SurveyExtraModel surveyExtraModel, String videoUri) {
        this.mActivity = mActivity;
        this.surveyExtraModel = surveyExtraModel;
        this.videoUri = videoUri;
    }

    /**
     * Creates all three lists anew on each call, so a second call discards the fragments built by
     * the first.
     */
    public void execute() {
        // Running 1-based count of ads and pages added so far; only the placeholder reads it.
        // Example: two photo ads and then an unknown first survey page give page = 3.
        int page = 0;
        fragments = new ArrayList<>();
        itemAds = new ArrayList<>();
        pageCurrentModels = new ArrayList<>();
        // A null ad goes straight to the survey pages. An ad type matching no case adds nothing,
        // and a null type string makes the String switch throw NullPointerException.
        if (surveyExtraModel.getAd() != null) {
            switch (surveyExtraModel.getAd().getType()) {
                case TYPE_AD:
                    // A photo gallery gets one AdPhotoFragment per item, so each image is its own
                    // pager page.
                    for (SurveyExtraModel.AdEntity.ItemsEntity itemsEntity : surveyExtraModel.getAd().getItems()) {
                        page++;
                        itemAds.add(itemsEntity);
                        fragments.add(AdPhotoFragment.newInstance(itemsEntity));
                        pageCurrentModels.add(new PageCurrentModel(AdPhotoFragment.newInstance(itemsEntity), true, itemsEntity));
                    }
                    break;
                // Video and streaming use only the first item, so an empty item list fails here.
                case TYPE_VIDEO:
                    page++;
                    itemAds.add(surveyExtraModel.getAd().getItems().get(0));
                    fragments.add(AdVideoFragment.newInstance(surveyExtraModel.getAd().getItems().get(0), videoUri));
                    pageCurrentModels.add(new PageCurrentModel(AdVideoFragment.newInstance(surveyExtraModel.getAd().getItems().get(0), videoUri), true, surveyExtraModel.getAd().getItems().get(0)));
                    break;
                case TYPE_STREAMING:
                    page++;
                    itemAds.add(surveyExtraModel.getAd().getItems().get(0));
                    fragments.add(AdVideoUrlFragment.newInstance(surveyExtraModel.getAd().getItems().get(0)));
                    pageCurrentModels.add(new PageCurrentModel(AdVideoUrlFragment.newInstance(surveyExtraModel.getAd().getItems().get(0)), true, surveyExtraModel.getAd().getItems().get(0)));
                    break;
                // A YouTube ad opens a separate activity instead of adding a page, so page and
                // every list stay unchanged; with any other host activity the ad is skipped.
                case TYPE_YOUTUBE:
                    if (mActivity instanceof SurveyActivity) {
                        mActivity.startActivity(AdYoutubeActivity.createIntent(mActivity, surveyExtraModel.getAd().getItems().get(0), ((SurveyActivity) mActivity).getMarketDetailModel()));
                    }
                    break;
            }
        }
        // The survey and its page list may each be null; then only the ad pages and the end page
        // are built.
        if (surveyExtraModel.getSurvey() != null) {
            if (surveyExtraModel.getSurvey().getPages() != null) {
                for (SurveyExtraModel.SurveyEntity.PagesEntity pagesEntity : surveyExtraModel.getSurvey().getPages()) {
                    page++;
                    switch (pagesEntity.getType()) {
                        case TYPE_QUESTION:
                            // These fragments take no arguments here; the page entity is held only
                            // by the PageCurrentModel.
                            fragments.add(QuestionFragment.newInstance());
                            pageCurrentModels.add(new PageCurrentModel(QuestionFragment.newInstance(), true, pagesEntity));
                            break;
                        case TYPE_INFO_CHOICE:
                            fragments.add(InfoChoiceFragment.newInstance());
                            pageCurrentModels.add(new PageCurrentModel(InfoChoiceFragment.newInstance(), true, pagesEntity));
                            break;
                        case TYPE_INFO_CHOICE_WITH_OTHER:
                            fragments.add(InfoChoiceWithOtherFragment.newInstance());
                            pageCurrentModels.add(new PageCurrentModel(InfoChoiceWithOtherFragment.newInstance(), true, pagesEntity));
                            break;
                        case TYPE_INFO_INPUT:
                            fragments.add(InfoInputFragment.newInstance());
                            pageCurrentModels.add(new PageCurrentModel(InfoInputFragment.newInstance(), true, pagesEntity));
                            break;
                        case TYPE_INFO_CHECK_BOX:
                            fragments.add(InfoCheckBoxFragment.newInstance());
                            pageCurrentModels.add(new PageCurrentModel(InfoCheckBoxFragment.newInstance(), true, pagesEntity));
                            break;
                        case TYPE_INFO_CHECK_BOX_WITH_OTHER:
                            fragments.add(InfoCheckBoxWithOtherFragment.newInstance());
                            pageCurrentModels.add(new PageCurrentModel(InfoCheckBoxWithOtherFragment.newInstance(), true, pagesEntity));
                            break;
                        case TYPE_INFO_CHOICE_RATE:
                            fragments.add(InfoChoiceRateFragment.newInstance());
                            pageCurrentModels.add(new PageCurrentModel(InfoChoiceRateFragment.newInstance(), true, pagesEntity));
                            break;
                        case TYPE_INFO_CHOICE_IMAGE:
                            fragments.add(InfoChoiceImageFragment.newInstance());
                            pageCurrentModels.add(new PageCurrentModel(InfoChoiceImageFragment.newInstance(), true, pagesEntity));
                            break;
                        case TYPE_GPS:
                            fragments.add(GPSFragment.newInstance());
                            pageCurrentModels.add(new PageCurrentModel(GPSFragment.newInstance(), true, pagesEntity));
                            break;
                        case TYPE_CAPTURE_IMAGE:
                            fragments.add(CaptureImageFragment.newInstance());
                            pageCurrentModels.add(new PageCurrentModel(CaptureImageFragment.newInstance(), true, pagesEntity));
                            break;
                        case TYPE_SCAN_CODE:
                            fragments.add(ScanBarcodeFragment.newInstance());
                            pageCurrentModels.add(new PageCurrentModel(ScanBarcodeFragment.newInstance(), true, pagesEntity));
                            break;
                        case TYPE_CALL_NUMBER:
                            fragments.add(CallNumberFragment.newInstance());
                            pageCurrentModels.add(new PageCurrentModel(CallNumberFragment.newInstance(), true, pagesEntity));
                            break;
                        case TYPE_REPEAT_SURVEY:
                            fragments.add(RepeatSurveyFragment.newInstance());
                            pageCurrentModels.add(new PageCurrentModel(RepeatSurveyFragment.newInstance(), true, pagesEntity));
                            break;
                        case TYPE_SCAN_CODE_CONTINUOUS:
                            fragments.add(ScanBarcodeContinuousFragment.newInstance());
                            pageCurrentModels.add(new PageCurrentModel(ScanBarcodeContinuousFragment.newInstance(), true, pagesEntity));
                            break;
                        case TYPE_DESCRIPTION:
                            fragments.add(DescriptionFragment.newInstance());
                            pageCurrentModels.add(new PageCurrentModel(DescriptionFragment.newInstance(), true, pagesEntity));
                            break;
                        default:
                            // Unknown page types still take a position, shown as a placeholder
                            // numbered by the running count.
                            fragments.add(PlaceholderFragment.newInstance(page));
                            pageCurrentModels.add(new PageCurrentModel(PlaceholderFragment.newInstance(page), true, pagesEntity));
                            break;
                    }
                }
            }
        }
        // Closing page appended after all others, with no entity or PageCurrentModel.
        fragments.add(EndFragment.newInstance());

        // listPage is passed as null when there is no survey; without a listener the built
        // fragments are reachable only through getFragmentSurvey.
        if (onInitial != null)
            onInitial.onInitialComplete(fragments, surveyExtraModel.getSurvey() != null ? surveyExtraModel.getSurvey().getPages() : null, itemAds, pageCurrentModels);
    }

    /**
     * Returns this so it can be chained before execute.
     */
    public InitialSurvey setOnInitial(addOnInitial onInitial) {
        this.onInitial = onInitial;
        return this;
    }

    /**
     * Receives the fragments, the raw page list (possibly null), the ad items and the page models;
     * it runs on the thread that called execute, before execute returns.
     */
    public interface addOnInitial {
        void onInitialComplete(ArrayList<Fragment> listFragment, ArrayList<SurveyExtraModel.SurveyEntity.PagesEntity> listPage, ArrayList<SurveyExtraModel.AdEntity.ItemsEntity> listAds, ArrayList<PageCurrentModel> pageCurrentModels);
    }

    /**
     * Index in pager order, ads first and EndFragment last; throws if execute has not run or page
     * is out of range.
     */
    public Fragment getFragmentSurvey(int page) {
        return fragments.get(page);
    }
}
