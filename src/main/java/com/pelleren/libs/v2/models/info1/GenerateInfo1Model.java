/*
 * Builds an Info1Model with one entry per survey page by walking the fragment list in index order.
 * A page whose index appears in skipPagerSurvey.getStackBack() adds the result of its own
 * getDataInfo(), picked by an instanceof chain. Any other page adds a SurveyPassModel(true)
 * marker, except ad photo, ad video and end pages, which add nothing. The constructor only stores
 * the three references, so the fragment list and the stack are read when excute runs. The finished
 * model is handed to the callback before excute returns.
 */
package com.pelleren.libs.v2.models.info1;

import androidx.fragment.app.Fragment;

import com.pelleren.libs.v3.SkipPagerSurvey;
import com.pelleren.libs.v3.fragment.AdPhotoFragment;
import com.pelleren.libs.v3.fragment.AdVideoFragment;
import com.pelleren.libs.v2.fragment.AppInstalledFragment;
import com.pelleren.libs.v2.fragment.BrowseImageFragment;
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
import com.pelleren.libs.v2.fragment.RankOrderFragment;
import com.pelleren.libs.v3.fragment.RepeatSurveyFragment;
import com.pelleren.libs.v3.fragment.ScanBarcodeFragment;
import com.pelleren.libs.v2.models.Info1Model;
import com.pelleren.libs.widget.viewpager.SwipeEnabledViewPager;

import java.util.ArrayList;

public class GenerateInfo1Model {

    /**
     * Callback that receives the assembled model; excute calls onSuccess once per run,
     * synchronously, after every fragment has been visited.
     */
    public interface setOnGenerateInfo1 {
        void onSuccess(Info1Model info1Model);
    }

    /**
     * Pages in display order; a fragment's position here is the index that is matched against the
     * stack entries.
     */
    ArrayList<Fragment> fragments;

    private SwipeEnabledViewPager swipeEnabledViewPager;
    private SkipPagerSurvey skipPagerSurvey;

    public GenerateInfo1Model(ArrayList<Fragment> fragments, SwipeEnabledViewPager swipeEnabledViewPager, SkipPagerSurvey skipPagerSurvey) {
        this.fragments = fragments;
        this.swipeEnabledViewPager = swipeEnabledViewPager;
        this.skipPagerSurvey = skipPagerSurvey;
    }

    /**
     * Example: four fragments, stack [0, 2], and fragment 3 an EndFragment. Index 0 adds its data,
     * index 1 adds SurveyPassModel(true), index 2 adds its data and index 3 adds nothing, giving
     * three entries. Entries follow fragment order, not stack order.
     */
    public void excute(setOnGenerateInfo1 setOnGenerateInfo1) {
        Info1Model info1Model = new Info1Model();
        // With no fragments the loop adds nothing, and onSuccess still receives the fresh model.
        for (int i = 0; i < fragments.size(); i++) {
            // posIdx stays 0 and isSkip stays true unless some stack entry equals i; the break
            // keeps the first match, so a duplicated index still yields one entry.
            int posIdx = 0;
            boolean isSkip = true;
            for (int j = 0; j < skipPagerSurvey.getStackBack().size(); j++) {
               // i is compared with the stack's value at j; after a match, the lookups below
               // through getStackBack().get(posIdx) resolve back to fragments.get(i).
               if (i == skipPagerSurvey.getStackBack().get(j)) {
                posIdx = j;
                isSkip = false;
                break;
               }
            }

            if (!isSkip) {
                // Only the first matching type in this chain is used, so a new fragment type must
                // be added here with its own getDataInfo call. A fragment that matches none of
                // these types adds no entry at all, and that includes an ad or end page that is in
                // the stack.
                if (fragments.get(skipPagerSurvey.getStackBack().get(posIdx)) instanceof InfoInputFragment) {
                    info1Model.getObject().add(((InfoInputFragment) fragments.get(skipPagerSurvey.getStackBack().get(posIdx))).getDataInfo());
                } else if (fragments.get(skipPagerSurvey.getStackBack().get(posIdx)) instanceof CallNumberFragment) {
                    info1Model.getObject().add(((CallNumberFragment) fragments.get(skipPagerSurvey.getStackBack().get(posIdx))).getDataInfo());
                } else if (fragments.get(skipPagerSurvey.getStackBack().get(posIdx)) instanceof CaptureImageFragment) {
                    info1Model.getObject().add(((CaptureImageFragment) fragments.get(skipPagerSurvey.getStackBack().get(posIdx))).getDataInfo());
                } else if (fragments.get(skipPagerSurvey.getStackBack().get(posIdx)) instanceof GPSFragment) {
                    info1Model.getObject().add(((GPSFragment) fragments.get(skipPagerSurvey.getStackBack().get(posIdx))).getDataInfo());
                } else if (fragments.get(skipPagerSurvey.getStackBack().get(posIdx)) instanceof InfoCheckBoxFragment) {
                    info1Model.getObject().add(((InfoCheckBoxFragment) fragments.get(skipPagerSurvey.getStackBack().get(posIdx))).getDataInfo());
                } else if (fragments.get(skipPagerSurvey.getStackBack().get(posIdx)) instanceof InfoCheckBoxWithOtherFragment) {
                    info1Model.getObject().add(((InfoCheckBoxWithOtherFragment) fragments.get(skipPagerSurvey.getStackBack().get(posIdx))).getDataInfo());
                } else if (fragments.get(skipPagerSurvey.getStackBack().get(posIdx)) instanceof InfoChoiceFragment) {
                    info1Model.getObject().add(((InfoChoiceFragment) fragments.get(skipPagerSurvey.getStackBack().get(posIdx))).getDataInfo());
                } else if (fragments.get(skipPagerSurvey.getStackBack().get(posIdx)) instanceof InfoChoiceImageFragment) {
                    info1Model.getObject().add(((InfoChoiceImageFragment) fragments.get(skipPagerSurvey.getStackBack().get(posIdx))).getDataInfo());
                } else if (fragments.get(skipPagerSurvey.getStackBack().get(posIdx)) instanceof InfoChoiceRateFragment) {
                    info1Model.getObject().add(((InfoChoiceRateFragment) fragments.get(skipPagerSurvey.getStackBack().get(posIdx))).getDataInfo());
                } else if (fragments.get(skipPagerSurvey.getStackBack().get(posIdx)) instanceof InfoChoiceWithOtherFragment) {
                    info1Model.getObject().add(((InfoChoiceWithOtherFragment) fragments.get(skipPagerSurvey.getStackBack().get(posIdx))).getDataInfo());
                } else if (fragments.get(skipPagerSurvey.getStackBack().get(posIdx)) instanceof QuestionFragment) {
                    info1Model.getObject().add(((QuestionFragment) fragments.get(skipPagerSurvey.getStackBack().get(posIdx))).getDataInfo());
                } else if (fragments.get(skipPagerSurvey.getStackBack().get(posIdx)) instanceof ScanBarcodeFragment) {
                    info1Model.getObject().add(((ScanBarcodeFragment) fragments.get(skipPagerSurvey.getStackBack().get(posIdx))).getDataInfo());
                } else if (fragments.get(skipPagerSurvey.getStackBack().get(posIdx)) instanceof RepeatSurveyFragment) {
                    info1Model.getObject().add(((RepeatSurveyFragment) fragments.get(skipPagerSurvey.getStackBack().get(posIdx))).getDataInfo());
                } else if (fragments.get(skipPagerSurvey.getStackBack().get(posIdx)) instanceof DescriptionFragment) {
                    info1Model.getObject().add(((DescriptionFragment) fragments.get(skipPagerSurvey.getStackBack().get(posIdx))).getDataInfo());
                } else if (fragments.get(skipPagerSurvey.getStackBack().get(posIdx)) instanceof AppInstalledFragment) {
                    info1Model.getObject().add(((AppInstalledFragment) fragments.get(skipPagerSurvey.getStackBack().get(posIdx))).getDataInfo());
                } else if (fragments.get(skipPagerSurvey.getStackBack().get(posIdx)) instanceof BrowseImageFragment) {
                    info1Model.getObject().add(((BrowseImageFragment) fragments.get(skipPagerSurvey.getStackBack().get(posIdx))).getDataInfo());
                } else if (fragments.get(skipPagerSurvey.getStackBack().get(posIdx)) instanceof RankOrderFragment) {
                    info1Model.getObject().add(((RankOrderFragment) fragments.get(skipPagerSurvey.getStackBack().get(posIdx))).getDataInfo());
                }
            } else {
                // A page that is not in the stack gets a SurveyPassModel(true) marker so its slot
                // is still filled, but ad photo, ad video and end pages are left out entirely.
                if (!(fragments.get(i) instanceof AdPhotoFragment) && !(fragments.get(i) instanceof AdVideoFragment) && !(fragments.get(i) instanceof EndFragment)) {
                    info1Model.getObject().add(new SurveyPassModel(true));
                }
            }
        }
        // The model is delivered through the callback rather than returned; a null callback fails
        // here with a NullPointerException, but only after the loop has done its work.
        setOnGenerateInfo1.onSuccess(info1Model);
    }

}
